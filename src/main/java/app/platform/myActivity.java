/*
 * Runs the full-screen activity around objects that the application creates once: it fetches the
 * engine, GL wrapper, renderer and start time from myApp, registers itself there and shows a
 * ClearGLSurfaceView. Lifecycle calls pause and resume the GL view and tell the engine to exit or
 * unload, and setGL swaps in a new GL context. The sysOverlay methods work on the navigation and
 * status bars from API 16 on; below that they do nothing or report the bars as shown.
 */
package app.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.khronos.opengles.GL10;

import solitaire.engine.engine;

import tools.common.render;
import tools.platform.myGL;

//-------------------------------------------------------------------------------------------------

public class myActivity extends Activity {

//-------------------------------------------------------------------------------------------------

protected engine theMain;
/**
 * The renderer's frame clock counts from this value, and ClearRenderer resets it when the scaled
 * time grows too large.
 */
protected long theStartTime;
private GLSurfaceView theGLView;
private myGL theMyGL;
private render theRender;
private myApp theApp;

//-------------------------------------------------------------------------------------------------

protected void onCreate(Bundle data)
	{
	super.onCreate(data);

	// Window features must be requested before setContentView below, or Android throws.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						 WindowManager.LayoutParams.FLAG_FULLSCREEN);

	theApp = (myApp)getApplication();
	// Registering the activity makes the engine callbacks report the app as in the foreground, and
	// it allows sounds and URL launches.
	theApp.setActivity(this);

	theMyGL = theApp.getMyGL();
	theRender = theApp.getRender();
	theMain = theApp.getEngine();
	theStartTime = theApp.getStartTime();

	// Makes the hardware volume keys adjust the music stream while this activity is in front.
	setVolumeControlStream(AudioManager.STREAM_MUSIC);

	// Comes after the fetches above because the renderer reads theMain and theStartTime from this
	// activity in its callbacks.
	theGLView = new ClearGLSurfaceView(this);
	setContentView(theGLView);

	myLicense.doLicensing(this, theMain);
	}

//-------------------------------------------------------------------------------------------------

protected void onSaveInstanceState(Bundle outState)
	{
	super.onSaveInstanceState(outState);

	// Engine resources are unloaded only once a GL context has been attached.
	if (theMain != null && theMyGL != null && theMyGL.gl != null)
		theMain.mainUnload();
	}

//-------------------------------------------------------------------------------------------------

protected void onPause()
	{
	super.onPause();

	// GLSurfaceView needs onPause and onResume forwarded to it; this stops rendering before the
	// engine exits and the preferences are written.
	theGLView.onPause();
	if (theMain != null) theMain.mainExit();
	theApp.flushPreferences();
	}

//-------------------------------------------------------------------------------------------------

protected void onResume()
	{
	super.onResume();

	theGLView.onResume();
	}

//-------------------------------------------------------------------------------------------------

protected void setGL(GL10 gl)
	{
	// Before the new context is stored, the engine unloads what it built on any previous context,
	// and renderPrep then runs against the new one.
	if (theMain != null && theMyGL != null && theMyGL.gl != null)
		theMain.mainUnload();

	if (theMyGL != null) theMyGL.myGLSetGL(gl);
	if (theRender != null) theRender.renderPrep();
	}

//-------------------------------------------------------------------------------------------------

@SuppressLint("InlinedApi")
public boolean sysOverlayCanHide()
	{
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) return true;
	return false;
	}

//-------------------------------------------------------------------------------------------------

@SuppressLint("InlinedApi")
public boolean sysOverlayIsOn()
	{
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return true;
	if ((getWindow().getDecorView().getSystemUiVisibility() &
		 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) return true;
	return false;
	}

//-------------------------------------------------------------------------------------------------

@SuppressLint("InlinedApi")
public void sysOverlayToggle()
	{
 	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;
	View theView = getWindow().getDecorView();
	int flags = theView.getSystemUiVisibility();
	// Only the hide-navigation bit decides the direction: when it is clear, both it and the
	// fullscreen bit are set, and otherwise both are cleared, leaving other flags untouched.
	flags = (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
			? flags |  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			: flags & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_FULLSCREEN;
	theView.setSystemUiVisibility(flags);
	}

//-------------------------------------------------------------------------------------------------

@SuppressLint("InlinedApi")
public void sysOverlayHide()
	{
 	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;
	View theView = getWindow().getDecorView();
	int flags = theView.getSystemUiVisibility();
	theView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

//-------------------------------------------------------------------------------------------------

@SuppressLint("InlinedApi")
public void sysOverlayShow()
	{
 	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;
	View theView = getWindow().getDecorView();
	int flags = theView.getSystemUiVisibility();
	theView.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

//-------------------------------------------------------------------------------------------------
} // myActivity
//-------------------------------------------------------------------------------------------------
