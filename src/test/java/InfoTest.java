/*
 * Drives the info screens and the Best times table from the main menu of a started game. The game
 * loop is stopped, so each key press runs one frame. The class opens the menu once and shares it,
 * and each test leaves it on the menu. Best times tables are read from the record store for a
 * named player through Phone.table, and compared as text from Phone.rows.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStoreException;

import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;

import org.junit.BeforeClass;
import org.junit.Test;

public class InfoTest
{
	/**
	 * 99 h 59 min 59 s in ms: 356400000 + 3540000 + 59000 = 359999000, the time every unfilled row
	 * is expected to hold.
	 */
	private static final long NONAME_TIME = 99 * 3600 * 1000L + 59 * 60 * 1000L + 59 * 1000L;
	/**
	 * One unfilled row as Phone.rows prints it: "Noname 359999000,".
	 */
	private static final String NONAME = "Noname " + NONAME_TIME + ",";
	private static ASRCanvas m_canvas;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		m_canvas = Phone.menu();
	}

	private static void pick(int iItem)
	{
		// Selection indices are text ids, and DOWN wraps, so the item is reached from wherever the
		// previous test left the selection.
		while (m_canvas.m_menu.m_iSelectIdx != iItem)
			Phone.action(m_canvas, Canvas.DOWN);
		Phone.action(m_canvas, Canvas.FIRE);
	}

	@Test
	public void eachInfoScreenOpensFromItsItemAndFireReturnsToTheMenu()
	{
		int[] items = {TextResources.TEXTID_HIGHSCORES, TextResources.TEXTID_GAMECONTROLS, TextResources.TEXTID_CREDITS};
		int[] states = {ASRCanvas.STATE_HIGHSCORES, ASRCanvas.STATE_CONTROLS, ASRCanvas.STATE_CREDITS};
		for (int i = 0; i < items.length; i++)
		{
			pick(items[i]);
			assertEquals(states[i], m_canvas.m_iState);
			Phone.action(m_canvas, Canvas.FIRE);
			assertEquals(ASRCanvas.STATE_MENU, m_canvas.m_iState);
		}
	}

	@Test
	public void howToPlayShowsTheInstructions() throws Exception
	{
		pick(TextResources.TEXTID_HOWTOPLAY);
		Alert alert = (Alert) Phone.shown(Alert.class);
		assertEquals(TextResources.getString(TextResources.TEXTID_INSTRUCTION), alert.getString());
	}

	private static NvHighScores table(String strName) throws Exception
	{
		return Phone.table(m_canvas, strName);
	}

	@Test
	public void bestTimesKeepEachNameOnceAndTheFastestSix() throws Exception
	{
		NvHighScores anna = table("Anna");
		anna.update(5000);
		anna.save();
		NvHighScores bob = table("Bob");
		bob.update(3000);
		bob.save();
		// Saved rows come first, fastest first, and the rest of the six stay unfilled; a table for
		// another name reads the same store.
		String strRows = "Bob 3000,Anna 5000," + NONAME + NONAME + NONAME + NONAME;
		assertEquals(strRows, Phone.rows(table("Carl")));

		// The lowercase spelling is expected to match Anna's row: the slower 7000 changes nothing,
		// while the faster 4000 takes over the row under the new spelling; neither is saved.
		anna = table("anna");
		anna.update(7000);
		assertEquals(strRows, Phone.rows(anna));
		anna.update(4000);
		assertEquals("Bob 3000,anna 4000," + NONAME + NONAME + NONAME + NONAME, Phone.rows(anna));

		NvHighScores carl = table("Carl");
		// One ms slower than an unfilled row, so it has no place in a full table of six.
		carl.update(NONAME_TIME + 1);
		assertEquals(strRows, Phone.rows(carl));
	}

	@Test
	public void bestTimesStartAndStayWhenTheStoreCannotBeOpened() throws Exception
	{
		Common phone = (Common) MIDletBridge.getMicroEmulator();
		RecordStoreManager store = phone.getRecordStoreManager();
		// Every call on the replacing manager throws, so opening, reading and writing the store
		// all fail.
		phone.setRecordStoreManager((RecordStoreManager) Proxy.newProxyInstance(RecordStoreManager.class.getClassLoader(), new Class[] {RecordStoreManager.class}, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
			{
				throw new RecordStoreException("storage not allowed");
			}
		}));
		try
		{
			NvHighScores dora = table("Dora");
			assertEquals(NONAME + NONAME + NONAME + NONAME + NONAME + NONAME, Phone.rows(dora));
			dora.update(2000);
			dora.save();
			// The update still holds in memory, and save is expected not to throw.
			assertEquals("Dora 2000," + NONAME + NONAME + NONAME + NONAME + NONAME, Phone.rows(dora));
		}
		finally
		{
			// Restores the real store for later tests in the same JVM.
			phone.setRecordStoreManager(store);
		}
	}
}
