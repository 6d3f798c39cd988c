/*
 * Plays races from a new game started before each test. The loop is stopped, so Phone.run steps 50
 * ms frames. The canvas and the UP key code are shared by all tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class RaceTest
{
	private static ASRCanvas m_canvas;
	private static int m_iUp;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		m_canvas = Phone.menu();
		m_iUp = m_canvas.getKeyCode(Canvas.UP);
	}

	@Before
	public void newGame()
	{
		// Each test starts at the intro of level 1, whatever state the previous test left.
		m_canvas.menuDone(TextResources.TEXTID_NEWGAME);
	}

	// from the level's intro through 3, 2, 1, Go into the race
	private static void go()
	{
		assertEquals(ASRCanvas.STATE_LEVEL, m_canvas.m_iState);
		Phone.action(m_canvas, Canvas.FIRE);
		// The countdown must turn into the race within 10 s of frames.
		assertEquals(ASRCanvas.STATE_RACE, Phone.run(m_canvas, ASRCanvas.STATE_COUNTDOWN, 10000));
	}

	private static int driveUp(long lTime)
	{
		// The key is held for the whole run and released even when the race ends early; the
		// returned state shows how it ended.
		m_canvas.keyPressed(m_iUp);
		int iState = Phone.run(m_canvas, ASRCanvas.STATE_RACE, lTime);
		m_canvas.keyReleased(m_iUp);
		return iState;
	}

	@Test
	public void drivingUpWinsAndTheNextOpponentIsFaster()
	{
		go();
		assertEquals(ASRCanvas.STATE_LEVELCOMPLETED, driveUp(60000));
		// Read before FIRE, which sets up the next level's opponent.
		int iMovingTime = m_canvas.m_enemy.m_uiMovingTime;
		Phone.action(m_canvas, Canvas.FIRE);
		assertEquals(ASRCanvas.STATE_LEVEL, m_canvas.m_iState);
		assertEquals(2, m_canvas.m_iLevel);
		assertTrue(m_canvas.m_enemy.m_uiMovingTime < iMovingTime);
	}

	@Test
	public void theOpponentFirstIsGameOverAndFireTriesAgain()
	{
		go();
		// Without input the player falls behind, and the opponent covers the whole race length
		// first.
		assertEquals(ASRCanvas.STATE_GAMEOVER, Phone.run(m_canvas, ASRCanvas.STATE_RACE, 60000));
		assertTrue(m_canvas.m_enemy.m_iPassedDistance >= ASRCanvas.RACE_LENGTH);
		Phone.action(m_canvas, Canvas.FIRE);
		assertEquals(ASRCanvas.STATE_LEVEL, m_canvas.m_iState);
		assertEquals(1, m_canvas.m_iLevel);
	}

	@Test
	public void aCrashExplodesBothThenGameOver()
	{
		go();
		// the opponent starts in the lane to the right
		int iRight = m_canvas.getKeyCode(Canvas.RIGHT);
		m_canvas.keyPressed(iRight);
		// One frame with RIGHT held moves the player into the opponent's lane, which is enough for
		// a crash.
		m_canvas.update(50);
		m_canvas.keyReleased(iRight);
		assertTrue(m_canvas.m_player.m_bExploded && m_canvas.m_enemy.m_bExploded);
		assertEquals(ASRCanvas.STATE_GAMEOVER, Phone.run(m_canvas, ASRCanvas.STATE_RACE, 2000));
	}

	@Test
	public void pauseStopsTheRaceTime()
	{
		go();
		driveUp(1000);
		Phone.press(m_canvas, Canvas.KEY_POUND);
		long lTime = m_canvas.m_player.m_iTimeScore;
		assertEquals(ASRCanvas.STATE_PAUSED, Phone.run(m_canvas, ASRCanvas.STATE_PAUSED, 2000));
		assertEquals(lTime, m_canvas.m_player.m_iTimeScore);
		Phone.press(m_canvas, Canvas.KEY_POUND);
		// The frame inside the unpausing press adds no time; only this frame's 50 ms count.
		m_canvas.update(50);
		assertEquals(lTime + 50, m_canvas.m_player.m_iTimeScore);
	}

	@Test
	public void menuThenResumeGoesOnWithTheSameRace()
	{
		go();
		driveUp(1000);
		int y = m_canvas.m_player.getY();
		long lTime = m_canvas.m_player.m_iTimeScore;
		// STAR leaves the race for the menu with Resume selected; a second of menu frames must not
		// move the player or change its time.
		Phone.press(m_canvas, Canvas.KEY_STAR);
		assertEquals(ASRCanvas.STATE_MENU, m_canvas.m_iState);
		assertEquals(TextResources.TEXTID_RESUME, m_canvas.m_menu.m_iSelectIdx);
		Phone.run(m_canvas, ASRCanvas.STATE_MENU, 1000);
		Phone.action(m_canvas, Canvas.FIRE);
		assertEquals(ASRCanvas.STATE_RACE, m_canvas.m_iState);
		// A negative y shows the player had driven up before the menu.
		assertTrue(y < 0);
		assertEquals(y, m_canvas.m_player.getY());
		assertEquals(lTime, m_canvas.m_player.m_iTimeScore);
	}

	@Test
	public void youWinPutsTheTotalTimeIntoBestTimes() throws Exception
	{
		long lTotal = 0;
		for (int i = 1; i <= ASRCanvas.NUM_LEVELS; i++)
		{
			go();
			int iState = driveUp(60000);
			// Each level's time is read before FIRE starts the next level.
			lTotal += m_canvas.m_player.m_iTimeScore;
			if (i < ASRCanvas.NUM_LEVELS)
				Phone.action(m_canvas, Canvas.FIRE);
			else
				assertEquals(ASRCanvas.STATE_YOUWIN, iState);
		}
		assertEquals(lTotal, m_canvas.m_lTotalTime);
		Phone.action(m_canvas, Canvas.FIRE);
		assertEquals(ASRCanvas.STATE_HIGHSCORES, m_canvas.m_iState);
		// The player is named Player by the empty name form, and the total is expected to be the
		// fastest row.
		assertTrue(Phone.rows(Phone.table(m_canvas, "Player")).startsWith("Player " + lTotal + ","));
	}
}
