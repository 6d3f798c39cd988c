/*
 * A car that moves one cell at a time and slides from its start to its target over m_uiMovingTime
 * milliseconds. Each move call turns the sprite, records both ends and starts the slide. update
 * interpolates the position and clears the moving flag when the time is up, and only then is
 * another move taken.
 */
import javax.microedition.lcdui.Image;

class EnemyCar extends Car
{
	private boolean m_bMoving;
	private int m_xStart;
	private int m_yStart;
	private int m_xFinish;
	private int m_yFinish;
	/**
	 * Duration of one step in milliseconds; reset sets it to 300.
	 */
	public int m_uiMovingTime;
	private long m_lMovingTick;

	public EnemyCar(ASRCanvas pCanvas, Image spriteImage)
	{
		m_pCanvas = pCanvas;

		setPosition(0, 0);
		setVelocity(0, 0);
		setImage(spriteImage);
		setFrame(0);
		setFrameTick(0);
		setFrameDelay(32);
		setVisible(false);
		setCellRow(0);
		setCellColumn(0);
		setVisible(true);

		reset();
	}

	public void reset()
	{
		super.reset();

		m_iDir = DIR_UP;

		m_bMoving = false;
		m_uiMovingTime = 300;
		m_lFrameTick = 0;

		setVisible(true);
	}

	public boolean isMoving()
	{
		return m_bMoving;
	}

	public void turnLeft()
	{
		// Sprite rows by direction: 0 up, 1 right, 2 down, 3 left.
		m_iCellRow = 3;
	}

	public void turnRight()
	{
		m_iCellRow = 1;
	}

	public void turnUp()
	{
		m_iCellRow = 0;
	}

	public void turnDown()
	{
		m_iCellRow = 2;
	}

	public void moveLeft()
	{
		// A move request during a slide is dropped, not queued.
		if (m_bMoving == true)
		{
			return;
		}

		turnLeft();

		m_xStart = getX();
		m_yStart = getY();
		// The target is one cell width away, so steps stay aligned to the cell grid.
		m_xFinish = m_xStart - getWidth();
		m_yFinish = m_yStart;

		m_lFrameTick = 0;
		m_bMoving = true;
		// Each started step adds 40 to the distance, whatever the cell size.
		m_iPassedDistance += 40L;
	}

	public void moveRight()
	{
		if (m_bMoving == true)
		{
			return;
		}

		turnRight();

		m_xStart = getX();
		m_yStart = getY();
		m_xFinish = m_xStart + getWidth();
		m_yFinish = m_yStart;

		m_lFrameTick = 0;
		m_bMoving = true;
		m_iPassedDistance += 40L;
	}

	public void moveUp()
	{
		if (m_bMoving == true)
		{
			return;
		}

		turnUp();

		m_xStart = getX();
		m_yStart = getY();
		m_xFinish = m_xStart;
		m_yFinish = m_yStart - getHeight();

		m_lFrameTick = 0;
		m_bMoving = true;
		m_iPassedDistance += 40L;
	}

	public void moveDown()
	{
		if (m_bMoving == true)
		{
			return;
		}

		turnDown();

		m_xStart = getX();
		m_yStart = getY();
		m_xFinish = m_xStart;
		m_yFinish = m_yStart + getHeight();

		m_lFrameTick = 0;
		m_bMoving = true;
		m_iPassedDistance += 40L;
	}

	public void update(long elapsedTime)
	{
		// Runs the explosion and time score first, then the slide.
		super.update(elapsedTime);

		if (m_bMoving == true)
		{
			m_lMovingTick += elapsedTime;
			if (m_lMovingTick < m_uiMovingTime)
			{
				int xMovingDistance = m_xFinish - m_xStart;
				int yMovingDistance = m_yFinish - m_yStart;

				// Linear interpolation: moving right by 20 pixels from x 100, at 150 of 300 ms x
				// is 100 + 150 * 20 / 300 = 110.
				setX((int) (m_xStart + m_lMovingTick * xMovingDistance / m_uiMovingTime));
				setY((int) (m_yStart + m_lMovingTick * yMovingDistance / m_uiMovingTime));
			}
			else
			{
				// Snaps exactly to the target so integer rounding never leaves the car short.
				setX(m_xFinish);
				setY(m_yFinish);

				m_lMovingTick = 0;
				m_bMoving = false;
			}
		}
	}
}
