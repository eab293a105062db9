/*
 * Projects polygons from world space onto a 2D screen through one shared camera, using integer
 * coordinates and angles in thousandths of a degree. Each polygon given to vectorRenderPolyDef is
 * copied into a fixed pool of 256 slots, turned by the current render angles about per-axis
 * pivots, then moved through world, camera and screen space by vector3DPolyMake2D. That step
 * stores a screen bounding box, a back-facing flag and a visibility flag for the slot. A frame
 * starts with vector3DPolyListReset, may bracket polygons with vectorRenderPolysBegin and
 * vectorRenderPolysEnd to give them a shared group number, and reads results back through
 * vector3DPolyListGetPoly. The camera, view origin, view and destination bounds, and the
 * vectorLast* scratch fields are state shared by all of these calls.
 */
package tools.common;

public class vector
{
    /**
     * Pool capacity; once the list is nearly full, vector3DPolyListNextPoly keeps handing back the
     * same slot instead of growing.
     */
    private static final int VECTOR_MAX_POLYS            = 256;
    public static final int VECTOR_3D_POLY_MAX_POINTS    = 4;

    /**
     * Polygon copies, one per pool slot; a vector3DPoly finds its copy through its index field.
     */
    private polyDef[]       vectorPolyDefList            = new polyDef[VECTOR_MAX_POLYS];
    private vector3DPoly[]  vector3DPolyList             = new vector3DPoly[VECTOR_MAX_POLYS];
    /**
     * Maps a list position to a pool slot; vector3DPolyListNextPoly only writes the identity
     * mapping, and vector3DPolyListGetPoly reads through it.
     */
    private int[]           vector3DPolyOrder            = new int[VECTOR_MAX_POLYS];
    private int             vector3DPolyCount;
    private int             vectorView2DX;
    private int             vectorView2DY;
    /**
     * View bounds clip projected points and polygons; destination bounds size the focus and 3D
     * view-bound calculations.
     */
    private rectDef         vectorBoundsView             = new rectDef(0, 0, 320, 320);
    private rectDef         vectorBoundsDest             = new rectDef(0, 0, 320, 320);
    /**
     * Default targets for vectorCameraGet3DViewBounds when the caller passes null.
     */
    private vector3DRectDef vectorNearRect               = new vector3DRectDef();
    private vector3DRectDef vectorFarRect                = new vector3DRectDef();
    private vectorCameraDef vectorCurCam                 = new vectorCameraDef();
    /**
     * Camera-space coordinates of the last point, before perspective, written by
     * vectorWorld3DToScreen and read by vector3DPolyMake2D.
     */
    private int             vectorLastX;
    private int             vectorLastY;
    private int             vectorLastZ;
    /**
     * Screen coordinates of the polygon being projected, with four entries, used afterwards for
     * the back-face test.
     */
    private int[]           vectorX2D                    = new int[4];
    private int[]           vectorY2D                    = new int[4];
    /**
     * Pivots for the render rotation: entry 0 is used for the X turn, entry 1 for Y and entry 2
     * for Z.
     */
    private int[]           vectorRenderOriginX          = new int[] { 0, 0, 0 };
    private int[]           vectorRenderOriginY          = new int[] { 0, 0, 0 };
    private int[]           vectorRenderOriginZ          = new int[] { 0, 0, 0 };
    private int             vectorRenderAngleX           = 0;
    private int             vectorRenderAngleY           = 0;
    private int             vectorRenderAngleZ           = 0;
    private vector3DPoly    vectorLast3DPoly;
    private polyDef         vectorLastPoly;
    /**
     * When true, vector3DPolyMake2D writes screen coordinates with z 0 back into the polygon;
     * otherwise it writes camera-space coordinates.
     */
    private boolean         vectorFlag2D                 = false;
    private int             vectorGroupNum;
    private boolean         vectorGroupOn;

    /**
     * Per-slot render record: visibility, screen bounding box and the pool slot it belongs to.
     */
    public class vector3DPoly
    {
        public boolean visible;
        public int     bounds2DT;
        public int     bounds2DB;
        public int     bounds2DL;
        public int     bounds2DR;
        public int     index;
    }

    /**
     * Camera state: position, angles in thousandths of a degree, a rotation applied before the
     * angles (RStrafe), an offset added in camera space afterwards (Strafe), and the near and far
     * ranges.
     */
    public class vectorCameraDef
    {
        public int cameraX;
        public int cameraY;
        public int cameraZ;
        public int cameraAngleX;
        public int cameraAngleY;
        public int cameraAngleZ;
        public int cameraRStrafeX;
        public int cameraRStrafeY;
        public int cameraRStrafeZ;
        public int cameraStrafeX;
        public int cameraStrafeY;
        public int cameraStrafeZ;
        public int cameraNear;
        public int cameraFar;

        public void cameraCopy(vectorCameraDef srcCamera)
        {
            cameraX = srcCamera.cameraX;
            cameraY = srcCamera.cameraY;
            cameraZ = srcCamera.cameraZ;
            cameraAngleX = srcCamera.cameraAngleX;
            cameraAngleY = srcCamera.cameraAngleY;
            cameraAngleZ = srcCamera.cameraAngleZ;
            cameraRStrafeX = srcCamera.cameraRStrafeX;
            cameraRStrafeY = srcCamera.cameraRStrafeY;
            cameraRStrafeZ = srcCamera.cameraRStrafeZ;
            cameraStrafeX = srcCamera.cameraStrafeX;
            cameraStrafeY = srcCamera.cameraStrafeY;
            cameraStrafeZ = srcCamera.cameraStrafeZ;
            cameraNear = srcCamera.cameraNear;
            cameraFar = srcCamera.cameraFar;
        }
    }

    /**
     * Four corners of a rectangle in world space, filled by vectorCameraGet3DViewBounds.
     */
    public class vector3DRectDef
    {
        public int xTL;
        public int yTL;
        public int zTL;
        public int xTR;
        public int yTR;
        public int zTR;
        public int xBR;
        public int yBR;
        public int zBR;
        public int xBL;
        public int yBL;
        public int zBL;
    }

    /**
     * Every slot is allocated up front and reused for each frame, so the rendering calls never
     * allocate slot objects.
     */
    public vector()
    {
        for (int i = 0; i < VECTOR_MAX_POLYS; i++)
        {
            vectorPolyDefList[i] = new polyDef();
            vector3DPolyList[i] = new vector3DPoly();
        }
    }

    /**
     * After this call the instance is unusable, because every array and the camera are null; the
     * vector3DPoly records are dropped without a dispose call.
     */
    public void dispose()
    {
        if (vectorPolyDefList != null)
        {
            for (int i = 0; i < VECTOR_MAX_POLYS; i++)
            {
                if (vectorPolyDefList[i] != null)
                {
                    vectorPolyDefList[i].dispose();
                    vectorPolyDefList[i] = null;
                }
            }

            vectorPolyDefList = null;
        }

        if (vector3DPolyList != null)
        {
            for (int i = 0; i < VECTOR_MAX_POLYS; i++)
            {
                if (vector3DPolyList[i] != null)
                {
                    vector3DPolyList[i] = null;
                }
            }

            vector3DPolyList = null;
        }

        if (vectorCurCam != null)
        {
            vectorCurCam = null;
        }

        if (vectorNearRect != null)
        {
            vectorNearRect = null;
        }

        if (vectorFarRect != null)
        {
            vectorFarRect = null;
        }

        if (vectorBoundsView != null)
        {
            vectorBoundsView = null;
        }

        if (vectorBoundsDest != null)
        {
            vectorBoundsDest = null;
        }

        if (vector3DPolyOrder != null)
        {
            vector3DPolyOrder = null;
        }

        if (vectorX2D != null)
        {
            vectorX2D = null;
        }

        if (vectorY2D != null)
        {
            vectorY2D = null;
        }

        if (vectorRenderOriginX != null)
        {
            vectorRenderOriginX = null;
        }

        if (vectorRenderOriginY != null)
        {
            vectorRenderOriginY = null;
        }

        if (vectorRenderOriginZ != null)
        {
            vectorRenderOriginZ = null;
        }
    }

    /**
     * Computes a*b/c rounded to nearest by adding c/2 before the integer division, e.g. (7,3,2)
     * gives (21+1)/2 = 11. Division truncates toward zero, so (-7,3,2) gives (-21+1)/2 = -10. A c
     * of 0 throws ArithmeticException.
     */
    public int vectorScale(int a, int b, int c)
    {
        return ((((a * b) + (c / 2)) / c));
    }

    /**
     * Rounds the hypotenuse to the nearest integer, e.g. (3,4) gives 5.
     */
    public int vectorGetLength(int a, int b)
    {
        return ((int) (Math.sqrt((a * a) + (b * b)) + 0.5));
    }

    /**
     * Returns 0 when the two points share x or y, so only the add-pi correction applies;
     * vectorGetAngleDegrees first turns its input so that it is in the first quadrant.
     */
    public double vectorGetAngleRadian(int x1, int y1, int x2, int y2)
    {
        double angleRadian;

        if ((x1 == x2) && (y1 == y2))
        {
            angleRadian = 0;
        }
        else
        {
            if ((x1 == x2) || (y1 == y2))
            {
                angleRadian = Math.atan(0);
            }
            else
            {
                angleRadian = Math.atan(((double) (y2 - y1)) / ((double) (x2 - x1)));
            }

            if (x2 < x1)
            {
                angleRadian += Math.PI;
            }
        }

        return (angleRadian);
    }

    /**
     * Gives a clockwise bearing in degrees with y pointing down: 0 is up, 90 is +x, 180 is +y and
     * 270 is -x. Each quadrant is first turned by a multiple of 90 degrees so that dx and dy are
     * both non-negative. For example, (0,0) to (10,-10) becomes (10,10), which gives 45.
     */
    public double vectorGetAngleDegrees(int x1, int y1, int x2, int y2)
    {
        int x3, y3;

        if ((x2 >= x1) && (y2 < y1))
        {
            x3 = (x1 + (y1 - y2));
            y3 = (y1 + (x2 - x1));
        }
        else if ((x2 < x1) && (y2 < y1))
        {
            x3 = (x1 + (x1 - x2));
            y3 = (y1 + (y1 - y2));
        }
        else if ((x2 < x1) && (y2 >= y1))
        {
            x3 = (x1 + (y2 - y1));
            y3 = (y1 + (x1 - x2));
        }
        else
        {
            x3 = x2;
            y3 = y2;
        }

        // Because the turned vector is in the first quadrant, this base angle lies between 0 and
        // 90 before the quadrant offset is added.
        double angleDegrees = (vectorGetAngleRadian(x1, y1, x3, y3) * 180) / Math.PI;

        if ((x2 > x1) && (y2 >= y1))
        {
            angleDegrees += 90;
        }
        else if ((x2 <= x1) && (y2 > y1))
        {
            angleDegrees += 180;
        }
        else if ((x2 < x1) && (y2 <= y1))
        {
            angleDegrees += 270;
        }

        return (angleDegrees);
    }

    /**
     * Rounds to thousandths of a degree, e.g. 45 degrees gives 45000; a bearing just under 360 can
     * round up to 360000.
     */
    public int vectorGetAngle1000s(int x1, int y1, int x2, int y2)
    {
        return ((int) (vectorGetAngleDegrees(x1, y1, x2, y2) * 1000 + 0.5));
    }

    // Difference between two angles in 1000ths of a degree, wrapped into [-180000, 180000)
    public int vectorGetDifAngle(int angle1, int angle2)
    {
        int angle = 0;

        // Example: angle1 350000 and angle2 10000 give -340000, which wraps to 20000, a clockwise
        // turn of 20 degrees.
        angle = (angle2 - angle1);
        while (angle < -180000)
        {
            angle = angle + 360000;
        }
        while (angle >= 180000)
        {
            angle = angle - 360000;
        }

        return (angle);
    }

    /**
     * Rotates (pts[0], pts[1]) about the origin; with y pointing down, a positive angle turns
     * clockwise on screen. For example, (10,0) by 90000 gives (0,10). Adding 0.5 and casting
     * truncates toward zero, so negative results round toward the positive side.
     */
    public void vector2DRotate(int[] pts, int rotateAngle1000s)
    {
        double sn = Math.sin(Math.toRadians(rotateAngle1000s / 1000.0));
        double cs = Math.cos(Math.toRadians(rotateAngle1000s / 1000.0));
        double x = pts[0];
        double y = pts[1];

        pts[0] = (int) (((x * cs) - (y * sn)) + 0.5);
        pts[1] = (int) (((x * sn) + (y * cs)) + 0.5);
    }

    /**
     * The point is shifted so that the center is at the origin, rotated, and then shifted back.
     */
    public void vector2DCenterRotate(int[] pts, int centerX, int centerY, int rotateAngle1000s)
    {
        pts[0] -= centerX;
        pts[1] -= centerY;
        vector2DRotate(pts, rotateAngle1000s);
        pts[0] += centerX;
        pts[1] += centerY;
    }

    /**
     * Turns the point about Z in the x-y plane, then about Y in the x-z plane, then about X in the
     * z-y plane. Intermediate values stay double, and rounding happens only when a value is
     * stored.
     */
    public void vector3DRotate(int[] pts, int rotateAngle1000sX, int rotateAngle1000sY, int rotateAngle1000sZ)
    {
        double y1, z1;
        double sn = Math.sin(Math.toRadians(rotateAngle1000sZ / 1000.0));
        double cs = Math.cos(Math.toRadians(rotateAngle1000sZ / 1000.0));
        double x2 = ((pts[0] * cs) - (pts[1] * sn));
        double y2 = ((pts[0] * sn) + (pts[1] * cs));

        sn = Math.sin(Math.toRadians(rotateAngle1000sY / 1000.0));
        cs = Math.cos(Math.toRadians(rotateAngle1000sY / 1000.0));
        pts[0] = (int) (((x2 * cs) - (pts[2] * sn)) + 0.5);
        z1 = ((x2 * sn) + (pts[2] * cs));
        sn = Math.sin(Math.toRadians(rotateAngle1000sX / 1000.0));
        cs = Math.cos(Math.toRadians(rotateAngle1000sX / 1000.0));
        pts[2] = (int) (((z1 * cs) - (y2 * sn)) + 0.5);
        y1 = ((y2 * cs) + (z1 * sn));
        pts[1] = (int) (y1 + 0.5);
    }

    /**
     * Undoes vector3DRotate by applying the negated angles in the reverse order X, Y, Z. After the
     * first step, local y holds the recovered depth and local z the recovered vertical value,
     * which is why the Y step reads y and the Z step reads z.
     */
    public void vectorReverse3DRotate(int[] pts, int rotateAngle1000sX, int rotateAngle1000sY, int rotateAngle1000sZ)
    {
        double x, y, z;
        double sn = Math.sin(Math.toRadians(-rotateAngle1000sX / 1000.0));
        double cs = Math.cos(Math.toRadians(-rotateAngle1000sX / 1000.0));

        y = ((pts[2] * cs) - (pts[1] * sn));
        z = ((pts[2] * sn) + (pts[1] * cs));
        sn = Math.sin(Math.toRadians(-rotateAngle1000sY / 1000.0));
        cs = Math.cos(Math.toRadians(-rotateAngle1000sY / 1000.0));
        x = ((pts[0] * cs) - (sn * y));
        pts[2] = (int) (((pts[0] * sn) + (cs * y)) + 0.5);
        sn = Math.sin(Math.toRadians(-rotateAngle1000sZ / 1000.0));
        cs = Math.cos(Math.toRadians(-rotateAngle1000sZ / 1000.0));
        pts[0] = (int) (((x * cs) - (z * sn)) + 0.5);
        pts[1] = (int) (((x * sn) + (z * cs)) + 0.5);
    }

    /**
     * Equivalent to the square root of x²+y²+z², rounded to nearest. The squares are int products,
     * so components beyond about 46340 overflow.
     */
    public int vector3DDistance(int x, int y, int z)
    {
        double xy;

        xy = Math.sqrt((x * x) + (z * z));
        return ((int) (Math.sqrt((y * y) + (xy * xy)) + 0.5));
    }

    public void vectorCamera3DToCamera2D(int[] pts)
    {
        // Perspective projection onto the near plane; points closer than 10 are left as they are
        if (pts[2] >= 10)
        {
            // Example: (100,50,200) with near 100 projects to (50,25); pts[2] keeps the depth.
            if (pts[0] != 0)
            {
                pts[0] = vectorScale(pts[0], vectorCurCam.cameraNear, pts[2]);
            }

            if (pts[1] != 0)
            {
                pts[1] = vectorScale(pts[1], vectorCurCam.cameraNear, pts[2]);
            }
        }
    }

    /**
     * Exact reverse of vectorWorld3DToCamera3D: it removes the strafe, undoes the camera angles,
     * undoes the RStrafe turn, adds the position back and flips the depth.
     */
    public void vectorCamera3DToWorld3D(int[] pts)
    {
        pts[0] -= vectorCurCam.cameraStrafeX;
        pts[1] -= vectorCurCam.cameraStrafeY;
        pts[2] -= vectorCurCam.cameraStrafeZ;
        vectorReverse3DRotate(pts, vectorCurCam.cameraAngleX, vectorCurCam.cameraAngleY, vectorCurCam.cameraAngleZ);
        vector3DRotate(pts, -vectorCurCam.cameraRStrafeX, -vectorCurCam.cameraRStrafeY, -vectorCurCam.cameraRStrafeZ);
        pts[0] += vectorCurCam.cameraX;
        pts[1] += vectorCurCam.cameraY;
        // The depth flip is its own inverse, so the same expression serves both directions.
        pts[2] = (vectorCurCam.cameraZ - pts[2]);
    }

    public void vectorCamera2DToCamera3D(int[] pts)
    {
        // Inverse of the near-plane projection, using the depth already in pts[2]
        if (pts[2] >= 10)
        {
            if (pts[0] != 0)
            {
                // Example: (50,25) at depth 200 with near 100 returns to (100,50).
                pts[0] = vectorScale(pts[0], pts[2], vectorCurCam.cameraNear);
            }

            if (pts[1] != 0)
            {
                pts[1] = vectorScale(pts[1], pts[2], vectorCurCam.cameraNear);
            }
        }
    }

    /**
     * The caller must set pts[2] to the camera-space depth beforehand, because the unprojection
     * reads it.
     */
    public void vectorCamera2DToWorld3D(int[] pts)
    {
        vectorCamera2DToCamera3D(pts);
        vectorCamera3DToWorld3D(pts);
    }

    /**
     * Translates to the camera, flips z so that larger world z means smaller depth, applies the
     * RStrafe turn and then the camera angles, and finally adds the strafe in camera space.
     */
    public void vectorWorld3DToCamera3D(int[] pts)
    {
        pts[0] -= vectorCurCam.cameraX;
        pts[1] -= vectorCurCam.cameraY;
        pts[2] = (vectorCurCam.cameraZ - pts[2]);
        vectorReverse3DRotate(pts, -vectorCurCam.cameraRStrafeX, -vectorCurCam.cameraRStrafeY, -vectorCurCam.cameraRStrafeZ);
        vector3DRotate(pts, vectorCurCam.cameraAngleX, vectorCurCam.cameraAngleY, vectorCurCam.cameraAngleZ);
        pts[0] += vectorCurCam.cameraStrafeX;
        pts[1] += vectorCurCam.cameraStrafeY;
        pts[2] += vectorCurCam.cameraStrafeZ;
    }

    public void vectorWorld3DToCamera2D(int[] pts)
    {
        vectorWorld3DToCamera3D(pts);
        vectorCamera3DToCamera2D(pts);
    }

    /**
     * Keeps the camera-space point in vectorLast* before projecting, then offsets it by the view
     * origin. Returns true only when the depth lies in [-near, far] and the point lies inside the
     * view bounds, tested on the projected coordinates.
     */
    public boolean vectorWorld3DToScreen(int[] pts)
    {
        vectorWorld3DToCamera3D(pts);
        vectorLastX = pts[0];
        vectorLastY = pts[1];
        vectorLastZ = pts[2];
        vectorCamera3DToCamera2D(pts);
        pts[0] += vectorView2DX;
        pts[1] += vectorView2DY;

        return (!((pts[2] > vectorCurCam.cameraFar) || (pts[2] < -vectorCurCam.cameraNear) ||
              (pts[0] < vectorBoundsView.left) || (pts[0] > vectorBoundsView.right) ||
              (pts[1] < vectorBoundsView.top) || (pts[1] > vectorBoundsView.bottom)));
    }

    /**
     * Rewrites the pool polygon's own points, so it must run once per fresh copy; a second call
     * would transform them again. With zero points, the bounds keep old values and the depth range
     * stays 0. The per-point result of vectorWorld3DToScreen is ignored, and visibility is decided
     * for the whole polygon.
     */
    public boolean vector3DPolyMake2D(vector3DPoly poly)
    {
        int[] pts = new int[3];
        int minZ = 0, maxZ = 0;

        polyDef p = vectorPolyDefList[poly.index];

        for (int j = 0; j < p.numPoints; j++)
        {
            pts[0] = p.ptX[j];
            pts[1] = p.ptY[j];
            pts[2] = p.ptZ[j];
            vectorWorld3DToScreen(pts);
            vectorX2D[j] = pts[0];
            vectorY2D[j] = pts[1];

            if (vectorFlag2D == true)
            {
                p.ptX[j] = pts[0];
                p.ptY[j] = pts[1];
                p.ptZ[j] = 0;
            }
            else
            {
                p.ptX[j] = vectorLastX;
                p.ptY[j] = vectorLastY;
                p.ptZ[j] = vectorLastZ;
            }

            if ((j == 0) || (pts[1] < poly.bounds2DT))
            {
                poly.bounds2DT = pts[1];
            }
            if ((j == 0) || (pts[0] < poly.bounds2DL))
            {
                poly.bounds2DL = pts[0];
            }
            if ((j == 0) || (pts[1] > poly.bounds2DB))
            {
                poly.bounds2DB = pts[1];
            }
            if ((j == 0) || (pts[0] > poly.bounds2DR))
            {
                poly.bounds2DR = pts[0];
            }
            if ((j == 0) || (vectorLastZ < minZ))
            {
                minZ = vectorLastZ;
            }
            if ((j == 0) || (vectorLastZ > maxZ))
            {
                maxZ = vectorLastZ;
            }
        }

        // Compares the bearings of edges 0→1 and 1→2; a counter-clockwise turn on screen marks a
        // back face. Example: (0,0),(10,0),(10,-10) gives 90000 and then 0, a difference of
        // -90000, so the polygon is flagged as back-facing.
        p.lookingAtBack = false;
        if (p.numPoints > 2)
        {
            int a1 = vectorGetAngle1000s(vectorX2D[0], vectorY2D[0], vectorX2D[1], vectorY2D[1]);
            int a2 = vectorGetAngle1000s(vectorX2D[1], vectorY2D[1], vectorX2D[2], vectorY2D[2]);

            if (vectorGetDifAngle(a1, a2) < 0)
            {
                p.lookingAtBack = true;
            }
        }

        // The polygon is culled only when all of it is beyond far or all of it is behind -near;
        // otherwise any overlap of its box with the view bounds makes it visible.
        if ((minZ > vectorCurCam.cameraFar) || (maxZ < -vectorCurCam.cameraNear))
        {
            poly.visible = false;
        }
        else
        {
            if ((poly.bounds2DT > vectorBoundsView.bottom) || (poly.bounds2DL > vectorBoundsView.right) || (poly.bounds2DB < vectorBoundsView.top) || (poly.bounds2DR < vectorBoundsView.left))
            {
                poly.visible = false;
            }
            else
            {
                poly.visible = true;
            }
        }

        return (poly.visible);
    }

    /**
     * Slots are not cleared, because each is overwritten when reused; the group number goes back
     * to 0, so the next vectorRenderPolysBegin starts at group 1.
     */
    public void vector3DPolyListReset()
    {
        vector3DPolyCount = 0;
        vectorGroupNum = 0;
        vectorGroupOn = false;
        vectorLast3DPoly = null;
        vectorLastPoly = null;
    }

    /**
     * Once the count reaches 255, each later call sets the count back to 255 and returns slot 254
     * again, overwriting it.
     */
    public vector3DPoly vector3DPolyListNextPoly()
    {
        vector3DPolyOrder[vector3DPolyCount] = vector3DPolyCount;
        vector3DPolyCount++;
        if (vector3DPolyCount >= VECTOR_MAX_POLYS)
        {
            vector3DPolyCount = VECTOR_MAX_POLYS - 1;
        }
        vector3DPoly poly = vector3DPolyList[vector3DPolyCount - 1];
        poly.index = (vector3DPolyCount - 1);

        return (poly);
    }

    public vector3DPoly vector3DPolyListLastPoly()
    {
        vector3DPoly poly = null;

        if (vector3DPolyCount == 0)
        {
            poly = null;
        }
        else
        {
            poly = vector3DPolyList[vector3DPolyCount - 1];
        }

        return (poly);
    }

    public int vector3DPolyListGetNumPolies()
    {
        return (vector3DPolyCount);
    }

    /**
     * polyNum is a list position resolved through vector3DPolyOrder; the method returns null when
     * the position is out of range or, if validate is set, when the polygon is hidden.
     */
    public polyDef vector3DPolyListGetPoly(int polyNum, boolean validate)
    {
        if ((polyNum < 0) || (polyNum >= vector3DPolyCount))
        {
            return (null);
        }

        if ((validate == true) && (vector3DPolyList[vector3DPolyOrder[polyNum]].visible == false))
        {
            return (null);
        }

        return (vectorPolyDefList[vector3DPolyList[vector3DPolyOrder[polyNum]].index]);
    }

    /**
     * For each point, turns about Z in x-y around pivot 2, then about Y in x-z around pivot 1,
     * then about X in z-y around pivot 0, rounding to int after each turn. The method returns
     * early only when all three angles are 0.
     */
    public void vectorRenderRotate(vector3DPoly poly)
    {
        int[] pts = new int[3];

        if ((vectorRenderAngleX == 0) && (vectorRenderAngleY == 0) && (vectorRenderAngleZ == 0))
        {
            return;
        }

        polyDef p = vectorPolyDefList[poly.index];

        for (int i = 0; i < p.numPoints; i++)
        {
            pts[0] = p.ptX[i] - vectorRenderOriginX[2];
            pts[1] = p.ptY[i] - vectorRenderOriginY[2];
            vector2DRotate(pts, vectorRenderAngleZ);
            p.ptX[i] = pts[0] + vectorRenderOriginX[2];
            p.ptY[i] = pts[1] + vectorRenderOriginY[2];
            pts[0] = p.ptX[i] - vectorRenderOriginX[1];
            pts[1] = p.ptZ[i] - vectorRenderOriginZ[1];
            vector2DRotate(pts, vectorRenderAngleY);
            p.ptX[i] = pts[0] + vectorRenderOriginX[1];
            p.ptZ[i] = pts[1] + vectorRenderOriginZ[1];
            pts[0] = p.ptZ[i] - vectorRenderOriginZ[0];
            pts[1] = p.ptY[i] - vectorRenderOriginY[0];
            vector2DRotate(pts, vectorRenderAngleX);
            p.ptZ[i] = pts[0] + vectorRenderOriginZ[0];
            p.ptY[i] = pts[1] + vectorRenderOriginY[0];
        }
    }

    /**
     * rotateNum selects the axis whose pivot is set: 0 for X, 1 for Y, 2 for Z; any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    public void vectorRenderSetOrigin(int x, int y, int z, int rotateNum)
    {
        vectorRenderOriginX[rotateNum] = x;
        vectorRenderOriginY[rotateNum] = y;
        vectorRenderOriginZ[rotateNum] = z;
    }

    /**
     * These angles stay in force for every later vectorRenderPolyDef until they are set again.
     */
    public void vectorRenderSetAngle(int angle1000sX, int angle1000sY, int angle1000sZ)
    {
        vectorRenderAngleX = angle1000sX;
        vectorRenderAngleY = angle1000sY;
        vectorRenderAngleZ = angle1000sZ;
    }

    public vector3DPoly vectorRenderGetLast3DPoly()
    {
        return (vectorLast3DPoly);
    }

    public polyDef vectorRenderGetLastPoly()
    {
        return (vectorLastPoly);
    }

    /**
     * Needs a polygon rendered since the last reset, because vectorLastPoly is null right after
     * vector3DPolyListReset. Passing false hides back-facing polygons; passing true hides
     * front-facing ones.
     */
    public boolean vectorRenderCullLastPoly(boolean cullWhenLookingAtBack)
    {
        boolean culled = false;

        if (vectorLastPoly.lookingAtBack != cullWhenLookingAtBack)
        {
            vectorLast3DPoly.visible = false;
            culled = true;
        }

        return (culled);
    }

    /**
     * The source is copied before any change, so the caller's polygon is left untouched. The
     * render rotation has to run on world coordinates before vector3DPolyMake2D overwrites them
     * with camera or screen values.
     */
    public boolean vectorRenderPolyDef(polyDef srcPoly)
    {
        vector3DPoly new3DPoly = vector3DPolyListNextPoly();
        polyDef newPoly = vectorPolyDefList[new3DPoly.index];

        newPoly.polyDefCopy(srcPoly);
        if (vectorGroupOn == true)
        {
            newPoly.groupNum = vectorGroupNum;
        }
        else
        {
            newPoly.groupNum = 0;
        }
        vectorRenderRotate(new3DPoly);
        vectorLast3DPoly = new3DPoly;
        vectorLastPoly = newPoly;
        return (vector3DPolyMake2D(new3DPoly));
    }

    /**
     * Each bracket gets a new group number; polygons rendered outside a bracket get group 0.
     */
    public void vectorRenderPolysBegin()
    {
        vectorGroupNum++;
        vectorGroupOn = true;
    }

    public void vectorRenderPolysEnd()
    {
        vectorGroupOn = false;
    }

    /**
     * px and py are in hundred-thousandths of the distance from the view origin to the destination
     * edge, and pz is in hundred-thousandths of the far range. A negative pz is instead taken, by
     * its magnitude, as a raw depth. Example: right edge 320, view X 160 and px 50000 give
     * (50050/100)=500, then 160*500/1000 = 80.
     */
    public void vectorCameraGetFocus(int px, int py, int pz, int[] pts)
    {
        boolean rawDepth = false;

        if (pz < 0)
        {
            pz = -pz;
            rawDepth = true;
        }
        px = ((px + 50) / 100);
        py = ((py + 50) / 100);
        if (rawDepth == false)
        {
            pz = ((pz + 50) / 100);
        }
        if (px >= 0)
        {
            pts[0] = (((vectorBoundsDest.right - vectorView2DX) * px) / 1000);
        }
        else
        {
            pts[0] = (((vectorView2DX - vectorBoundsDest.left) * px) / 1000);
        }
        if (py >= 0)
        {
            pts[1] = (((vectorBoundsDest.bottom - vectorView2DY) * py) / 1000);
        }
        else
        {
            pts[1] = (((vectorView2DY - vectorBoundsDest.top) * py) / 1000);
        }
        if (rawDepth == true)
        {
            pts[2] = pz;
        }
        else
        {
            pts[2] = ((vectorCurCam.cameraFar * pz) / 1000);
        }
        // Adding near places depth 0 on the near plane, matching the far corners of
        // vectorCameraGet3DViewBounds at far+near.
        pts[2] += vectorCurCam.cameraNear;
        // The x and y values are used as camera-space offsets without unprojection, because this
        // call skips vectorCamera2DToCamera3D.
        vectorCamera3DToWorld3D(pts);
    }

    public void vectorCameraGet3DViewBounds(vector3DRectDef camRect, vector3DRectDef viewRect)
    {
        int[] pts = new int[3];
        int halfX, halfY;

        if (camRect == null)
        {
            camRect = vectorNearRect;
        }
        if (viewRect == null)
        {
            viewRect = vectorFarRect;
        }
        // Half the destination size, e.g. 320 wide gives 160; corners are measured from the camera
        // axis, not from the view origin.
        halfX = ((vectorBoundsDest.right - vectorBoundsDest.left) / 2);
        halfY = ((vectorBoundsDest.bottom - vectorBoundsDest.top) / 2);
        pts[0] = -halfX;
        pts[1] = -halfY;
        // At depth near, the unprojection scales by near/near, so the near corners keep the screen
        // offsets in camera space.
        pts[2] = vectorCurCam.cameraNear;
        vectorCamera2DToWorld3D(pts);
        camRect.xTL = pts[0];
        camRect.yTL = pts[1];
        camRect.zTL = pts[2];
        pts[0] = halfX;
        pts[1] = -halfY;
        pts[2] = vectorCurCam.cameraNear;
        vectorCamera2DToWorld3D(pts);
        camRect.xTR = pts[0];
        camRect.yTR = pts[1];
        camRect.zTR = pts[2];
        pts[0] = halfX;
        pts[1] = halfY;
        pts[2] = vectorCurCam.cameraNear;
        vectorCamera2DToWorld3D(pts);
        camRect.xBR = pts[0];
        camRect.yBR = pts[1];
        camRect.zBR = pts[2];
        pts[0] = -halfX;
        pts[1] = halfY;
        pts[2] = vectorCurCam.cameraNear;
        vectorCamera2DToWorld3D(pts);
        camRect.xBL = pts[0];
        camRect.yBL = pts[1];
        camRect.zBL = pts[2];
        pts[0] = -halfX;
        pts[1] = -halfY;
        // At far+near, the unprojection scales the offsets by (far+near)/near, which widens the
        // rectangle.
        pts[2] = (vectorCurCam.cameraFar + vectorCurCam.cameraNear);
        vectorCamera2DToWorld3D(pts);
        viewRect.xTL = pts[0];
        viewRect.yTL = pts[1];
        viewRect.zTL = pts[2];
        pts[0] = halfX;
        pts[1] = -halfY;
        pts[2] = (vectorCurCam.cameraFar + vectorCurCam.cameraNear);
        vectorCamera2DToWorld3D(pts);
        viewRect.xTR = pts[0];
        viewRect.yTR = pts[1];
        viewRect.zTR = pts[2];
        pts[0] = halfX;
        pts[1] = halfY;
        pts[2] = (vectorCurCam.cameraFar + vectorCurCam.cameraNear);
        vectorCamera2DToWorld3D(pts);
        viewRect.xBR = pts[0];
        viewRect.yBR = pts[1];
        viewRect.zBR = pts[2];
        pts[0] = -halfX;
        pts[1] = halfY;
        pts[2] = (vectorCurCam.cameraFar + vectorCurCam.cameraNear);
        vectorCamera2DToWorld3D(pts);
        viewRect.xBL = pts[0];
        viewRect.yBL = pts[1];
        viewRect.zBL = pts[2];
    }

    public int vectorCameraGetRangeCamera()
    {
        return (vectorCurCam.cameraNear);
    }

    public int vectorCameraGetRangeHorizon()
    {
        return (vectorCurCam.cameraFar);
    }

    public void vectorCameraSetRange(int nearRange, int farRange)
    {
        vectorCurCam.cameraNear = nearRange;
        vectorCurCam.cameraFar = farRange;
    }

    public void vectorCameraGet3DPos(int[] pts)
    {
        pts[0] = vectorCurCam.cameraX;
        pts[1] = vectorCurCam.cameraY;
        pts[2] = vectorCurCam.cameraZ;
    }

    public void vectorCameraSet3DPos(int cameraX, int cameraY, int cameraZ)
    {
        vectorCurCam.cameraX = cameraX;
        vectorCurCam.cameraY = cameraY;
        vectorCurCam.cameraZ = cameraZ;
    }

    public void vectorCameraGetAngle(int[] angle)
    {
        angle[0] = vectorCurCam.cameraAngleX;
        angle[1] = vectorCurCam.cameraAngleY;
        angle[2] = vectorCurCam.cameraAngleZ;
    }

    public void vectorCameraSetAngle(int angle1000sX, int angle1000sY, int angle1000sZ)
    {
        vectorCurCam.cameraAngleX = angle1000sX;
        vectorCurCam.cameraAngleY = angle1000sY;
        vectorCurCam.cameraAngleZ = angle1000sZ;
    }

    public void vectorCameraGetRotatedStrafe(int[] pts)
    {
        pts[0] = vectorCurCam.cameraRStrafeX;
        pts[1] = vectorCurCam.cameraRStrafeY;
        pts[2] = vectorCurCam.cameraRStrafeZ;
    }

    public void vectorCameraSetRotatedStrafe(int cameraRStrafeX, int cameraRStrafeY, int cameraRStrafeZ)
    {
        vectorCurCam.cameraRStrafeX = cameraRStrafeX;
        vectorCurCam.cameraRStrafeY = cameraRStrafeY;
        vectorCurCam.cameraRStrafeZ = cameraRStrafeZ;
    }

    public void vectorCameraGetStrafe(int[] pts)
    {
        pts[0] = vectorCurCam.cameraStrafeX;
        pts[1] = vectorCurCam.cameraStrafeY;
        pts[2] = vectorCurCam.cameraStrafeZ;
    }

    public void vectorCameraSetStrafe(int cameraStrafeX, int cameraStrafeY, int cameraStrafeZ)
    {
        vectorCurCam.cameraStrafeX = cameraStrafeX;
        vectorCurCam.cameraStrafeY = cameraStrafeY;
        vectorCurCam.cameraStrafeZ = cameraStrafeZ;
    }

    public void vectorCameraGetCamera(vectorCameraDef destCamera)
    {
        destCamera.cameraCopy(vectorCurCam);
    }

    public void vectorCameraSetCamera(vectorCameraDef srcCamera)
    {
        vectorCurCam.cameraCopy(srcCamera);
    }

    /**
     * Adds the strafe offset to the camera position directly, without any rotation, before
     * measuring the distance.
     */
    public int vectorCameraDistance(int x, int y, int z)
    {
        int x0, y0, z0, x1, y1, z1;
        int[] pts = new int[3];

        vectorCameraGet3DPos(pts);
        x0 = pts[0];
        y0 = pts[1];
        z0 = pts[2];
        vectorCameraGetStrafe(pts);
        x1 = pts[0];
        y1 = pts[1];
        z1 = pts[2];
        return (vector3DDistance((x0 + x1 - x), (y0 + y1 - y), (z0 + z1 - z)));
    }

    /**
     * A null argument skips that copy.
     */
    public void vectorViewGet2DBounds(rectDef destBounds, rectDef viewBounds)
    {
        if (destBounds != null)
        {
            destBounds.copyRect(vectorBoundsDest);
        }

        if (viewBounds != null)
        {
            viewBounds.copyRect(vectorBoundsView);
        }
    }

    /**
     * The destination bounds are copied before centering, so the view origin becomes the center of
     * the new bounds.
     */
    public void vectorViewSet2DBounds(rectDef destBounds, rectDef viewBounds, boolean center)
    {
        if (destBounds != null)
        {
            vectorBoundsDest.copyRect(destBounds);
            if (center == true)
            {
                vectorViewSet2DPos(vectorBoundsDest.centerX(), vectorBoundsDest.centerY());
            }
        }

        if (viewBounds != null)
        {
            vectorBoundsView.copyRect(viewBounds);
        }
    }

    public int vectorViewGet2DPosX()
    {
        return (vectorView2DX);
    }

    public int vectorViewGet2DPosY()
    {
        return (vectorView2DY);
    }

    /**
     * Screen point where the camera axis lands; it is added to every projected point.
     */
    public void vectorViewSet2DPos(int x, int y)
    {
        vectorView2DX = x;
        vectorView2DY = y;
    }
}
