/*
 * Checks that each check box in the preferences menu flips only its named game preference, and
 * that all of them survive an app restart. A second test does the same for the card back, card
 * front and two animations chosen in the card backs menu. Check boxes are found through the
 * engine's private text array and text positions. The back and front in use are read from the
 * engine's card callbacks and front texture, all by reflection.
 */
package solitaire.engine;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import host.gameDriver;
import tools.platform.myString;

//-------------------------------------------------------------------------------------------------
// The preferences menu and the card backs menu: what each choice changes, and that it is kept

@RunWith(RobolectricTestRunner.class)
public class preferencesTest {

//-------------------------------------------------------------------------------------------------
// Taps the check box just left of the menu text that reads 'label'

private static void tapLabel(gameDriver app, String label)
	{
	// mainStrArray, mainStrPosX and mainStrPosY share an index: text i is drawn at X[i], Y[i], and
	// the box is tapped 20 pixels left and 8 pixels up from there. Only the first matching text is
	// tapped, and a missing label fails the test.
	myString[] texts = ReflectionHelpers.getField(app.engine(), "mainStrArray");
	for (int i = 0; i < texts.length; i++)
		if (texts[i] != null && label.equals(texts[i].textString))
			{
			app.tap(((int[])ReflectionHelpers.getField(app.engine(), "mainStrPosX"))[i] - 20, ((int[])ReflectionHelpers.getField(app.engine(), "mainStrPosY"))[i] - 8);
			app.frames(4);
			return;
			}
	fail("the menu shows no " + label);
	}

//-------------------------------------------------------------------------------------------------

@Test
public void eachShownToggleChangesTheNamedPreferenceAndIsKept()
	{
	String[] labels = {"Relaxed rules", "Auto play to foundations", "Play from foundations", "Flip animation", "Two-step moves",
			"Auto flip face-down cards", "Show all moves", "Frame cards", "Mute audio"};
	// prefs[i] is the preference behind labels[i], so both arrays must keep the same length and
	// order.
	byte[] prefs = {gameEngine.GAME_PREF_EASY, gameEngine.GAME_PREF_AUTO_PLAY, gameEngine.GAME_PREF_PLAY_FROM_FOUN, gameEngine.GAME_PREF_FLIP_ANIMATION,
			gameEngine.GAME_PREF_TWO_STEP, gameEngine.GAME_PREF_AUTO_FLIP, gameEngine.GAME_PREF_SHOW_MOVES, gameEngine.GAME_PREF_FRAME_CARDS, gameEngine.GAME_PREF_MUTE_ON};
	gameDriver app = new gameDriver();
	app.play();
	app.tapMenu("MAIN_MENU_CLOSE");
	app.tapMenu("MAIN_MENU_PREFS");
	// Holds every preference, not only the nine toggled, so each tap is proved to change its own
	// preference and nothing else.
	boolean[] expected = new boolean[gameEngine.GAME_PREF_NUM];
	for (int p = 0; p < expected.length; p++) expected[p] = app.game().gameGetPreference(p);
	for (int i = 0; i < labels.length; i++)
		{
		tapLabel(app, labels[i]);
		expected[prefs[i]] = !expected[prefs[i]];
		for (int p = 0; p < expected.length; p++)
			assertEquals(labels[i] + ", preference " + p, expected[p], app.game().gameGetPreference(p));
		}
	// After a restart and 30 frames to reload, the whole flipped set must read back.
	app.restart();
	app.frames(30);
	for (int p = 0; p < expected.length; p++)
		assertEquals("kept preference " + p, expected[p], app.game().gameGetPreference(p));
	}

//-------------------------------------------------------------------------------------------------
// The card back and front in use: what cards ask for (2 air ... 0 water) and the front picture

private static int[] looks(gameDriver app)
	{
	gameEngine.gameCBs procs = ReflectionHelpers.getField(app.engine(), "mainCardsProcs");
	tools.common.image front = ReflectionHelpers.getField(app.engine(), "mainTextureCards");
	// Returns the back value and the front picture's resource index, in that order.
	return new int[] {procs.procGetValue(gameEngine.REQUEST_CUR_CARD_BACK), front.resIndex};
	}

//-------------------------------------------------------------------------------------------------

@Test
public void cardBacksFrontsAndAnimationsAreChosenAndKept()
	{
	gameDriver app = new gameDriver();
	app.play();
	// The default is back 0 with front 10052. Fire with large gives 1 and 10051; air with normal
	// gives 2 and 10050.
	assertArrayEquals(new int[] {0, 10052}, looks(app));
	app.tapMenu("MAIN_MENU_CLOSE");
	app.tapMenu("MAIN_MENU_CARD_BACKS");
	app.tapMenu("MAIN_MENU_BACK_FIRE");
	app.tapMenu("MAIN_MENU_FRONT_LARGE");
	assertArrayEquals(new int[] {1, 10051}, looks(app));
	app.tapMenu("MAIN_MENU_BACK_AIR");
	app.tapMenu("MAIN_MENU_FRONT_NORMAL");
	assertArrayEquals(new int[] {2, 10050}, looks(app));
	// Records all four animation flags, so the two untouched ones are also checked after the
	// restart.
	boolean[] anim = new boolean[4];
	for (int a = 0; a < 4; a++) anim[a] = app.game().gameGetAnimationOn(a);
	app.tapMenu("MAIN_MENU_ANIMATE_BACKGROUND");
	app.tapMenu("MAIN_MENU_ANIMATE_FIRE_FLIES");
	// ^= true flips the expected flag, matching one tap on each toggle.
	anim[gameEngine.GAME_ANIM_BACKGROUND] ^= true;
	anim[gameEngine.GAME_ANIM_FIRE_FLIES] ^= true;
	app.restart();
	app.frames(30);
	assertArrayEquals(new int[] {2, 10050}, looks(app));
	for (int a = 0; a < 4; a++) assertEquals("animation " + a, anim[a], app.game().gameGetAnimationOn(a));
	}

//-------------------------------------------------------------------------------------------------
} // preferencesTest
//-------------------------------------------------------------------------------------------------
