import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: runs the game loop, takes the keys and shows the menu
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
	public static final int NUM_KEYS	= 7;

	public static final int STATE_NAME	= 0;
	public static final int STATE_MENU	= 1;

	private static final long FRAME_TIME = 50;

	public boolean[] m_releasedKeys = new boolean[NUM_KEYS];
	public int m_iState;
	Thread m_thread;

	private ASRMIDlet m_midlet;
	private Display m_display;
	private NvProfile m_profile;
	private NvHighScores m_highScores;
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

		String[] strMenuTexts = new String[TextResources.TEXTID_QUIT + 1];
		for (int i = 0; i < strMenuTexts.length; i++)
			strMenuTexts[i] = TextResources.getString(i);
		NvRectangle rect = new NvRectangle();
		rect.left = 10;
		rect.top = 10;
		rect.right = getWidth() - 10;
		rect.bottom = getHeight() - 10;
		m_menu = new NvMenu(strMenuTexts, strMenuTexts.length, rect, m_font);

		m_iState = STATE_NAME;
	}

	public static String TwoDigitformat(String str)
	{
		if (str.length() < 2)
			return "0" + str;
		return str;
	}

	public void start()
	{
		if (m_iState == STATE_NAME)
			m_display.setCurrent(m_profile);
		m_thread = new Thread(this);
		m_thread.start();
	}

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
			serviceRepaints();
			try
			{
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
		if (iItem == TextResources.TEXTID_QUIT)
			m_midlet.m_bNeedExit = true;
	}

	void update(long lElapsed)
	{
		if (m_iState == STATE_MENU)
			m_menu.ProcessInput(this);

		for (int i = 0; i < NUM_KEYS; i++)
			m_releasedKeys[i] = false;
	}

	protected void paint(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (m_iState == STATE_MENU)
			m_menu.render(g);
	}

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
	}

	protected void keyReleased(int keyCode)
	{
		int i = keyIndex(keyCode);
		if (i >= 0)
			m_releasedKeys[i] = true;
	}
}
