/*
 * Drives drawing for the GL view: a new GL surface is handed to the activity, size changes are
 * forwarded as screen bounds, and each frame passes the engine a scaled elapsed time counted from
 * the activity's start time.
 */
package app.platform;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//-------------------------------------------------------------------------------------------------

class ClearRenderer implements GLSurfaceView.Renderer {

//-------------------------------------------------------------------------------------------------

private myActivity theContext;
private long theCurrentTime;

//-------------------------------------------------------------------------------------------------

public ClearRenderer(myActivity context)
	{
	theContext = context;
	}

//-------------------------------------------------------------------------------------------------

public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
	theContext.setGL(gl);
	}

//-------------------------------------------------------------------------------------------------

public void onSurfaceChanged(GL10 gl, int width, int height)
	{
	if (theContext.theMain != null)
		{
		// Bounds are set twice, once with the last argument true and once false, and each call
		// passes height before width; nothing is sent while the engine is absent.
		theContext.theMain.mainSetScreenBounds(0, 0, height, width, true);
		theContext.theMain.mainSetScreenBounds(0, 0, height, width, false);
		}
	}

//-------------------------------------------------------------------------------------------------

public void onDrawFrame(GL10 gl)
	{
	// Elapsed uptime is scaled by 6, so 1000 ms after the start gives 6000; once the value passes
	// 0x7FFF0000 the start time is reset, so the int cast below stays positive.
	theCurrentTime = (SystemClock.uptimeMillis() - theContext.theStartTime) * 6;
	if (theCurrentTime > 0x7FFF0000)
		{
		theContext.theStartTime = SystemClock.uptimeMillis();
		theCurrentTime = 0;
		}

	if (theContext.theMain != null)
		theContext.theMain.mainDrawScreen((int)theCurrentTime);
	}

//-------------------------------------------------------------------------------------------------
} // ClearRenderer
//-------------------------------------------------------------------------------------------------
