// The start: runs the app under Robolectric as a user runs it, feeds it the touch script named by
// -Dscript=FILE, pauses it (so it saves) and prints what it saved in its preferences.
package host;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

//-------------------------------------------------------------------------------------------------

@RunWith(RobolectricTestRunner.class)
public class appStart {

//-------------------------------------------------------------------------------------------------

@Test
public void start() throws Exception
	{
	appHost host = new appHost(Integer.getInteger("width", 1024), Integer.getInteger("height", 768));
	String script = System.getProperty("script");
	if (script != null) host.runScript(new File(script));
	host.pause();
	for (Map.Entry<String, Object> e : appHost.savedPrefs().entrySet())
		System.out.println(e.getKey() + " = " + e.getValue());
	}

//-------------------------------------------------------------------------------------------------
} // appStart
//-------------------------------------------------------------------------------------------------
