/*
 * Moves the player's car from its velocity and makes the velocity decay. Each update adds the
 * elapsed ticks to two counters. Once 600 friction ticks have built up, the velocity along the
 * facing direction steps one unit toward zero and the other component is zeroed. While the car has
 * not exploded, the facing direction picks the sprite-sheet row. Once the moving counter passes
 * m_lMovingDelay, the position advances by the velocity and the distance grows. Car.update then
 * runs. render draws one cell of the sheet at caller-given screen coordinates rather than at the
 * sprite's own position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PlayerCar extends Car
{
	/**
	 * Ticks that must build up before each movement step. At 0, any update with a positive tick
	 * moves the car.
	 */
	public long	m_lMovingDelay;
	private long	m_lMovingTick;
	private long	m_lFrictionTick;

	public PlayerCar()
	{
		m_iNumCellRows = 1;
		m_iNumCellColumns = 1;
		m_iCellRow = 0;
		m_iCellColumn = 0;
		m_iCellHeight = 1;
		m_iCellWidth = 1;
		m_iTimeScore = 0;
		m_lMovingTick = 0;
		m_lMovingDelay = 0;
		m_lFrictionTick = 0;
		m_iDir = DIR_UP;
	}

	public PlayerCar(ASRCanvas pCanvas, Image spriteImage)
	{
		m_pCanvas = pCanvas;
		setPosition(0, 0);
		setVelocity(0, 0);
		setImage(spriteImage);
		setFrame(0);
		setFrameTick(0);
		setFrameDelay(60);
		setVisible(false);
		setNumCellRows(1);
		setNumCellColumns(5);
		setCellRow(0);
		setCellColumn(0);

		setVisible(true);

		m_iTimeScore = 0;
		m_lMovingTick = 0;
		m_lMovingDelay = 0;
		m_lFrictionTick = 0;
		m_iDir = DIR_UP;
	}

	public void reset()
	{
		super.reset();
		m_iTimeScore = 0;
		m_lFrameTick = 0;
		m_lMovingTick = 0;
		m_lMovingDelay = 0;
		setVelocity(0, 0);
		m_iDir = DIR_UP;
		setVisible(true);
	}

	private void updateFriction()
	{
		// Example: facing left with vx -3, one friction step gives -2. Facing left with a positive
		// vx drops it straight to 0.
		if (m_iDir == DIR_LEFT)
		{
			// left
			setVY(0);
			if (getVX() < 0)
				setVX(getVX() + 1);
			else
				setVX(0);
		}
		else if (m_iDir == DIR_RIGHT)
		{
			// right
			setVY(0);
			if (getVX() > 0)
				setVX(getVX() - 1);
			else
				setVX(0);
		}
		else if (m_iDir == DIR_UP)
		{
			// up
			if (getVY() < 0)
				setVY(getVY() + 1);
			else
				setVY(0);
			setVX(0);
		}
		else if (m_iDir == DIR_DOWN)
		{
			// down
			if (getVY() > 0)
				setVY(getVY() - 1);
			else
				setVY(0);
			setVX(0);
		}
	}

	public void update(long lTick)
	{
		m_lFrictionTick += lTick;
		// The counter is reset to 0 rather than reduced by 600, so ticks beyond the threshold are
		// discarded.
		if (m_lFrictionTick >= 10 * 60)
		{
			updateFriction();
			m_lFrictionTick = 0;
		}

		if (!m_bExploded)
		{
			if (m_iDir == DIR_LEFT)
			{
				// left
				setCellRow(3);
			}
			else if (m_iDir == DIR_RIGHT)
			{
				// right
				setCellRow(1);
			}
			else if (m_iDir == DIR_UP)
			{
				// up
				setCellRow(0);
			}
			else if (m_iDir == DIR_DOWN)
			{
				// down
				setCellRow(2);
			}

			m_lMovingTick += lTick;
			if (m_lMovingTick > m_lMovingDelay)
			{
				setPosition(getX() + getVX(), getY() + getVY());
				// Distance is counted as |vx| + |vy| per step, not as straight-line length.
				m_iPassedDistance += Math.abs(getVX()) + Math.abs(getVY());
				m_lMovingTick = 0;
			}
		}

		super.update(lTick);
	}

	public void render(Graphics g, int x, int y)
	{
		if (!isVisible())
			return;

		// draw cells and not the whole sprite image
		g.setClip(x, y, getWidth(), getHeight());
		// Shifts the sheet so that the cell at (m_iCellColumn, m_iCellRow) lands at (x, y).
		// Example: 20x20 cells, column 2 and row 1 draw the sheet at (x-40, y-20).
		g.drawImage(m_spriteImage, x - getWidth() * m_iCellColumn, y - getHeight() * m_iCellRow, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, m_pCanvas.getWidth(), m_pCanvas.getHeight());
	}
}
