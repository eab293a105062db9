/*
 * Describes one polygon of up to four points for drawing, with a position, an RGBA colour and
 * texture coordinates for each point, plus an optional image and draw flags. The per-point arrays
 * are allocated once in the constructor at POLY_MAX_PTS length and then reused. polyDefRect and
 * polyDefPoly overwrite every slot and reset the texture and flags. polyDefCopy copies values
 * element by element into this object's own arrays.
 */
package tools.common;


public class polyDef
	{
		
		
		/**
		 * Every per-point array has this length, and numPoints never exceeds it when set by
		 * polyDefPoly.
		 */
		static public final int POLY_MAX_PTS	= 4;
		/**
		 * The draw flags are distinct bits that are added or or-ed together; for example, 2D plus
		 * fill gives 3.
		 */
		static public final int POLY_DRAW_2D	= 1;
		static public final int POLY_DRAW_FILL	= 2;
		static public final int POLY_DRAW_FRAME	= 4;
		static public final int POLY_DRAW_NO_BLEND	= 0x80;


		public int [] ptX;
		public int [] ptY;
		public int [] ptZ;
		/**
		 * Four floats per point in red, green, blue, alpha order; the constructor starts them at
		 * 1, which is opaque white.
		 */
		public float [] [] ptColor;
		public float [] ptTexX;
		public float [] ptTexY;
		public image texture;
		public int numPoints;
		public int drawFlags;
		public boolean texDecal;
		public boolean multiColors;
		public boolean lookingAtBack;

		public int groupNum;


		/**
		 * The arrays must exist before any of the fill or copy methods run, since those only write
		 * into them.
		 */
		public polyDef ()
		{
			// note - these default values will be changed
			// by polyDefRect () and polyDefPoly ()
			ptX = new int [POLY_MAX_PTS];
			ptY = new int [POLY_MAX_PTS];
			ptZ = new int [POLY_MAX_PTS];
			ptTexX = new float [POLY_MAX_PTS];
			ptTexY = new float [POLY_MAX_PTS];
			texture = null;

			ptColor = new float [POLY_MAX_PTS] [];
			for (int j=0 ; j<POLY_MAX_PTS ; j++)
			{
				ptColor [j] = new float [4];
				
				for (int k=0 ; k<4 ; k++)
					ptColor [j] [k] = 1;
			}
		}
		
		
		public void dispose ()
		{
			// After this, the arrays are null and any fill or copy call would throw
			// NullPointerException.
			if (ptX != null)
				ptX = null;
			if (ptY != null)
				ptY = null;
			if (ptZ != null)
				ptZ = null;
			if (ptColor != null)
				ptColor = null;
			if (ptTexX != null)
				ptTexX = null;
			if (ptTexY != null)
				ptTexY = null;
		}


		public void polyDefCopy (polyDef pPD)
		{
			int i;


			// Values are copied into this object's arrays, so later edits to pPD do not change
			// these points; the image reference is shared, and groupNum is not copied.
			for (i=0 ; i<POLY_MAX_PTS ; i++)
			{
				ptX [i] = pPD.ptX [i];
				ptY [i] = pPD.ptY [i];
				ptZ [i] = pPD.ptZ [i];

				ptColor [i] [0] = pPD.ptColor [i] [0];
				ptColor [i] [1] = pPD.ptColor [i] [1];
				ptColor [i] [2] = pPD.ptColor [i] [2];
				ptColor [i] [3] = pPD.ptColor [i] [3];

				ptTexX [i] = pPD.ptTexX [i];
				ptTexY [i] = pPD.ptTexY [i];
			}

			texture = pPD.texture;

			numPoints = pPD.numPoints;
			drawFlags = pPD.drawFlags;
			texDecal = pPD.texDecal;
			multiColors = pPD.multiColors;
			lookingAtBack = pPD.lookingAtBack;
		}


		// all initialized to black alpha = 1
		public void polyDefRect (int rectTop,
								 int rectLeft,
								 int rectBottom,
								 int rectRight,
								 float [] pColor4)
		{
			int j;


			// set all points clockwise starting at "left/top"
			for (j=0 ; j<POLY_MAX_PTS ; j++)
			{
				ptZ [j] = 0;
				ptColor [j] [0] = ptColor [j] [1] = ptColor [j] [2] = 0;
				ptColor [j] [3] = 1;

				// clear the texture coordinates
				ptTexX [j] = ptTexY [j] = 0;
			}

			// For example, top 10, left 20, bottom 50 and right 80 give the points (20,10),
			// (80,10), (80,50) and (20,50).
			ptX [0] = rectLeft;					ptY [0] = rectTop;
			ptX [1] = rectRight;				ptY [1] = rectTop;
			ptX [2] = rectRight;				ptY [2] = rectBottom;
			ptX [3] = rectLeft;					ptY [3] = rectBottom;

			// Only point 0 takes pColor4; the others stay black, matching multiColors being false.
			if (pColor4 != null)
			{
				ptColor [0] [0] = pColor4 [0];
				ptColor [0] [1] = pColor4 [1];
				ptColor [0] [2] = pColor4 [2];
				ptColor [0] [3] = pColor4 [3];
			}

			texture = null;

			numPoints = 4;
			drawFlags = POLY_DRAW_2D + POLY_DRAW_FILL;
			texDecal = multiColors = lookingAtBack = false;
		}


		public void polyDefPoly (int [] polyPtr,
								 int ptNum,
								 float [] pColor4)
		{
			int j;


			// Extra points are dropped, so ptNum 6 keeps four points and reads polyPtr[0..7];
			// polyPtr must hold at least 2 * ptNum ints.
			if (ptNum > POLY_MAX_PTS)
				ptNum = POLY_MAX_PTS;

			// set all points 0...ptNum-1 and clear the rest
			for (j=0 ; j<POLY_MAX_PTS ; j++)
			{
				if (j < ptNum)
				{
					// Coordinates are interleaved x,y pairs, so point 2 reads polyPtr[4] and
					// polyPtr[5].
					ptX [j] = polyPtr [j<<1];
					ptY [j] = polyPtr [(j<<1) + 1];
				}
				else
				{
					// Unused slots are zeroed so that stale points from an earlier polygon do not
					// linger.
					ptX [j] = ptY [j] = 0;
				}

				ptZ [j] = 0;
				ptColor [j] [0] = ptColor [j] [1] = ptColor [j] [2] = 0;
				ptColor [j] [3] = 1;

				// clear the texture coordinates
				ptTexX [j] = ptTexY [j] = 0;
			}

			if (pColor4 != null)
			{
				ptColor [0] [0] = pColor4 [0];
				ptColor [0] [1] = pColor4 [1];
				ptColor [0] [2] = pColor4 [2];
				ptColor [0] [3] = pColor4 [3];
			}

			texture = null;

			numPoints = ptNum;
			drawFlags = POLY_DRAW_2D + POLY_DRAW_FILL;
			texDecal = multiColors = lookingAtBack = false;
		}

	}
