/*
 * Holds the version string and app number that are passed to the engine's app definition, and maps
 * a resource file name to its generated id by reflection.
 */
package app.platform;

import com.selvaria.klondikeforever.R;

import java.lang.reflect.Field;

//-------------------------------------------------------------------------------------------------

public class appHeader {

//-------------------------------------------------------------------------------------------------

public static final String version = "v1.5.2";
public static final int app = 1;

//-------------------------------------------------------------------------------------------------

public static int getResourceId(String name, boolean iconFlag)
	{
	Field idField;
	int len;

	try	{
		len = name.length();
		if (iconFlag)
			{
			// A dot four characters from the end marks an extension to drop, so "rules.txt" looks
			// up the field rules; iconFlag selects drawable ids, and otherwise raw ids are
			// searched.
			if (len > 4 && name.charAt(len - 4) == '.')
				idField = R.drawable.class.getDeclaredField(name.substring(0, len - 4));
			else idField = R.drawable.class.getDeclaredField(name);
			}
		else	{
			if (len > 4 && name.charAt(len - 4) == '.')
				idField = R.raw.class.getDeclaredField(name.substring(0, len - 4));
			else idField = R.raw.class.getDeclaredField(name);
			}
		// The fields are static, so getInt ignores its argument; a missing field, a null name or
		// any other exception prints a trace and yields 0.
		len = idField.getInt(idField);
		if (len != -1) return len;
		}
	catch (Exception e) { e.printStackTrace(); }
	return 0;
	}

//-------------------------------------------------------------------------------------------------
} // appHeader
//-------------------------------------------------------------------------------------------------
