/*
 * Draws a list of menu strings centred inside a rectangle and moves a highlight through them as
 * the canvas reports released up and down keys. On a released fire key it passes the highlighted
 * index to canvas.menuDone. When m_bEnabledFirstItem is false, index 0 is left out of layout,
 * navigation and drawing. The constructor sets that flag to false before init computes the top
 * row's y, so the layout is fixed for the hidden-first-item case. Setting the public flag later
 * changes only navigation, reset and drawing.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class NvMenu
{
	private String[] m_strMenuTexts;
	private int		 m_iNumMenuTexts;
	/**
	 * Index into m_strMenuTexts of the highlighted entry.
	 */
	public int		 m_iSelectIdx = 0;
	private NvRectangle m_rect;
	private Font	m_font;
	private int		m_iMenuX;
	private int		m_iMenuY;
	/**
	 * Vertical gap in pixels between rows.
	 */
	private final int m_iYSpace = 5;

	public boolean	m_bEnabledFirstItem = false;

	public NvMenu(String[] strMenuTexts, int iNumMenuTexts, NvRectangle rect, Font font)
	{
		m_strMenuTexts = strMenuTexts;
		m_iNumMenuTexts = iNumMenuTexts;
		m_rect = rect;
		m_font = font;
		m_bEnabledFirstItem = false;
		init();
		reset();
	}

	public void reset()
	{
		if (m_bEnabledFirstItem)
			m_iSelectIdx = 0;
		else
			m_iSelectIdx = 1;
	}

	private void init()
	{
		// Centres the block of visible rows vertically. Example: font height 10, 4 texts, first
		// item hidden gives 3 rows, 3*10 + 2*5 = 40, and a rect height of 100 gives (100-40)/2 =
		// 30.
		if (m_bEnabledFirstItem)
			m_iMenuY = (m_rect.getHeight() - (m_font.getHeight() * m_iNumMenuTexts + m_iYSpace * (m_iNumMenuTexts - 1))) / 2;
		else
			m_iMenuY = (m_rect.getHeight() - (m_font.getHeight() * (m_iNumMenuTexts - 1) + m_iYSpace * (m_iNumMenuTexts - 2))) / 2;
		m_iMenuY += m_rect.top;
	}

	public void ProcessInput(ASRCanvas canvas)
	{
		if (m_bEnabledFirstItem)
		{
			if (canvas.m_releasedKeys[ASRCanvas.KEYID_UP])
			{
				// Clearing the flag consumes the key, so one release moves exactly one step.
				canvas.m_releasedKeys[ASRCanvas.KEYID_UP] = false;
				m_iSelectIdx--;
				if (m_iSelectIdx < 0)
					m_iSelectIdx = m_iNumMenuTexts - 1;
			}
			if (canvas.m_releasedKeys[ASRCanvas.KEYID_DOWN])
			{
				canvas.m_releasedKeys[ASRCanvas.KEYID_DOWN] = false;
				m_iSelectIdx++;
				if (m_iSelectIdx >= m_iNumMenuTexts)
					m_iSelectIdx = 0;
			}
			if (canvas.m_releasedKeys[ASRCanvas.KEYID_FIRE])
			{
				canvas.m_releasedKeys[ASRCanvas.KEYID_FIRE] = false;

				canvas.menuDone(m_iSelectIdx);
			}
		}
		else
		{
			if (canvas.m_releasedKeys[ASRCanvas.KEYID_UP])
			{
				canvas.m_releasedKeys[ASRCanvas.KEYID_UP] = false;
				m_iSelectIdx--;
				// Wraps below 1 rather than 0 so that the hidden first entry is never selected.
				if (m_iSelectIdx < 1)
					m_iSelectIdx = m_iNumMenuTexts - 1;
			}
			if (canvas.m_releasedKeys[ASRCanvas.KEYID_DOWN])
			{
				canvas.m_releasedKeys[ASRCanvas.KEYID_DOWN] = false;
				m_iSelectIdx++;
				if (m_iSelectIdx >= m_iNumMenuTexts)
					m_iSelectIdx = 1;
			}
			if (canvas.m_releasedKeys[ASRCanvas.KEYID_FIRE])
			{
				canvas.m_releasedKeys[ASRCanvas.KEYID_FIRE] = false;

				canvas.menuDone(m_iSelectIdx);
			}
		}
	}

	public void render(Graphics g)
	{
		int y = m_iMenuY;
		int i, x;

		if (m_bEnabledFirstItem)
			i = 0;
		else
			i = 1;
		for (; i < m_iNumMenuTexts; i++)
		{
			// Centres each string horizontally within the rectangle.
			x = m_rect.left + (m_rect.getWidth() - m_font.stringWidth(m_strMenuTexts[i])) / 2;
			g.setFont(m_font);
			if (i == m_iSelectIdx)
			{
				// selected
				g.setColor(0x404040);
				// Each row is drawn twice, a dark copy and then a lighter copy one pixel down and
				// right, and the selected row's top copy is white instead of grey.
				g.drawString(m_strMenuTexts[i], x, y, Graphics.TOP | Graphics.LEFT);

				g.setColor(0xFFFFFF);
				g.drawString(m_strMenuTexts[i], x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.setColor(0x404040);
				g.drawString(m_strMenuTexts[i], x, y, Graphics.TOP | Graphics.LEFT);

				g.setColor(0x808080);
				g.drawString(m_strMenuTexts[i], x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
			}
			y += m_font.getHeight() + m_iYSpace;
		}
	}
}
