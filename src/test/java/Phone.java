import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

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
		Headless.main(new String[] {"--usesystemclassloader", "ASRMIDlet"});
		for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof ASRMIDlet); i++)
			Thread.sleep(50);
		m_midlet = (ASRMIDlet) MIDletBridge.getCurrentMIDlet();
		return m_midlet;
	}

	// waits until the phone shows a screen of the given class
	static Displayable shown(Class c) throws Exception
	{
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
		Field f = NvProfile.class.getDeclaredField("m_ok");
		f.setAccessible(true);
		form.commandAction((Command) f.get(form), form);
	}

	// the main menu after the name form, with the game loop stopped so that the test drives update
	static ASRCanvas menu() throws Exception
	{
		start();
		ok((NvProfile) shown(NvProfile.class));
		ASRCanvas canvas = (ASRCanvas) shown(ASRCanvas.class);
		Thread loop = canvas.m_thread;
		canvas.stop();
		loop.join();
		return canvas;
	}

	// a key pressed and released, then one frame
	static void press(ASRCanvas canvas, int keyCode)
	{
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
		canvas.update(50);
	}

	static void action(ASRCanvas canvas, int gameAction)
	{
		press(canvas, canvas.getKeyCode(gameAction));
	}
}
