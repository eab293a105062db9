/*
 * Checks the Help menu's check box and view topic, the About box with its picture, the splash
 * plug's store button, and the refusal of a wrong registration code. The engine's flags are read
 * by reflection. Robolectric's shadow of the activity records started intents, which the tests
 * read to see which link a tap opened.
 */
package solitaire.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;

import host.gameDriver;
import tools.common.rectDef;

//-------------------------------------------------------------------------------------------------
// The Help menu's other topic, the About box and the store link, and the registration key screen

@RunWith(RobolectricTestRunner.class)
public class menuInfoTest {

//-------------------------------------------------------------------------------------------------

private static boolean flag(gameDriver app, String name)
	{
	// Reads a private boolean engine field by name. A missing or non-boolean field fails the test
	// at run time.
	return ReflectionHelpers.getField(app.engine(), name);
	}

//-------------------------------------------------------------------------------------------------
// The rules text's check box turns the relaxed rules on; the view topic shows the table with help
// on until a tap brings the text back

@Test
public void helpCheckBoxAndViewTopic()
	{
	gameDriver app = new gameDriver();
	app.play();
	app.tapMenu("MAIN_MENU_CLOSE");
	app.tapMenu("MAIN_MENU_HELP");
	// Opening Help turns help on, and the relaxed-rules preference starts off.
	assertTrue(app.game().gameGetHelpOn());
	assertFalse(app.game().gameGetPreference(gameEngine.GAME_PREF_EASY));
	rectDef box = app.menuRect("MAIN_MENU_HELP_CHECK_ON");
	// Taps 9 pixels inside the check box's lower right corner.
	app.tap(box.right - 9, box.bottom - 9);
	assertTrue(app.game().gameGetPreference(gameEngine.GAME_PREF_EASY));
	app.tapMenu("MAIN_MENU_HELP_VIEW");
	app.frames(40);
	// The view topic hides the menu to show the table. Its command status reads 1 and help stays
	// on.
	assertTrue(flag(app, "mainMenuHideOn"));
	assertEquals(1, app.engine().mainCommandStatus(appDef.CMD_VIEW_HELP_VIEW));
	assertTrue(app.game().gameGetHelpOn());
	// A tap at 512, 384 brings the menu and the help text back. Only closing the menu turns help
	// off.
	app.tap(512, 384);
	assertFalse(flag(app, "mainMenuHideOn"));
	assertEquals(1, app.engine().mainCommandStatus(appDef.CMD_VIEW_HELP_TEXT));
	app.tapMenu("MAIN_MENU_CLOSE");
	assertFalse(app.game().gameGetHelpOn());
	}

//-------------------------------------------------------------------------------------------------

@Test
public void aboutBoxOpensAndClosesAndStoreLinksOpenTheirUrls()
	{
	gameDriver app = new gameDriver();
	app.engine().mainCommandProcess(appDef.CMD_FILE_ABOUT);
	app.frames(4);
	assertTrue(flag(app, "mainAboutIsOn"));
	tools.common.image[] pics = ReflectionHelpers.getField(app.engine(), "mainMenuPics");
	assertTrue(pics[ReflectionHelpers.<Integer>getStaticField(engine.class, "MAIN_MENU_ABOUT")].succeededToLoad);
	// A tap at 20, 20, off the About picture, closes the box without starting any activity.
	app.tap(20, 20);
	assertFalse(flag(app, "mainAboutIsOn"));
	assertNull(shadowOf(app.activity).getNextStartedActivity());
	app.engine().mainCommandProcess(appDef.CMD_FILE_ABOUT);
	app.frames(4);
	// A tap on the About picture itself closes the box and starts a view intent for a web address.
	app.tapMenu("MAIN_MENU_ABOUT");
	assertFalse(flag(app, "mainAboutIsOn"));
	// getNextStartedActivity takes the intent off Robolectric's queue, so the later call sees only
	// the store button's intent.
	Intent link = shadowOf(app.activity).getNextStartedActivity();
	assertEquals(Intent.ACTION_VIEW, link.getAction());
	assertEquals("http://www.cardgames.example/", link.getDataString());
	// the splash's plug: a tap on it shows the store buttons
	int[] y = ReflectionHelpers.getField(app.engine(), "mainPlugArrowY"), left = ReflectionHelpers.getField(app.engine(), "mainPlugArrowXL"),
			right = ReflectionHelpers.getField(app.engine(), "mainPlugArrowXR");
	// Taps the middle of the first plug arrow, halfway between its left and right x at its y.
	app.tap((left[0] + right[0]) / 2, y[0]);
	assertTrue(flag(app, "mainPlugShowLogos"));
	app.tapMenu("MAIN_MENU_TEXT_BUTTON");
	link = shadowOf(app.activity).getNextStartedActivity();
	assertEquals(Intent.ACTION_VIEW, link.getAction());
	assertEquals("market://details?id=com.example.app", link.getDataString());
	}

//-------------------------------------------------------------------------------------------------

@Test
public void aWrongRegistrationCodeIsRefused()
	{
	gameDriver app = new gameDriver();
	app.engine().mainCommandProcess(appDef.CMD_VIEW_REGISTER);
	app.frames(4);
	for (char c : "abcd2345efgh6789".toCharArray())
		{
		// Sends one key per frame, as typing would.
		app.engine().mainKeyDown(0, c, false);
		app.frames(1);
		}
	// Thirty more frames let the screen check the code. The typed letters must show in upper case
	// in groups of four beside the refusal text, and no 'state' key may be saved.
	app.frames(30);
	assertTrue(app.menuTexts().containsAll(java.util.Arrays.asList("ABCD", "2345", "EFGH", "6789",
			"That registration code is not valid.", "Please check the code and type it again.")));
	assertFalse(gameDriver.savedPrefs().containsKey("state"));
	}

//-------------------------------------------------------------------------------------------------
} // menuInfoTest
//-------------------------------------------------------------------------------------------------
