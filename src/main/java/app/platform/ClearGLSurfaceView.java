/*
 * Hosts the activity's OpenGL view: the constructor attaches a ClearRenderer that draws through
 * the activity's engine, and every touch becomes an engine click-down, click-up or move call.
 * Successive downs are counted as multi-clicks from the time and position of the previous down. An
 * up that the engine marks as unused toggles the system bars.
 */
package app.platform;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

//-------------------------------------------------------------------------------------------------

class ClearGLSurfaceView extends GLSurfaceView {

//-------------------------------------------------------------------------------------------------

private myActivity theContext;
private ClearRenderer theRenderer;
/**
 * Uptime of the last down; theClickX and theClickY keep its position until the next down reuses
 * them for the distance test.
 */
private long theClickTime = 0;
private int theClickNum = 1;
private int theClickX;
private int theClickY;

//-------------------------------------------------------------------------------------------------

public ClearGLSurfaceView(Context context)
	{
	super(context);
	// The cast means only a myActivity may construct this view.
	theContext = (myActivity)context;
	theRenderer = new ClearRenderer(theContext);
	setRenderer(theRenderer);
	}

//-------------------------------------------------------------------------------------------------

public boolean onTouchEvent(MotionEvent event)
	{
	int action = event.getAction();
	int x = (int)event.getX();
	int y = (int)event.getY();

	if (action == MotionEvent.ACTION_DOWN)
		{
		// A down within 750 ms of the previous one continues the click run only if it lies less
		// than 32 pixels away on each axis; for example, a down at (100,100) followed 300 ms later
		// by one at (110,90) gives deltas -10 and 10, so theClickNum becomes 2.
		if (SystemClock.uptimeMillis() - theClickTime <= 750)
			{
			theClickX -= x;
			theClickY -= y;
			if (theClickX <= -32 || theClickX >= 32 || theClickY <= -32 || theClickY >= 32)
				theClickNum = 1;
			else theClickNum++;
			}
		else theClickNum = 1;
		theClickX = x;
		theClickY = y;
		theClickTime = SystemClock.uptimeMillis();
		}

	if (action == MotionEvent.ACTION_DOWN)
		theContext.theMain.mainClickDown(x, y, theClickNum, false, false);
	else if (action == MotionEvent.ACTION_UP)
		theContext.theMain.mainClickUp(x, y, theClickNum, false, false);
	else if (action == MotionEvent.ACTION_MOVE)
		theContext.theMain.mainMouseMoved(x, y);

	// Once the engine marks the touch as unused, the up toggles the bars, and clearing the flag
	// stops later ups from toggling again.
	if (theContext.theMain.touchWasUnused && action == MotionEvent.ACTION_UP)
		{
		theContext.sysOverlayToggle();
		theContext.theMain.touchWasUnused = false;
		}

	return true;
	}

//-------------------------------------------------------------------------------------------------
} // ClearGLSurfaceView
//-------------------------------------------------------------------------------------------------
