/*
 * Holds a position, a velocity, visibility, an opaque type tag and the images of an animated
 * sprite. Frames come either from one horizontal strip of equal-width frames (IMAGE_SINGLE) or
 * from an array with one image per frame (IMAGE_MULTIPLE). The image type set by the constructor
 * decides which field getWidth, getHeight and render read. Collision is an overlap test between
 * the two sprites' bounding boxes at their current frame sizes, and hidden sprites never collide.
 * update and onCollision do nothing here beyond the visibility check. The frame tick and delay are
 * only stored, and no method in this file advances m_iFrame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NvSprite
{
	protected int m_iX;
	protected int m_iY;

	protected int m_iVX;
	protected int m_iVY;

	protected boolean m_bVisible;

	/**
	 * Caller-defined tag that is stored and returned unchanged.
	 */
	protected int	m_iType;

	protected Image[]	m_spriteImages;
	protected int	m_iFrame;
	protected int	m_iNumFrames;
	protected long	m_lFrameTick;
	protected long	m_lFrameDelay;

	protected Image	m_spriteImage;
	protected int m_iImageType;

	protected ASRCanvas m_pCanvas;
	public static final int IMAGE_SINGLE = 0;
	public static final int IMAGE_MULTIPLE = 1;

	public NvSprite()
	{
		// With no canvas set, single-image rendering fails when it resets the clip through
		// m_pCanvas.
		m_pCanvas = null;

		m_iX = m_iY = 0;
		m_iVX = m_iVY = 0;
		m_iImageType = IMAGE_SINGLE;
		m_spriteImage = null;
		m_spriteImages = null;
		m_bVisible = true;
		m_iType = 0;
		m_iFrame = 0;
		m_iNumFrames = 0;
		m_lFrameTick = 0;
		m_lFrameDelay = 15;
	}

	public NvSprite(ASRCanvas pCanvas, Image spriteImage, int iNumFrames, int iType)
	{
		m_pCanvas = pCanvas;

		// The image type must be set by the constructor, because neither setImage overload changes
		// it.
		m_iImageType = IMAGE_SINGLE;
		setPosition(0, 0);
		setVelocity(0, 0);
		setImage(spriteImage, iNumFrames);
		setVisible(true);
		setType(iType);
		setFrame(0);
		setFrameTick(0);
		setFrameDelay(15);
	}

	public NvSprite(ASRCanvas pCanvas, Image[] spriteImages, int iNumFrames, int iType)
	{
		m_pCanvas = pCanvas;

		m_iImageType = IMAGE_MULTIPLE;
		setPosition(0, 0);
		setVelocity(0, 0);
		setImage(spriteImages, iNumFrames);
		setVisible(true);
		setType(iType);
		setFrame(0);
		setFrameTick(0);
		setFrameDelay(15);
	}

	// type
	public void setType(int iType)
	{
		m_iType = iType;
	}

	public int getType()
	{
		return m_iType;
	}

	// image type
	public int getImageType()
	{
		return m_iImageType;
	}

	// image
	public void setImage(Image spriteImage, int iNumFrames)
	{
		m_spriteImage = spriteImage;
		m_iNumFrames = iNumFrames;
	}

	public void setImage(Image[] spriteImages, int iNumFrames)
	{
		m_spriteImages = spriteImages;
		m_iNumFrames = iNumFrames;
	}

	public Image[] getImages()
	{
		return m_spriteImages;
	}

	public Image getImage()
	{
		return m_spriteImage;
	}

	public void setFrame(int iFrame)
	{
		m_iFrame = iFrame;
	}

	public int getFrame()
	{
		return m_iFrame;
	}

	public int getNumFrames()
	{
		return m_iNumFrames;
	}

	public void setFrameTick(long lFrameTick)
	{
		m_lFrameTick = lFrameTick;
	}

	public long getFrameTick()
	{
		return m_lFrameTick;
	}

	public void setFrameDelay(long lFrameDelay)
	{
		m_lFrameDelay = lFrameDelay;
	}

	public long getFrameDelay()
	{
		return m_lFrameDelay;
	}

	// visibility
	public void setVisible(boolean bVisible)
	{
		m_bVisible = bVisible;
	}

	public boolean isVisible()
	{
		return m_bVisible;
	}

	// position
	public void setX(int X)
	{
		m_iX = X;
	}

	public int getX()
	{
		return m_iX;
	}

	public void setY(int Y)
	{
		m_iY = Y;
	}

	public int getY()
	{
		return m_iY;
	}

	public void setPosition(int X, int Y)
	{
		setX(X);
		setY(Y);
	}

	// size
	public int getWidth()
	{
		if (getImageType() == IMAGE_MULTIPLE)
		{
			// Only the upper bound of m_iFrame is checked. An out-of-range frame reports width 0
			// instead of indexing past the frame count.
			if (m_spriteImages != null && m_iFrame < m_iNumFrames)
			{
				return m_spriteImages[m_iFrame].getWidth();
			}
			return 0;
		}
		else
		{
			if (m_spriteImage != null)
			{
				// Frame width is the strip width divided by the frame count. Example: a 100-pixel
				// strip with 5 frames gives 20. A frame count of 0 divides by zero.
				return m_spriteImage.getWidth() / m_iNumFrames;
			}
			return 0;
		}
	}

	public int getHeight()
	{
		if (getImageType() == IMAGE_MULTIPLE)
		{
			if (m_spriteImages != null && m_iFrame < m_iNumFrames)
			{
				return m_spriteImages[m_iFrame].getHeight();
			}
			return 0;
		}
		else
		{
			if (m_spriteImage != null)
			{
				return m_spriteImage.getHeight();
			}
			return 0;
		}
	}

	// velocity
	public void setVX(int vx)
	{
		m_iVX = vx;
	}

	public int getVX()
	{
		return m_iVX;
	}

	public void setVY(int vy)
	{
		m_iVY = vy;
	}

	public int getVY()
	{
		return m_iVY;
	}

	public void setVelocity(int vx, int vy)
	{
		setVX(vx);
		setVY(vy);
	}

	// helpful methods
	void getRect(NvRectangle p)
	{
		// The box is built from the current frame's size, so it can change as the frame changes.
		p.left = m_iX;
		p.top = m_iY;
		p.right = m_iX + getWidth();
		p.bottom = m_iY + getHeight();
	}

	// collision detect
	public boolean isCollidedWith(NvSprite pSp)
	{
		if (!isVisible() || !pSp.isVisible())
			return false;

		// Two new rectangles are allocated on every collision test.
		NvRectangle p1 = new NvRectangle();
		NvRectangle p2 = new NvRectangle();

		getRect(p1);
		pSp.getRect(p2);

		return p1.isIntersectedWith(p2);
	}

	public void onCollision(NvSprite pCollisions)
	{
	}

	public void update(long lTick)
	{
		if (!isVisible())
			return;
	}

	public void render(Graphics g)
	{
		if (!isVisible())
			return;

		if(getImageType() == IMAGE_MULTIPLE)
		{
			if (m_spriteImages != null && m_iFrame < m_iNumFrames)
			{
				g.drawImage(m_spriteImages[m_iFrame], m_iX, m_iY, Graphics.TOP | Graphics.LEFT);
			}
		}
		else
		{
			if (m_spriteImage != null && m_iFrame < m_iNumFrames)
			{
				// Clips to one frame cell, then shifts the strip left by frame times width so that
				// the wanted frame lands at (x, y). Example: frame 2 with width 20 draws the strip
				// at x-40.
				g.setClip(m_iX, m_iY, getWidth(), getHeight());
				g.drawImage(m_spriteImage, m_iX - getWidth() * m_iFrame, m_iY, Graphics.TOP | Graphics.LEFT);
				// Resets the clip to the whole canvas so that later drawing is not confined to
				// this cell.
				g.setClip(0, 0, m_pCanvas.getWidth(), m_pCanvas.getHeight());
			}
		}
	}
}
