/**
 * A rectangle given by its edges; right and bottom lie just outside it
 */
public class NvRectangle
{
	public int left;
	public int top;
	public int right;
	public int bottom;

	public NvRectangle()
	{
		left = top = right = bottom = 0;
	}

	public int getWidth()
	{
		return right - left;
	}

	public int getHeight()
	{
		return bottom - top;
	}

	public boolean isIntersectedWith(NvRectangle p)
	{
		return left < p.right && p.left < right && top < p.bottom && p.top < bottom;
	}
}
