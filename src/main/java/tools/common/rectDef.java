/*
 * Holds an integer rectangle as four edges and edits it in place. Its width, height and hit test
 * treat right and bottom as exclusive, so a point is inside for left <= x < right and top <= y <
 * bottom. union, intersect and addPoint grow or clip this rectangle rather than returning a new
 * one.
 */
package tools.common;


public class rectDef
{
	
	
	public int top;
	public int left;
	public int bottom;
	public int right;
	

	public rectDef ()
	{
		top = left = bottom = right = 0;
	}


	public rectDef (int rectTop,
					int rectLeft,
					int rectBottom,
					int rectRight)
	{
		top = rectTop;
		left = rectLeft;
		bottom = rectBottom;
		right = rectRight;
	}


	// when the flag is set, the third and fourth parameters are sizes,
	// otherwise they are the right and bottom edges
	public rectDef (int rectTop,
					int rectLeft,
					int rectSizeX,
					int rectSizeY,
					boolean sizesGiven)
	{
		// With sizes, top 10, left 5, sizeX 20 and sizeY 30 give bottom 40 and right 25.
		if (sizesGiven)
		{
			top = rectTop;
			left = rectLeft;

			bottom = top + rectSizeY;
			right = left + rectSizeX;
		}
		else
		{
			top = rectTop;
			left = rectLeft;
			bottom = rectSizeY;
			right = rectSizeX;
		}
	}


	public rectDef (rectDef pRect)
	{
		top = pRect.top;
		left = pRect.left;
		bottom = pRect.bottom;
		right = pRect.right;
	}


	public void copyRect (rectDef pRect)
	{
		top = pRect.top;
		left = pRect.left;
		bottom = pRect.bottom;
		right = pRect.right;
	}


	public void setRect (int rectTop,
						 int rectLeft,
						 int rectBottom,
						 int rectRight)
	{
		top = rectTop;
		left = rectLeft;
		bottom = rectBottom;
		right = rectRight;
	}


	public int width ()
	{
		// No ordering is enforced, so this turns negative when right is less than left.
		return (right - left);
	}


	public int height ()
	{
		return (bottom - top);
	}


	public int centerX ()
	{
		// Integer division truncates, so left 0 and right 5 give 2.
		return ((right + left) / 2);
	}


	public int centerY ()
	{
		return ((bottom + top) / 2);
	}


	public void offset (int offsetX,
						int offsetY)
	{
		top += offsetY;
		left += offsetX;
		bottom += offsetY;
		right += offsetX;
	}


	public void inset (int insetX,
					   int insetY)
	{
		// Positive values shrink each side, so the width drops by 2 * insetX; negative values grow
		// the rectangle.
		top += insetY;
		left += insetX;
		bottom -= insetY;
		right -= insetX;
	}


	public void union (rectDef pRect2)
	{
		// Grows this rectangle to the smallest box that covers both; an empty pRect2 still pulls
		// the edges out to its position.
		if (pRect2.top < top)
			top = pRect2.top;
		if (pRect2.left < left)
			left = pRect2.left;
		if (pRect2.bottom > bottom)
			bottom = pRect2.bottom;
		if (pRect2.right > right)
			right = pRect2.right;
	}


	public boolean intersect (rectDef pRect2)
	{
		// Clips this rectangle in place: (0,0,10,10) with (5,5,20,20) becomes (5,5,10,10) and
		// returns true. On a false result the clipped, empty edges remain.
		if (pRect2.top > top)
			top = pRect2.top;
		if (pRect2.left > left)
			left = pRect2.left;
		if (pRect2.bottom < bottom)
			bottom = pRect2.bottom;
		if (pRect2.right < right)
			right = pRect2.right;

		return ((top < bottom) && (left < right));
	}


	public void addPoint (int ptX,
						  int ptY)
	{
		// A point added this way becomes an edge, so if it sets right or bottom, pointIsInside
		// then reports it as outside.
		if (ptY < top)
			top = ptY;
		if (ptX < left)
			left = ptX;
		if (ptY > bottom)
			bottom = ptY;
		if (ptX > right)
			right = ptX;
	}


	public boolean pointIsInside (int ptX,
								  int ptY)
	{
		return ((ptY >= top) && (ptY < bottom) && (ptX >= left) && (ptX < right));
	}

	
}
