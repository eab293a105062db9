// The host's part of running the app under Robolectric: Android's lifecycle through Robolectric's
// activity controller, and the GL thread's part with the stand-in glDevice (surface created and
// changed, then one onDrawFrame a frame while Robolectric's clock advances). None of the app's logic.
package host;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.platform.myActivity;
import app.platform.myApp;

//-------------------------------------------------------------------------------------------------

public class appHost {

//-------------------------------------------------------------------------------------------------

public static final int FRAME_MS = 16;

public ActivityController<myActivity> controller;
public myActivity activity;
public GLSurfaceView view;
public GLSurfaceView.Renderer renderer;
public GL10 gl = glDevice.newGL();
public int width, height;
private long downTime;

//-------------------------------------------------------------------------------------------------

public appHost(int screenWidth, int screenHeight)
	{
	width = screenWidth;
	height = screenHeight;
	start();
	}

//-------------------------------------------------------------------------------------------------

public void start()
	{
	controller = Robolectric.buildActivity(myActivity.class).create().start().resume();
	activity = controller.get();
	view = ReflectionHelpers.getField(activity, "theGLView");
	renderer = ReflectionHelpers.getField(view, "theRenderer");
	renderer.onSurfaceCreated(gl, null);
	renderer.onSurfaceChanged(gl, width, height);
	}

//-------------------------------------------------------------------------------------------------

public void frames(int n)
	{
	for (int i = 0; i < n; i++)
		{
		ShadowLooper.idleMainLooper(FRAME_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
		renderer.onDrawFrame(gl);
		}
	}

//-------------------------------------------------------------------------------------------------

public void touch(int action, int x, int y)
	{
	if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
	MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
	view.dispatchTouchEvent(event);
	event.recycle();
	}

//-------------------------------------------------------------------------------------------------

public void tap(int x, int y)
	{
	touch(MotionEvent.ACTION_DOWN, x, y);
	frames(2);
	touch(MotionEvent.ACTION_UP, x, y);
	frames(2);
	}

//-------------------------------------------------------------------------------------------------
// Lines: "down x y", "move x y", "up x y", "wait n" (frames); '#' starts a comment

public void runScript(File script) throws Exception
	{
	for (String line : Files.readAllLines(script.toPath()))
		{
		String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
		if (w[0].isEmpty()) continue;
		if (w[0].equals("wait")) frames(Integer.parseInt(w[1]));
		else touch(w[0].equals("down") ? MotionEvent.ACTION_DOWN : w[0].equals("move") ? MotionEvent.ACTION_MOVE
				 : MotionEvent.ACTION_UP, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
		}
	}

//-------------------------------------------------------------------------------------------------

public void pause()
	{
	controller.pause();
	}

//-------------------------------------------------------------------------------------------------
// A new start of the app on what it saved: the Application's onCreate again, then a new activity

public void restart()
	{
	controller.pause().stop().destroy();
	((myApp)RuntimeEnvironment.getApplication()).onCreate();
	start();
	}

//-------------------------------------------------------------------------------------------------

public static Map<String, Object> savedPrefs()
	{
	Context context = RuntimeEnvironment.getApplication();
	Map<String, Object> saved = new TreeMap<String, Object>(PreferenceManager.getDefaultSharedPreferences(context).getAll());
	for (File f : context.getFilesDir().listFiles())
		{
		StringBuilder hex = new StringBuilder(f.length() + " bytes:");
		try { for (byte b : Arrays.copyOf(Files.readAllBytes(f.toPath()), 24)) hex.append(String.format(" %02x", b)); }
		catch (java.io.IOException e) { hex.append(" unreadable"); }
		saved.put("file " + f.getName(), hex + (f.length() > 24 ? " ..." : ""));
		}
	return saved;
	}

//-------------------------------------------------------------------------------------------------
} // appHost
//-------------------------------------------------------------------------------------------------
