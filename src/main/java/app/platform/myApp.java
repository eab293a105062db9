/*
 * Creates the engine, renderer, GL wrapper and preferences once in onCreate, so they outlive any
 * single activity, and hands them to myActivity through getters. The inner systemCallbacks object
 * is what the engine calls for state, random numbers, the date, resource files, sounds and URL
 * launches. Several of its answers depend on whether an activity has been registered through
 * setActivity.
 */
package app.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import solitaire.engine.appDef;
import solitaire.engine.engine;

import tools.common.render;
import tools.platform.myFile;
import tools.platform.myGL;
import tools.platform.myPrefs;
import tools.platform.mySound;

//-------------------------------------------------------------------------------------------------

public class myApp extends Application {

//-------------------------------------------------------------------------------------------------

private engine theMain;
private render theRender;
private myGL theMyGL;
private myPrefs thePrefs;
private engine.engineCallbacks theProcs = new systemCallbacks();
/**
 * Captured when the application object is built; myActivity copies it, and the renderer measures
 * frame time from it.
 */
private long theStartTime = SystemClock.uptimeMillis();
private Activity theActivity;

private static appDef theApp;

//-------------------------------------------------------------------------------------------------

public void onCreate()
	{
	super.onCreate();

	// Screens denser than the default density get large icons.
	boolean iconIsLarge = getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_DEFAULT;
	theApp = new appDef(appHeader.version, appHeader.app, 1, true, iconIsLarge);
	thePrefs = new myPrefs(this);
	// The GL wrapper starts with no GL context; myActivity.setGL supplies one when the surface is
	// created.
	theMyGL = new myGL(null, getResources());
	theRender = new render(theMyGL);
	theMain = new engine(theApp, thePrefs, theProcs, theRender);
	theActivity = null;
	}

//-------------------------------------------------------------------------------------------------

public engine getEngine()	{ return theMain; }
public render getRender()	{ return theRender; }
public myGL getMyGL()		{ return theMyGL; }
public long getStartTime()	{ return theStartTime; }

public void setActivity(Activity activity)
	{ theActivity = activity; }

//-------------------------------------------------------------------------------------------------

public void flushPreferences() { thePrefs.flush(); }

//-------------------------------------------------------------------------------------------------

class systemCallbacks implements engine.engineCallbacks {

//-------------------------------------------------------------------------------------------------

private Random systemRandom;

//-------------------------------------------------------------------------------------------------

public systemCallbacks()
	{
	// The generator is seeded from the wall clock here and reseeded whenever the engine asks for a
	// seed or sets one.
	systemRandom = new Random(Calendar.getInstance().getTimeInMillis());
	}

//-------------------------------------------------------------------------------------------------

public int procGetValue(int id)
	{
	// Background and minimized both return 1 only while no activity is registered, otherwise 0;
	// unknown ids fall through to 0.
	if (id == engine.VALUE_IN_BACKGROUND)
		return (theActivity == null) ? 1 : 0;

	if (id == engine.VALUE_MINIMIZED)
		return (theActivity == null) ? 1 : 0;

	if (id == engine.VALUE_RANDOM_SEED)
		{
		// The remainder by one billion keeps the millisecond time within int range, and the same
		// value seeds the generator, so the returned seed can reproduce the sequence.
		id = (int)(Calendar.getInstance().getTimeInMillis() % 1000000000);
		systemRandom.setSeed(id);
		return id;
		}

	if (id == engine.VALUE_DATE)
		{
		// minutes elapsed since the start of the year 2000
		int y = GregorianCalendar.getInstance().get(Calendar.YEAR) - 2000;
		// Years before 2000 count as 2000, and years after 6084 count as 6084.
		if (y < 0) y = 0;
		else if (y > 4084) y = 4084;
		// Whole years are 365 days plus one leap day per four years counted from 2000; for 2005, y
		// is 5, giving 1825 + 2 = 1827 days, and then the day of year, hours and minutes are added
		// as minutes.
		return (y * 365 + ((y - 1) / 4 + 1)) * 1440 +
			   (GregorianCalendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1) * 1440 +
			   GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 +
			   GregorianCalendar.getInstance().get(Calendar.MINUTE);
		}

	return 0;
	}

//-------------------------------------------------------------------------------------------------

public void procSetValue(int id, int value)
	{
	if (id == engine.VALUE_RANDOM_SEED)
		systemRandom.setSeed(value);
	}

//-------------------------------------------------------------------------------------------------

public float procRandom()
	{
	return systemRandom.nextFloat();
	}

//-------------------------------------------------------------------------------------------------

public myFile newFileFromResource(String name, String path)
	{
	// The path is resolved among raw resources by appHeader, so an extension is stripped first; a
	// null path or an unknown name returns null.
	if (path == null) return null;
	int res = appHeader.getResourceId(path, false);
	if (res == 0) return null;
	InputStream inputFile = getResources().openRawResource(res);
	if (inputFile == null) return null;
	return new myFile(inputFile);
	}

//-------------------------------------------------------------------------------------------------

public mySound newSoundFromResource(String name, String path)
	{
	// Sounds are created only while an activity is registered; otherwise, or for an unknown
	// resource, null is returned.
	if (theActivity == null) return null;
	if (path == null) return null;
	int res = appHeader.getResourceId(path, false);
	if (res == 0) return null;
	return new mySound(myApp.this, res);
	}

//-------------------------------------------------------------------------------------------------

public boolean procLaunchURL(String url)
	{
	// Without an activity nothing is launched and false is returned; otherwise the URL opens in
	// whatever app handles ACTION_VIEW.
	if (theActivity == null) return false;
	Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	theActivity.startActivity(launch);
	return true;
	}

//-------------------------------------------------------------------------------------------------

public boolean procFullScreen(int state)
	{
	// No full-screen change is made here, and the result is always false.
	return false;
	}

//-------------------------------------------------------------------------------------------------

public void procSetCursor(boolean cursorIsBusy)
	{
	}

//-------------------------------------------------------------------------------------------------
} // systemCallbacks class
//-------------------------------------------------------------------------------------------------
} // myApp
//-------------------------------------------------------------------------------------------------
