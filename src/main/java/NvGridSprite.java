/*
 * A sprite whose image is a sheet cut into equal cells in a grid of rows and columns. One cell,
 * chosen by row and column, is drawn at the sprite position. setImage first makes the whole image
 * one cell, and the row and column counts then divide it, so the image must be set before the
 * counts. Width and height report the cell size, not the image size.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class NvGridSprite extends NvSprite
{
	protected int m_iNumCellRows;
	protected int m_iNumCellColumns;
	protected int m_iCellRow;
	protected int m_iCellColumn;
	protected int m_iCellHeight;
	protected int m_iCellWidth;

	public NvGridSprite()
	{
		m_iNumCellRows = 1;
		m_iNumCellColumns = 1;

		m_iCellRow = 0;
		m_iCellColumn = 0;

		m_iCellHeight = 1;
		m_iCellWidth = 1;
	}

	public NvGridSprite(ASRCanvas pCanvas, Image spriteImage)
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
	}

	public void setImage(Image spriteImage)
	{
		m_spriteImage = spriteImage;

		// Makes the full image one cell; the stored row and column counts are left as they were.
		m_iCellHeight = m_spriteImage.getHeight();
		m_iCellWidth = m_spriteImage.getWidth();
	}

	public Image getImage()
	{
		return m_spriteImage;
	}

	public int getNumCellRows()
	{
		return m_iNumCellRows;
	}

	public int getNumCellColumns()
	{
		return m_iNumCellColumns;
	}

	public int getCellRow()
	{
		return m_iCellRow;
	}

	public int getCellColumn()
	{
		return m_iCellColumn;
	}

	public int getHeight()
	{
		return m_iCellHeight;
	}

	public int getWidth()
	{
		return m_iCellWidth;
	}

	public int getXVelocity()
	{
		return m_iVX;
	}

	public int getYVelocity()
	{
		return m_iVY;
	}

	public void setXVelocity(int xv)
	{
		m_iVX = xv;
	}

	public void setYVelocity(int yv)
	{
		m_iVY = yv;
	}

	public boolean setNumCellRows(int numRows)
	{
		if (numRows < 1)
		{
			return false;
		}

		// Integer division drops leftover pixels: a 100-pixel-high image with 3 rows gives
		// 33-pixel cells.
		int cellHeight = m_spriteImage.getHeight() / numRows;
		
		// More rows than pixels gives 0, which is refused with nothing changed.
		if (cellHeight < 1)
		{
			return false;
		}

		m_iNumCellRows = numRows;
		// The current row goes back to 0 so it stays inside the new grid.
		m_iCellRow = 0;
		m_iCellHeight = cellHeight;

		return true;
	}

	public boolean setNumCellColumns(int numColumns)
	{
		if (numColumns < 1)
		{
			return false;
		}

		int cellWidth = m_spriteImage.getWidth() / numColumns;
		
		if (cellWidth < 1)
		{
			return false;
		}

		m_iNumCellColumns = numColumns;
		m_iCellColumn = 0;
		m_iCellWidth = cellWidth;

		return true;
	}

	public boolean setCellRow(int row)
	{
		if (row >= m_iNumCellRows || row < 0)
		{
			return false;
		}

		// False for an invalid row and for the row already shown, so true means the row changed.
		if (row == m_iCellRow)
		{
			return false;
		}

		m_iCellRow = row;

		return true;
	}

	public boolean setCellColumn(int column)
	{
		if (column >= m_iNumCellColumns || column < 0)
		{
			return true;
		}

		// The same column is already shown: nothing changes and false is returned.
		if (column == m_iCellColumn)
		{
			return false;
		}

		m_iCellColumn = column;

		return true;
	}

	public void update(long elapsedTime)
	{
		super.update(elapsedTime);
	}

	public void render(Graphics gc)
	{
		if (!isVisible())
		{
			return;
		}

		// The clip covers one cell and the sheet is shifted up by row times cell height and left
		// by column times cell width; row 1 of 16-pixel cells puts the sheet 16 pixels above m_iY.
		gc.setClip(m_iX, m_iY, getWidth(), getHeight());

		gc.drawImage(m_spriteImage, m_iX - getWidth() * m_iCellColumn, m_iY - getHeight() * m_iCellRow, Graphics.LEFT | Graphics.TOP);

		// Resets the clip to the whole canvas for later drawing.
		gc.setClip(0, 0, m_pCanvas.getWidth(), m_pCanvas.getHeight());
	}
}
