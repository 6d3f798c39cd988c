/*
 * Starts the game once, then checks the name form, the menu and Quit. The methods run in name
 * order and share the canvas, so each test starts where the previous one stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	private static ASRCanvas m_canvas;

	@Test
	public void test1StartAsksNameAndEmptyOkKeepsPlayer() throws Exception
	{
		Phone.start();
		NvProfile form = (NvProfile) Phone.shown(NvProfile.class);
		// Confirming an empty name is expected to keep the default Player.
		Phone.ok(form);
		m_canvas = (ASRCanvas) Phone.shown(ASRCanvas.class);
		assertEquals("Player", form.getName());
		assertEquals(ASRCanvas.STATE_MENU, m_canvas.m_iState);
	}

	@Test
	public void test2MenuWrapsAndSkipsResume() throws Exception
	{
		// With the loop stopped, each action runs one frame that the test drives.
		Phone.stopLoop(m_canvas);
		NvMenu menu = m_canvas.m_menu;
		assertEquals(TextResources.TEXTID_NEWGAME, menu.m_iSelectIdx);
		Phone.action(m_canvas, Canvas.UP);
		assertEquals(TextResources.TEXTID_QUIT, menu.m_iSelectIdx);
		Phone.action(m_canvas, Canvas.DOWN);
		assertEquals(TextResources.TEXTID_NEWGAME, menu.m_iSelectIdx);
	}

	@Test
	public void test3QuitEndsTheMidlet() throws Exception
	{
		Phone.action(m_canvas, Canvas.UP);
		// Restarts the loop so the game thread handles the released FIRE on Quit; the test then
		// waits up to 5 s for the MIDlet to end.
		m_canvas.start();
		m_canvas.keyReleased(m_canvas.getKeyCode(Canvas.FIRE));
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == Phone.m_midlet; i++)
			Thread.sleep(50);
		assertNotSame(Phone.m_midlet, MIDletBridge.getCurrentMIDlet());
		assertTrue(Phone.m_midlet.m_bNeedExit);
	}
}
