/*
 * Draws a horizontal bar filled in proportion to a value between 0 and a maximum, with separate
 * border and fill colours given as RGB components. The constructor starts the value at the
 * maximum, so a new bar is full. setValue clamps its input into range. setMaxValue does not
 * re-clamp the current value, so lowering the maximum can leave the value above it until the next
 * setValue. render draws nothing while the bar is hidden.
 */
import javax.microedition.lcdui.Graphics;

public class NvProgressbar
{
	private int m_iX;
	private int m_iY;
	private int m_iWidth;
	private int m_iHeight;
	private int m_iMinValue;
	private int m_iMaxValue;
	private int m_iValue;
	private int m_iRedBorder;
	private int m_iGreenBorder;
	private int m_iBlueBorder;
	private int m_iRedContents;
	private int m_iGreenContents;
	private int m_iBlueContents;
	private boolean m_bVisible;

	public NvProgressbar(int x, int y, int width, int height, int r, int g, int b, int r1, int g1, int b1, int maxValue)
	{
		m_iX = x;
		m_iY = y;
		m_iWidth = width;
		m_iHeight = height;
		m_iMinValue = 0;
		m_iMaxValue = maxValue;
		m_iValue = m_iMaxValue;

		m_iRedBorder = r;
		m_iGreenBorder = g;
		m_iBlueBorder = b;
		m_iRedContents = r1;
		m_iGreenContents = g1;
		m_iBlueContents = b1;
		m_bVisible = true;
	}

	public int getX()
	{
		return m_iX;
	}

	public int getY()
	{
		return m_iY;
	}

	public int getWidth()
	{
		return m_iWidth;
	}

	public int getHeight()
	{
		return m_iHeight;
	}

	public boolean isVisible()
	{
		return m_bVisible;
	}

	public int getValue()
	{
		return m_iValue;
	}

	public int getMaxValue()
	{
		return m_iMaxValue;
	}

	public void setX(int x)
	{
		m_iX = x;
	}

	public void setY(int y)
	{
		m_iY = y;
	}

	public void setWidth(int w)
	{
		m_iWidth = w;
	}

	public void setHeight(int h)
	{
		m_iHeight = h;
	}

	public void setVisible(boolean b)
	{
		m_bVisible = b;
	}

	public void setBorderColor(int r, int g, int b)
	{
		m_iRedBorder = r;
		m_iGreenBorder = g;
		m_iBlueBorder = b;
	}

	public void setForeColor(int r, int g, int b)
	{
		m_iRedContents = r;
		m_iGreenContents = g;
		m_iBlueContents = b;
	}

	/**
	 * Clamps to [0, m_iMaxValue]. For example, with max 100, -5 becomes 0 and 140 becomes 100.
	 */
	public void setValue(int value)
	{
		m_iValue = value;
		if (m_iValue < 0)
			m_iValue = 0;
		if (m_iValue > m_iMaxValue)
			m_iValue = m_iMaxValue;
	}

	public void setMaxValue(int maxValue)
	{
		m_iMaxValue = maxValue;
	}

	public void render(Graphics g)
	{
		if (!m_bVisible)
			return;

		// draw contents
		g.setColor(m_iRedContents, m_iGreenContents, m_iBlueContents);
		// The fill width scales the value to the bar width. Example: value 30, width 60 and max
		// 100 give 30*60/100 = 18 pixels. A maximum of zero makes this integer division throw
		// ArithmeticException.
		g.fillRect(m_iX + 1, m_iY + 1, m_iValue * m_iWidth / m_iMaxValue, m_iHeight);
		// draw border shade
		g.setColor(m_iRedBorder / 2, m_iGreenBorder / 2, m_iBlueBorder / 2);
		g.drawLine(m_iX, m_iY, m_iX + m_iWidth, m_iY);
		g.drawLine(m_iX, m_iY, m_iX, m_iY + m_iHeight);

		// draw border
		g.setColor(m_iRedBorder, m_iGreenBorder, m_iBlueBorder);
		g.drawRect(m_iX + 1, m_iY + 1, m_iWidth, m_iHeight);
	}
}
