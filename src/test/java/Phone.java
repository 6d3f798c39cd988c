import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts ASRMIDlet in MicroEmulator's headless phone, as the host does, and drives its screens
 */
class Phone
{
	static ASRMIDlet m_midlet;

	static ASRMIDlet start() throws Exception
	{
		// The system class loader lets the tests cast to ASRMIDlet and ASRCanvas and read their
		// fields.
		Headless.main(new String[] {"--usesystemclassloader", "ASRMIDlet"});
		// Polls at most 100 × 50 ms, 5 s; afterwards m_midlet is whatever MIDlet is current.
		for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof ASRMIDlet); i++)
			Thread.sleep(50);
		m_midlet = (ASRMIDlet) MIDletBridge.getCurrentMIDlet();
		return m_midlet;
	}

	// waits until the phone shows a screen of the given class
	static Displayable shown(Class c) throws Exception
	{
		// 100 tries of 50 ms: fails after about 5 s.
		for (int i = 0; i < 100; i++)
		{
			Displayable d = Display.getDisplay(m_midlet).getCurrent();
			if (c.isInstance(d))
				return d;
			Thread.sleep(50);
		}
		throw new AssertionError(c.getName() + " not shown");
	}

	static void ok(NvProfile form) throws Exception
	{
		// m_ok is private; its command is sent as the user's OK would be.
		Field f = NvProfile.class.getDeclaredField("m_ok");
		f.setAccessible(true);
		// Runs on the caller's thread, not the emulator's event thread.
		form.commandAction((Command) f.get(form), form);
	}

	// the main menu after the name form, with the game loop stopped so that the test drives update
	static ASRCanvas menu() throws Exception
	{
		start();
		ok((NvProfile) shown(NvProfile.class));
		ASRCanvas canvas = (ASRCanvas) shown(ASRCanvas.class);
		stopLoop(canvas);
		return canvas;
	}

	static void stopLoop(ASRCanvas canvas) throws Exception
	{
		Thread loop = canvas.m_thread;
		canvas.stop();
		// Once the loop has ended, no frame runs alongside the frames the tests drive.
		loop.join();
	}

	// a Best times table read from the record store, for a player of the given name
	static NvHighScores table(ASRCanvas canvas, String strName) throws Exception
	{
		// A new form each call, so the table is built afresh for that name.
		NvProfile profile = new NvProfile(Display.getDisplay(m_midlet), canvas);
		((TextField) profile.get(0)).setString(strName);
		ok(profile);
		return new NvHighScores(profile, canvas.getWidth(), canvas.getHeight(), Font.getDefaultFont());
	}

	// a key pressed and released, then one frame
	static void press(ASRCanvas canvas, int keyCode)
	{
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
		// The key takes effect in this one 50 ms frame.
		canvas.update(50);
	}

	static void action(ASRCanvas canvas, int gameAction)
	{
		press(canvas, canvas.getKeyCode(gameAction));
	}

	// frames of 50 ms while the canvas stays in the state, up to lMax ms; the state it ends in
	static int run(ASRCanvas canvas, int iState, long lMax)
	{
		// t counts frame time, not wall time: lMax 1000 runs at most 20 frames.
		for (long t = 0; t < lMax && canvas.m_iState == iState; t += 50)
			canvas.update(50);
		return canvas.m_iState;
	}

	// the rows of a Best times table, "name time" each
	static String rows(NvHighScores highScores) throws Exception
	{
		// m_highScores is private.
		Field f = NvHighScores.class.getDeclaredField("m_highScores");
		f.setAccessible(true);
		Vector v = (Vector) f.get(highScores);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++)
		{
			NvHighScore row = (NvHighScore) v.elementAt(i);
			sb.append(row.m_strName + " " + row.m_iScore + ",");
		}
		return sb.toString();
	}
}
