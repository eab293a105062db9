package app.platform;

import static org.junit.Assert.*;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import com.selvaria.klondikeforever.R;

import host.appHost;
import host.gameDriver;
import solitaire.engine.gameEngine;
import tools.platform.mySound;

//-------------------------------------------------------------------------------------------------
// Playing Klondike by touch, and leaving the app and coming back to the same game. The deal is
// game number (seed) 1:
//	tableau tops K/2, 8/1, 2/0, 5/2, 10/2, K/0, 9/1 (the 9/1 on a face-down A/1 and 9/3)
//	stock top 3/0, 8/2, 7/2

@RunWith(RobolectricTestRunner.class)
public class playTest {

//-------------------------------------------------------------------------------------------------

private static gameDriver dealt()
	{
	gameDriver app = new gameDriver();
	app.play();
	app.deal(1);
	return app;
	}

//-------------------------------------------------------------------------------------------------
// Every card's place, face and grid position

private static String layout(gameDriver app)
	{
	StringBuilder s = new StringBuilder();
	int[] xy = new int[2];
	for (byte k = 0; k < 52; k++)
		{
		app.cards().cardsGetCardPosition(xy, k, 0);
		s.append(app.cards().cardsGetCardPlace(k) + (app.cards().cardsGetCardFaceDir(k) ? "+" : "-") + xy[0] + "," + xy[1] + " ");
		}
	return s.toString();
	}

//-------------------------------------------------------------------------------------------------
// Where a card's picture is drawn now: real left, top and height

private static int[] picture(gameDriver app, byte card)
	{
	int[] pt = new int[3];
	ReflectionHelpers.callInstanceMethod(app.cards(), "cardsVisual", ReflectionHelpers.ClassParameter.from(int.class, card), ReflectionHelpers.ClassParameter.from(int[].class, pt));
	return pt;
	}

//-------------------------------------------------------------------------------------------------

@Test
public void playKlondikeByTouch()
	{
	gameDriver app = dealt();
	app.game().gameSetPreference(gameEngine.GAME_PREF_AUTO_FLIP, true);
	int[] home = new int[2];
	app.cards().cardsGetCardPosition(home, app.card(81), 0);

	// A refused drag goes home; a legal one lands, and auto-flip and auto-play follow
	int[] k = app.screenOfCard(app.card(132), -1);
	app.drag(app.card(81), k[0], k[1]);
	int[] xy = new int[2];
	app.cards().cardsGetCardPosition(xy, app.card(81), 0);
	assertArrayEquals(home, xy);
	assertEquals(app.card(81), app.top(1));
	int[] ten = app.screenOfCard(app.card(102), -1);
	app.drag(app.card(91), ten[0], ten[1]);
	assertEquals(app.card(91), app.top(4));
	assertArrayEquals(new byte[] {app.card(11)}, app.pile(61));
	assertEquals(app.card(93), app.top(6));
	assertTrue(app.cards().cardsGetCardFaceDir(app.card(93)));

	// The stock turns three to the waste; a tap plays the waste's top card
	app.tapCard(app.top(gameDriver.STOCK));
	assertArrayEquals(new byte[] {app.card(30), app.card(82), app.card(72)}, app.pile(gameDriver.WASTE));
	assertTrue(app.cards().cardsGetCardFaceDir(app.card(72)));
	app.tapCard(app.card(72));
	assertEquals(app.card(72), app.top(1));
	assertEquals(2, app.pile(gameDriver.WASTE).length);

	// The last card to its foundation wins: the game ends, counts as won, and plays its sound
	int[][] foundations = {{60, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130}, {61, 11, 21, 31, 41, 51, 61, 71, 81, 91, 101, 111, 121, 131},
		{62, 12, 22, 32, 42, 52, 62, 72, 82, 92, 102, 112, 122, 132}, {63, 13, 23, 33, 43, 53, 63, 73, 83, 93, 103, 113, 123}, {0, 133}};
	app.lay(foundations);
	app.settle();
	assertFalse(app.inSplash());
	app.tapCard(app.card(133));
	assertTrue(app.inSplash());
	assertEquals(1, appHost.savedPrefs().get("Klondike - won"));
	assertEquals(1, appHost.savedPrefs().get("Klondike - num"));
	SoundPool sounds = ReflectionHelpers.getStaticField(mySound.class, "audioPool");
	assertTrue(Shadows.shadowOf(sounds).wasResourcePlayed(R.raw.game_win));
	}

//-------------------------------------------------------------------------------------------------
// The game in progress is saved on pause and comes back on the next start, and plays on

@Test
public void leavingAndComingBackKeepsTheGame()
	{
	gameDriver app = dealt();
	int[] ten = app.screenOfCard(app.card(102), -1);
	app.drag(app.card(91), ten[0], ten[1]);
	app.tapCard(app.top(gameDriver.STOCK));
	String before = layout(app);
	int undo = app.game().gameGetNumUndo();

	app.pause();
	app.restart();
	app.frames(30);
	assertFalse(app.inSplash());
	assertEquals(before, layout(app));
	assertEquals(undo, app.game().gameGetNumUndo());
	app.tapCard(app.card(72));
	assertEquals(app.card(72), app.top(1));
	}

//-------------------------------------------------------------------------------------------------
// The play bar's Fan, then a tap on a pile, spreads the pile's pictures; the next tap puts them back
// and does nothing else. No card changes place and no undo step is made.

@Test
public void fanSpreadsAPileUntilTheNextTap()
	{
	gameDriver app = dealt();
	String before = layout(app);
	int undo = app.game().gameGetNumUndo();
	byte[] pile = app.pile(6);
	app.tapMenu("MAIN_MENU_PLAY_FAN");
	app.tapCard(pile[pile.length - 1]);
	int[] bottom = picture(app, pile[0]), top = picture(app, pile[pile.length - 1]);
	int[] topHome = new int[2], bottomHome = new int[2];
	app.cards().cardsGetCardPosition(topHome, pile[pile.length - 1], 1);
	app.cards().cardsGetCardPosition(bottomHome, pile[0], 1);
	assertTrue(top[1] - bottom[1] > topHome[1] - bottomHome[1]);
	assertEquals(before, layout(app));
	assertEquals(undo, app.game().gameGetNumUndo());

	app.tapCard(pile[pile.length - 1]);
	top = picture(app, pile[pile.length - 1]);
	assertArrayEquals(topHome, new int[] {top[0], top[1]});
	assertEquals(before, layout(app));
	}

//-------------------------------------------------------------------------------------------------
} // playTest
//-------------------------------------------------------------------------------------------------
