/*
 * A one-cell view onto a sprite sheet that counts the time it has been alive and plays a
 * four-frame explosion before hiding itself. The frame is picked by cell row and column. update
 * advances the explosion and then hands the time to the parent update.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Car extends NvGridSprite
{
	public static final int DIR_UP = 0;
	public static final int DIR_DOWN = 1;
	public static final int DIR_LEFT = 2;
	public static final int DIR_RIGHT = 3;
	public static final int NUM_DIRS = 4;

	public int m_iDir;
	public long m_iTimeScore;
	public boolean m_bExploded;
	public long m_iPassedDistance;
	public boolean m_bPaused;
	public boolean m_bMain;

	public Car()
	{
		m_iNumCellRows = 1;
		m_iNumCellColumns = 1;

		m_iCellRow = 0;
		m_iCellColumn = 0;

		m_iCellHeight = 1;
		m_iCellWidth = 1;

		m_iTimeScore = 0;

		m_bExploded = false;
		m_iPassedDistance = 0;
		m_bPaused = false;
		m_bMain = false;

		m_iDir = DIR_UP;
	}

	public Car(ASRCanvas pCanvas, Image spriteImage)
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
		// Runs after setImage because it divides the image width; five columns on a 100-pixel
		// sheet give 20-pixel cells.
		setNumCellColumns(5);
		setCellRow(0);
		setCellColumn(0);
		setVisible(true);

		m_iTimeScore = 0;

		m_bExploded = false;
		m_iPassedDistance = 0;
		m_bPaused = false;
		m_bMain = false;

		m_iDir = DIR_UP;
	}

	/**
	 * Leaves m_bMain as it is, so a car keeps that flag across a reset.
	 */
	public void reset()
	{
		setCellRow(0);
		setCellColumn(0);

		m_iTimeScore = 0;

		m_lFrameTick = 0;

		setVelocity(0, 0);

		m_bExploded = false;

		m_iPassedDistance = 0;

		m_bPaused = false;

		m_iDir = DIR_UP;

		setVisible(true);
	}

	public void explode()
	{
		if (m_bExploded == true)
		{
			return;
		}

		m_bExploded = true;
		// Row 4 holds the explosion frames, played from column 0.
		m_iCellRow = 4;
		m_iCellColumn = 0;
		m_lFrameTick = 0;
	}

	public void update(long elapsedTime)
	{
		// Counted on every call, including while exploding.
		m_iTimeScore += elapsedTime;

		if (m_bExploded == true)
		{
			m_lFrameTick += elapsedTime;
			
			// With a 60 ms delay and 50 ms ticks the column advances on the second tick (100 >
			// 60); the tick then resets to 0 and drops the 40 ms overshoot.
			if (m_lFrameTick > m_lFrameDelay)
			{
				int nextFrame = m_iCellColumn + 1;
				
				// Columns 0 to 3 are shown; stepping past 3 hides the car and keeps the last
				// column.
				if (nextFrame > 3)
				{
					setVisible(false);
				}
				else
				{
					m_iCellColumn = nextFrame;
				}
				
				m_lFrameTick = 0;
			}
		}

		super.update(elapsedTime);
	}

	public void render(Graphics gc, int offX, int offY)
	{
		if (!isVisible())
		{
			return;
		}

		// Clipping to one cell and shifting the whole sheet by column and row shows only that
		// cell: with 20-pixel cells and column 2 the sheet is drawn at offX - 40.
		gc.setClip(offX, offY, getWidth(), getHeight());

		gc.drawImage(m_spriteImage, offX - getWidth() * m_iCellColumn, offY - getHeight() * m_iCellRow, Graphics.LEFT | Graphics.TOP);

		// Restores a full-canvas clip for later drawing.
		gc.setClip(0, 0, m_pCanvas.getWidth(), m_pCanvas.getHeight());
	}
}
