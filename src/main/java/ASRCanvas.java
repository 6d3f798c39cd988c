/*
 * Runs the game as a state machine kept in m_iState. A thread started by start() calls update with
 * the milliseconds since the last frame, then repaints, about every FRAME_TIME ms. The key
 * callbacks fill two arrays: m_heldKeys tracks which keys are down for steering, while
 * m_releasedKeys marks releases that update reads and then clears, so each release acts once.
 * update moves between the menu, level intro, countdown, race, pause and result states, and paint
 * draws the screen that m_iState selects. Every race-related state is drawn over the street by
 * renderRace.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: runs the game loop, takes the keys, and shows the menu, the race and the info screens
 */
public class ASRCanvas extends Canvas implements Runnable
{
	// indices of m_releasedKeys
	public static final int KEYID_LEFT	= 0;
	public static final int KEYID_RIGHT	= 1;
	public static final int KEYID_MENU	= 2;
	public static final int KEYID_PAUSE	= 3;
	public static final int KEYID_UP	= 4;
	public static final int KEYID_DOWN	= 5;
	public static final int KEYID_FIRE	= 6;
	/**
	 * Size of both key arrays; keyIndex returns only indices below this, or -1.
	 */
	public static final int NUM_KEYS	= 7;

	/**
	 * Values of m_iState; paint sends every state missing from its switch, STATE_LEVEL to
	 * STATE_GAMEOVER, to renderRace.
	 */
	public static final int STATE_NAME	= 0;
	public static final int STATE_MENU	= 1;
	public static final int STATE_LEVEL	= 2;
	public static final int STATE_COUNTDOWN	= 3;
	public static final int STATE_RACE	= 4;
	public static final int STATE_PAUSED	= 5;
	public static final int STATE_LEVELCOMPLETED	= 6;
	public static final int STATE_YOUWIN	= 7;
	public static final int STATE_GAMEOVER	= 8;
	public static final int STATE_HIGHSCORES	= 9;
	public static final int STATE_CONTROLS	= 10;
	public static final int STATE_CREDITS	= 11;

	/**
	 * Finishing level NUM_LEVELS leads to STATE_YOUWIN instead of STATE_LEVELCOMPLETED.
	 */
	public static final int NUM_LEVELS	= 3;
	/**
	 * Distance in m_iPassedDistance units that ends a race for either car; also the progress bar's
	 * maximum.
	 */
	public static final int RACE_LENGTH	= 2000;
	/**
	 * Cap on each velocity component that steer sets, in either direction.
	 */
	public static final int TOP_SPEED	= 10;
	/**
	 * Lane width in pixels, also the step the enemy looks ahead and the spacing of the lane marks.
	 */
	private static final int CELL		= 40;
	private static final int NUM_LANES	= 4;
	private static final long FRAME_TIME = 50;
	/**
	 * Each countdown step lasts this long, so the countdown lasts 4000 ms.
	 */
	private static final long COUNT_TIME = 1000;
	// the keys of the actions TEXTID_MOVEUP .. TEXTID_PAUSE
	private static final String[] KEY_NAMES = {"Up", "Down", "Left", "Right", "Fire", "*", "#"};

	/**
	 * Set by keyReleased and cleared by update at the end of every frame, so each release is seen
	 * by one update.
	 */
	public boolean[] m_releasedKeys = new boolean[NUM_KEYS];
	/**
	 * True while a key is down; steer reads it on every race frame.
	 */
	private boolean[] m_heldKeys = new boolean[NUM_KEYS];
	public int m_iState;
	Thread m_thread;

	PlayerCar m_player;
	EnemyCar m_enemy;
	int m_iLevel;
	long m_lTotalTime;
	private long m_lCountTick;
	/**
	 * The state Resume returns to, saved by interruptRace.
	 */
	private int m_iResumeState;
	private int m_iRoadLeft;
	private NvProgressbar m_progressbar;

	private ASRMIDlet m_midlet;
	private Display m_display;
	private NvProfile m_profile;
	NvHighScores m_highScores;
	NvMenu m_menu;
	private Font m_font;

	public ASRCanvas(ASRMIDlet midlet, Display display)
	{
		setFullScreenMode(true);
		m_midlet = midlet;
		m_display = display;
		m_font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		m_profile = new NvProfile(display, this);
		m_highScores = new NvHighScores(m_profile, getWidth(), getHeight(), m_font);

		// The items are the texts with ids 0 to TEXTID_QUIT in order, so item i shows text i.
		String[] strMenuTexts = new String[TextResources.TEXTID_QUIT + 1];
		for (int i = 0; i < strMenuTexts.length; i++)
			strMenuTexts[i] = TextResources.getString(i);
		NvRectangle rect = new NvRectangle();
		rect.left = 10;
		rect.top = 10;
		rect.right = getWidth() - 10;
		rect.bottom = getHeight() - 10;
		m_menu = new NvMenu(strMenuTexts, strMenuTexts.length, rect, m_font);

		m_player = new PlayerCar(this, ASRMIDlet.loadImage("playercar"));
		m_enemy = new EnemyCar(this, ASRMIDlet.loadImage("enemycar"));
		m_player.setNumCellRows(5);
		m_player.setNumCellColumns(5);
		m_enemy.setNumCellRows(5);
		m_enemy.setNumCellColumns(5);
		// Centres the four lanes: on a 240-pixel-wide screen, (240 - 160) / 2 = 80.
		m_iRoadLeft = (getWidth() - NUM_LANES * CELL) / 2;
		// Its maximum is RACE_LENGTH; renderRace sets it to the distance still to go.
		m_progressbar = new NvProgressbar(2, m_font.getHeight() + 4, getWidth() - 6, 4, 255, 255, 255, 255, 200, 0, RACE_LENGTH);

		// While in this state, start() shows m_profile instead of this canvas.
		m_iState = STATE_NAME;
	}

	/**
	 * Pads a one-character string with a leading zero, so "7" becomes "07"; longer strings come
	 * back as they are.
	 */
	public static String TwoDigitformat(String str)
	{
		if (str.length() < 2)
			return "0" + str;
		return str;
	}

	/**
	 * Formats milliseconds as hh:mm:ss: 3725000 ms is 3725 s, giving 01:02:05.
	 */
	private static String timeFormat(long lTime)
	{
		long lSeconds = lTime / 1000;
		return TwoDigitformat(String.valueOf(lSeconds / 3600)) + ":" + TwoDigitformat(String.valueOf(lSeconds % 3600 / 60)) + ":" + TwoDigitformat(String.valueOf(lSeconds % 60));
	}

	/**
	 * The loop thread is started each time; run keeps going only while m_thread is that thread.
	 */
	public void start()
	{
		if (m_iState == STATE_NAME)
			m_display.setCurrent(m_profile);
		m_thread = new Thread(this);
		m_thread.start();
	}

	/**
	 * Clearing m_thread ends run's loop after its current frame, because its identity check then
	 * fails.
	 */
	public void stop()
	{
		m_thread = null;
	}

	// the game loop: measures the elapsed time and hands it to the state's update
	public void run()
	{
		Thread thisThread = Thread.currentThread();
		long lLastTime = System.currentTimeMillis();

		while (m_thread == thisThread)
		{
			if (m_midlet.m_bNeedExit)
			{
				m_midlet.exitRequested();
				return;
			}
			long lNow = System.currentTimeMillis();
			update(lNow - lLastTime);
			lLastTime = lNow;
			repaint();
			// serviceRepaints blocks until paint has run, so painting and the next update do not
			// overlap.
			serviceRepaints();
			try
			{
				// Sleeps the rest of the 50 ms frame, but at least 10 ms: a frame whose work took
				// 30 ms sleeps 20, and one that took 45 ms or more sleeps 10.
				Thread.sleep(Math.max(10, FRAME_TIME - (System.currentTimeMillis() - lNow)));
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	// the name form is done
	public void newMenu()
	{
		m_iState = STATE_MENU;
	}

	public void menuDone(int iItem)
	{
		// Ids up to TEXTID_NEWGAME hide the first item again and reset the menu; in this class
		// only interruptRace shows it.
		if (iItem <= TextResources.TEXTID_NEWGAME)
		{
			m_menu.m_bEnabledFirstItem = false;
			m_menu.reset();
		}
		switch (iItem)
		{
		case TextResources.TEXTID_RESUME:
			m_iState = m_iResumeState;
			break;
		case TextResources.TEXTID_NEWGAME:
			m_iLevel = 1;
			m_lTotalTime = 0;
			// A new game starts at level 1 with the total time cleared.
			startLevel();
			break;
		case TextResources.TEXTID_HIGHSCORES:
			m_iState = STATE_HIGHSCORES;
			break;
		case TextResources.TEXTID_GAMECONTROLS:
			m_iState = STATE_CONTROLS;
			break;
		case TextResources.TEXTID_HOWTOPLAY:
			NvHelp.showInstructions(m_display);
			break;
		case TextResources.TEXTID_CREDITS:
			m_iState = STATE_CREDITS;
			break;
		case TextResources.TEXTID_QUIT:
			// This only sets the flag; run sees it at the start of the next frame and calls
			// exitRequested.
			m_midlet.m_bNeedExit = true;
			break;
		}
	}

	// both cars on the start line; each level's opponent is faster
	private void startLevel()
	{
		m_player.reset();
		m_enemy.reset();
		// The enemy's value falls by 100 per level: 500 at level 1, 400 at level 2, 300 at level
		// 3.
		m_enemy.m_uiMovingTime = 500 - (m_iLevel - 1) * 100;
		// The player starts in the second lane and the enemy in the third, both at y 0.
		m_player.setPosition(m_iRoadLeft + CELL, 0);
		m_enemy.setPosition(m_iRoadLeft + 2 * CELL, 0);
		m_iState = STATE_LEVEL;
	}

	// the main menu over an interrupted race, with Resume shown and selected
	private void interruptRace()
	{
		// Keeps STATE_RACE or STATE_PAUSED, so Resume returns to whichever one was left.
		m_iResumeState = m_iState;
		m_menu.m_bEnabledFirstItem = true;
		m_menu.reset();
		m_iState = STATE_MENU;
	}

	void update(long lElapsed)
	{
		// Releases are read before the switch; the loop at the end clears them whichever state
		// ran.
		boolean bFire = m_releasedKeys[KEYID_FIRE];
		boolean bMenu = m_releasedKeys[KEYID_MENU];
		boolean bPause = m_releasedKeys[KEYID_PAUSE];

		switch (m_iState)
		{
		case STATE_MENU:
			m_menu.ProcessInput(this);
			break;
		case STATE_LEVEL:
			if (bFire)
			{
				m_lCountTick = 0;
				m_iState = STATE_COUNTDOWN;
			}
			break;
		case STATE_COUNTDOWN:
			// 3, 2, 1, Go
			m_lCountTick += lElapsed;
			// Ticks below 1000 show 3, then 2, 1 and Go; at 4000 the race begins.
			if (m_lCountTick >= 4 * COUNT_TIME)
				m_iState = STATE_RACE;
			break;
		case STATE_RACE:
			// If both keys were released in the same frame, pause wins over menu.
			if (bPause)
				m_iState = STATE_PAUSED;
			else if (bMenu)
				interruptRace();
			else
				updateRace(lElapsed);
			break;
		case STATE_PAUSED:
			if (bPause)
				m_iState = STATE_RACE;
			else if (bMenu)
				interruptRace();
			break;
		case STATE_LEVELCOMPLETED:
			if (bFire)
			{
				m_iLevel++;
				startLevel();
			}
			break;
		case STATE_YOUWIN:
			if (bFire)
				m_iState = STATE_HIGHSCORES;
			break;
		case STATE_GAMEOVER:
			// Fire retries the same level, keeping m_iLevel and the total time of the levels
			// already finished.
			if (bFire)
				startLevel();
			else if (bMenu)
				m_iState = STATE_MENU;
			break;
		case STATE_HIGHSCORES:
		case STATE_CONTROLS:
		case STATE_CREDITS:
			if (bFire || bMenu)
				m_iState = STATE_MENU;
			break;
		}

		for (int i = 0; i < NUM_KEYS; i++)
			m_releasedKeys[i] = false;
	}

	private void updateRace(long lElapsed)
	{
		// An exploded car is no longer steered, but its update still runs.
		if (!m_player.m_bExploded)
			steer();
		m_player.update(lElapsed);

		// the player's car stays on the street
		int iMaxX = m_iRoadLeft + (NUM_LANES - 1) * CELL;
		// Clamps the car into the four lanes and drops its sideways speed: with the road at 80, x
		// 210 becomes 80 + 3 * 40 = 200.
		if (m_player.getX() < m_iRoadLeft || m_player.getX() > iMaxX)
		{
			m_player.setX(Math.max(m_iRoadLeft, Math.min(m_player.getX(), iMaxX)));
			m_player.setVX(0);
		}

		m_enemy.update(lElapsed);
		// The enemy picks a new move only when its current one has finished.
		if (!m_enemy.m_bExploded && !m_enemy.isMoving())
		{
			// up a cell, or a lane aside when the player's car is in the cell ahead
			NvRectangle ahead = new NvRectangle();
			NvRectangle player = new NvRectangle();
			m_enemy.getRect(ahead);
			m_player.getRect(player);
			// Moves the copy of the enemy's rectangle one cell up, to the cell it would enter
			// next.
			ahead.top -= CELL;
			ahead.bottom -= CELL;
			// When that cell is blocked, the enemy sidesteps left, or right if it is already in
			// the leftmost lane.
			if (!ahead.isIntersectedWith(player))
				m_enemy.moveUp();
			else if (m_enemy.getX() > m_iRoadLeft)
				m_enemy.moveLeft();
			else
				m_enemy.moveRight();
		}

		if (m_player.isCollidedWith(m_enemy))
		{
			m_player.explode();
			m_enemy.explode();
		}

		if (m_player.m_bExploded)
		{
			// Game over waits until the exploded car is no longer visible.
			if (!m_player.isVisible())
				m_iState = STATE_GAMEOVER;
		}
		else if (m_player.m_iPassedDistance >= RACE_LENGTH)
		{
			// Adds this level's time to the game total that is kept for the high score.
			m_lTotalTime += m_player.m_iTimeScore;
			if (m_iLevel < NUM_LEVELS)
			{
				m_iState = STATE_LEVELCOMPLETED;
			}
			else
			{
				// Only the total after the last level goes into the high scores, which are saved
				// right away.
				m_highScores.update(m_lTotalTime);
				m_highScores.save();
				m_iState = STATE_YOUWIN;
			}
		}
		else if (m_enemy.m_iPassedDistance >= RACE_LENGTH)
		{
			m_iState = STATE_GAMEOVER;
		}
	}

	// a held direction key turns the player's car that way and speeds it up
	private void steer()
	{
		int vx = m_player.getVX();
		int vy = m_player.getVY();

		// One direction per frame, checked in the order up, down, left, right. Each held frame
		// adds 1 up to TOP_SPEED, so holding up from rest gives vy -1, -2 and so on down to -10.
		if (m_heldKeys[KEYID_UP])
		{
			m_player.m_iDir = Car.DIR_UP;
			vy = Math.max(vy - 1, -TOP_SPEED);
		}
		else if (m_heldKeys[KEYID_DOWN])
		{
			m_player.m_iDir = Car.DIR_DOWN;
			vy = Math.min(vy + 1, TOP_SPEED);
		}
		else if (m_heldKeys[KEYID_LEFT])
		{
			m_player.m_iDir = Car.DIR_LEFT;
			vx = Math.max(vx - 1, -TOP_SPEED);
		}
		else if (m_heldKeys[KEYID_RIGHT])
		{
			m_player.m_iDir = Car.DIR_RIGHT;
			vx = Math.min(vx + 1, TOP_SPEED);
		}
		// With no key held the velocity stays the same, so the car keeps its speed.
		m_player.setVelocity(vx, vy);
	}

	protected void paint(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(m_font);

		switch (m_iState)
		{
		case STATE_NAME:
			break;
		case STATE_MENU:
			m_menu.render(g);
			break;
		case STATE_HIGHSCORES:
			m_highScores.render(g);
			break;
		case STATE_CONTROLS:
			renderControls(g);
			break;
		case STATE_CREDITS:
			drawText(g, TextResources.getString(TextResources.TEXTID_CREDITS), getWidth() / 2, getHeight() / 3, Graphics.HCENTER);
			drawText(g, "Amsterdam Street Racer", getWidth() / 2, getHeight() / 2, Graphics.HCENTER);
			break;
		default:
			renderRace(g);
		}
	}

	private void renderRace(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();
		// Keeps the player's car two thirds down the screen: on a 320-pixel-high screen, a car at
		// y -1000 gives iViewY -1000 - 213 = -1213.
		int iViewY = m_player.getY() - h * 2 / 3;
		String strLevel = TextResources.getString(TextResources.TEXTID_LEVEL) + " " + m_iLevel;

		// the street, its lane marks scrolling with the view
		g.setColor(0x306030);
		g.fillRect(0, 0, w, h);
		g.setColor(0x505050);
		g.fillRect(m_iRoadLeft, 0, NUM_LANES * CELL, h);
		g.setColor(0xFFFFFF);
		// A positive remainder, because Java's % keeps the sign of -iViewY. For iViewY -1213: 1213
		// % 40 = 13, and 13 - 40 = -27, so the marks start just above the screen.
		int iMarkY = ((-iViewY) % CELL + CELL) % CELL - CELL;
		for (int i = 1; i < NUM_LANES; i++)
			for (int y = iMarkY; y < h; y += CELL)
				g.fillRect(m_iRoadLeft + i * CELL - 1, y, 2, CELL / 2);

		// The enemy is drawn first, so the player's car lies on top.
		m_enemy.render(g, m_enemy.getX(), m_enemy.getY() - iViewY);
		m_player.render(g, m_player.getX(), m_player.getY() - iViewY);

		// HUD
		drawText(g, strLevel, 2, 2, Graphics.LEFT);
		drawText(g, timeFormat(m_player.m_iTimeScore), w - 4, 2, Graphics.RIGHT);
		m_progressbar.setValue((int) (RACE_LENGTH - m_player.m_iPassedDistance));
		m_progressbar.render(g);

		int iTextId = -1;
		int iTextId2 = -1;
		switch (m_iState)
		{
		case STATE_LEVEL:
			drawText(g, strLevel, w / 2, h / 3, Graphics.HCENTER);
			iTextId2 = TextResources.TEXTID_PRESSFIRETOSTART;
			break;
		case STATE_COUNTDOWN:
			// Tick 0-999 gives TEXTID_THREE, 1000-1999 the next id, and so on, so the four steps
			// use the four ids from TEXTID_THREE on.
			iTextId = TextResources.TEXTID_THREE + (int) (m_lCountTick / COUNT_TIME);
			break;
		case STATE_PAUSED:
			iTextId = TextResources.TEXTID_PAUSED;
			break;
		case STATE_LEVELCOMPLETED:
			iTextId = TextResources.TEXTID_LEVELCOMPLETED;
			break;
		case STATE_YOUWIN:
			iTextId = TextResources.TEXTID_YOUWIN;
			break;
		case STATE_GAMEOVER:
			iTextId = TextResources.TEXTID_GAMEOVER;
			iTextId2 = TextResources.TEXTID_TRYAGAIN;
			break;
		}
		if (iTextId >= 0)
			drawText(g, TextResources.getString(iTextId), w / 2, h / 3, Graphics.HCENTER);
		if (iTextId2 >= 0)
			drawText(g, TextResources.getString(iTextId2), w / 2, h / 3 + m_font.getHeight() + 4, Graphics.HCENTER);
	}

	// one row for each action with the key that does it
	private void renderControls(Graphics g)
	{
		int w = getWidth();
		int iLine = m_font.getHeight() + 3;
		// Centres 10 lines vertically: the title, a gap, the header and seven rows.
		int y = (getHeight() - iLine * (KEY_NAMES.length + 3)) / 2;

		drawText(g, TextResources.getString(TextResources.TEXTID_GAMECONTROLS), w / 2, y, Graphics.HCENTER);
		y += 2 * iLine;
		drawText(g, TextResources.getString(TextResources.TEXTID_KEYS), 8, y, Graphics.LEFT);
		drawText(g, TextResources.getString(TextResources.TEXTID_ACTIONS), w - 8, y, Graphics.RIGHT);
		g.setColor(0x808080);
		for (int i = 0; i < KEY_NAMES.length; i++)
		{
			y += iLine;
			g.drawString(KEY_NAMES[i], 8, y, Graphics.TOP | Graphics.LEFT);
			// Action texts are the ids from TEXTID_MOVEUP on, in the same order as KEY_NAMES.
			g.drawString(TextResources.getString(TextResources.TEXTID_MOVEUP + i), w - 8, y, Graphics.TOP | Graphics.RIGHT);
		}
	}

	// a text with a shadow, in the menu's colours
	private void drawText(Graphics g, String str, int x, int y, int anchor)
	{
		// The dark copy at x,y is the shadow; the white copy goes one pixel right and down.
		g.setColor(0x404040);
		g.drawString(str, x, y, Graphics.TOP | anchor);
		g.setColor(0xFFFFFF);
		g.drawString(str, x + 1, y + 1, Graphics.TOP | anchor);
	}

	/**
	 * Star and pound are checked before game actions; any other key gives -1 and is ignored.
	 */
	private int keyIndex(int keyCode)
	{
		if (keyCode == KEY_STAR)
			return KEYID_MENU;
		if (keyCode == KEY_POUND)
			return KEYID_PAUSE;
		switch (getGameAction(keyCode))
		{
		case LEFT:
			return KEYID_LEFT;
		case RIGHT:
			return KEYID_RIGHT;
		case UP:
			return KEYID_UP;
		case DOWN:
			return KEYID_DOWN;
		case FIRE:
			return KEYID_FIRE;
		}
		return -1;
	}

	protected void keyPressed(int keyCode)
	{
		int i = keyIndex(keyCode);
		if (i >= 0)
			m_heldKeys[i] = true;
	}

	protected void keyReleased(int keyCode)
	{
		int i = keyIndex(keyCode);
		if (i >= 0)
		{
			m_heldKeys[i] = false;
			// A release flag is set only when a key is let go, so holding fire or a menu key acts
			// once, on release.
			m_releasedKeys[i] = true;
		}
	}
}
