/*
 * Drives a gameDriver app through the Choose menu's Klondike options and checks the three stored
 * values, the deal they play, the Help and rules text written from them, the redeal limit and the
 * tableau build rule. Each test makes its own gameDriver. Most call play() and reach the menus by
 * tapMenu with menu item names, while a few set the options straight through gameSetKlondikeRules.
 * Private engine fields such as the rules string and the alert text are read with Robolectric's
 * ReflectionHelpers, so a renamed field fails these tests at run time, not at compile time.
 */
package solitaire.engine;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import host.gameDriver;
import tools.common.rectDef;
import tools.platform.myString;

//-------------------------------------------------------------------------------------------------
// The Choose menu's Klondike options (turn, redeals, build), the redeal limits they set, and the
// Help text the rules class writes from them

@RunWith(RobolectricTestRunner.class)
public class klondikeOptionsTest {

//-------------------------------------------------------------------------------------------------

private static int[] options(gameDriver app)
	{
	// Reads the three option values in the order turn, redeals, build. As the tests below show,
	// turn holds the cards per turn minus one (3 cards is 2), redeals holds the menu option (4
	// never stops, per the redeal test) and build is 1 for same suit.
	return new int[] {app.game().gameGetKlondikeRules(0), app.game().gameGetKlondikeRules(1), app.game().gameGetKlondikeRules(2)};
	}

//-------------------------------------------------------------------------------------------------

@Test
public void chosenOptionsPlayTheNextDealAndAreKept()
	{
	gameDriver app = new gameDriver();
	app.play();
	app.tapMenu("MAIN_MENU_CLOSE");
	app.tapMenu("MAIN_MENU_CHOOSE");
	assertTrue(app.menuTexts().containsAll(java.util.Arrays.asList("Turn:", "1 card", "3 cards", "Redeals:", "Alternate colors", "Same suit")));
	// Defaults are a 3-card turn, redeal option 4 and alternate colours.
	assertArrayEquals(new int[] {2, 4, 0}, options(app));
	app.tapMenu("MAIN_MENU_GAME_TURN_1");
	app.tapMenu("MAIN_MENU_GAME_REDEAL_2");
	app.tapMenu("MAIN_MENU_GAME_BUILD_SUIT");
	assertArrayEquals(new int[] {0, 2, 1}, options(app));
	// Play starts a new deal under the chosen options.
	app.tapMenu("MAIN_MENU_GAME_PLAY");
	app.settle();
	// A fresh deal leaves 24 of the 52 cards in the stock. The one-card turn then takes exactly
	// one card per tap, where the 3-card default would take three.
	assertEquals(24, app.pile(gameDriver.STOCK).length);
	app.tapCard(app.top(gameDriver.STOCK));
	assertEquals(23, app.pile(gameDriver.STOCK).length);
	// Restarting the app and giving it 30 frames to come back must keep the options, and a deal
	// started by command must still turn one card at a time.
	app.restart();
	app.frames(30);
	assertArrayEquals(new int[] {0, 2, 1}, options(app));
	app.engine().mainCommandProcess(appDef.CMD_FILE_NEW);
	app.settle();
	app.tapCard(app.top(gameDriver.STOCK));
	assertEquals(23, app.pile(gameDriver.STOCK).length);
	}

//-------------------------------------------------------------------------------------------------

private static String helpText(gameDriver app)
	{
	// Reads the engine's private rules string. It is null when no rules text has been built yet,
	// which the caller's assertEquals then reports.
	myString s = ReflectionHelpers.getField(app.engine(), "mainGLStringRules");
	return s == null ? null : s.textString;
	}

//-------------------------------------------------------------------------------------------------

@Test
public void helpShowsTheRulesOfTheChosenOptions()
	{
	gameDriver app = new gameDriver();
	app.play();
	app.tapMenu("MAIN_MENU_CLOSE");
	app.tapMenu("MAIN_MENU_HELP");
	String before = helpText(app);
	// Help shows exactly the text newRulesForGame(-1) writes from the current options, both before
	// and after the change, so the last check also proves the shown text was rewritten.
	assertEquals(app.game().newRulesForGame(-1), before);
	app.tapMenu("MAIN_MENU_CHOOSE");
	app.tapMenu("MAIN_MENU_GAME_TURN_1");
	app.tapMenu("MAIN_MENU_GAME_REDEAL_1");
	app.tapMenu("MAIN_MENU_GAME_BUILD_SUIT");
	app.tapMenu("MAIN_MENU_HELP");
	assertEquals(app.game().newRulesForGame(-1), helpText(app));
	assertNotEquals(before, helpText(app));
	}

//-------------------------------------------------------------------------------------------------
// The rules text of each option, as the rules class writes it from the changed definition

@Test
public void rulesTextFollowsEachOption()
	{
	gameDriver app = new gameDriver();
	// Indexed by the redeal option 0 to 4. The turns array is indexed by the turn value and builds
	// by the build value.
	String[] redeals = {"There is no redeal: the stock is dealt only once.", "form a new stock once.", "form a new stock twice.",
			"form a new stock 3 times.", "form a new stock as often as you like."};
	String[] turns = {"Turn 1 card at", "Turn 2 cards at", "Turn 3 cards at"}, builds = {"down, in alternating colors.", "down, in the same suit."};
	for (int i = 0; i < 5; i++)
		{
		// i%3, i and i%2 reach every redeal option, every turn value and both builds in five
		// passes. For example, i=4 sets a 2-card turn, unlimited redeals and alternate colours.
		// The rules are set on the fresh driver without play().
		app.game().gameSetKlondikeRules(i % 3, i, i % 2);
		String rules = app.game().newRulesForGame(-1);
		// The rules text is the assertion message, so a failure prints the whole text.
		assertTrue(rules, rules.contains(redeals[i]) && rules.contains(turns[i % 3]) && rules.contains(builds[i % 2]));
		}
	}

//-------------------------------------------------------------------------------------------------
// Redeals: a tap on the empty stock turns the waste over until the chosen number is used up, then
// asks to end the game (No goes on)

@Test
public void redealsStopAtTheChosenLimit()
	{
	gameDriver app = new gameDriver();
	app.play();
	for (int option = 0; option <= 4; option++)
		{
		app.game().gameSetKlondikeRules(-1, option, -1);
		// Each option gets a new deal, so redeals used under the previous option don't carry over.
		app.engine().mainCommandProcess(appDef.CMD_FILE_NEW);
		app.settle();
		int redeals = 0;
		String alert = null;
		// Counts redeals until the alert appears. The cap of 5 is what ends the loop for option 4,
		// which never alerts.
		while (alert == null && redeals < 5)
			{
			// Taps the stock's top card until top reports 127 or 30 taps pass. Thirty is more than
			// the 24-card stock needs even at one card per tap.
			for (int i = 0; i < 30 && app.top(gameDriver.STOCK) != 127; i++) app.tapCard(app.top(gameDriver.STOCK));
			// A tap on the emptied stock place either turns the waste over, with no alert and one
			// redeal counted, or raises the end-game alert.
			app.tapPlace(gameDriver.STOCK);
			alert = ReflectionHelpers.getField(app.engine(), "mainAlertText");
			if (alert == null) redeals++;
			}
		assertEquals("option " + option, option == 4 ? 5 : option, redeals);
		assertEquals(option == 4 ? null : "You have used all the redeals. End this game?", alert);
		if (alert != null)
			{
			// Answering No at the centre of the No button keeps this game going, so the loop can
			// move on to the next option.
			rectDef no = ReflectionHelpers.getField(app.engine(), "mainAlertNRect");
			app.tap((no.left + no.right) / 2, (no.top + no.bottom) / 2);
			}
		}
	}

//-------------------------------------------------------------------------------------------------
// Build by suit or by alternate colour: of two fitting ranks on the tableau, a drag moves the card
// only when the suits follow the chosen rule

@Test
public void tableauBuildsFollowTheChosenSuitRule()
	{
	gameDriver app = new gameDriver();
	app.play();
	for (int rule = 0; rule < 2; rule++)
		{
		app.game().gameSetKlondikeRules(-1, -1, rule);
		byte[] legal = null, illegal = null;
		// Tries seeds from 1 upward until one deal shows both a legal and an illegal pair among
		// the seven tableau tops.
		for (int seed = 1; legal == null || illegal == null; seed++)
			{
			app.game().gameSetGame(null, -1, seed);
			legal = illegal = null;
			for (int i = 0; i < 7; i++)
				for (int j = 0; j < 7; j++)
					{
					byte a = app.top(i), b = app.top(j);
					cards c = app.cards();
					// Skips pairs whose lower card ranks below 3 and pairs not exactly one rank
					// apart. i == j is skipped by the same test, since a rank never equals itself
					// plus one.
					if (c.cardsIndexToRank(a) < 3 || c.cardsIndexToRank(a) + 1 != c.cardsIndexToRank(b)) continue;
					int sa = c.cardsIndexToSuit(a) % 4, sb = c.cardsIndexToSuit(b) % 4;
					// Rule 1 asks for the same suit. Rule 0 counts the pair legal when the suit
					// parities differ, which is this test's reading of alternate colours. A later
					// pair found in the scan overwrites an earlier one.
					if (rule == 1 ? sa == sb : (sa & 1) != (sb & 1)) legal = new byte[] {a, b};
					else illegal = new byte[] {a, b};
					}
			}
		app.settle();
		// The illegal drag goes first: it must leave the table unchanged, so the legal pair is
		// still where the search found it.
		for (byte[] pair : new byte[][] {illegal, legal})
			{
			byte from = app.cards().cardsGetCardPlace(pair[0]), to = app.cards().cardsGetCardPlace(pair[1]);
			int[] p = app.screenOfCard(pair[1], -1);
			app.drag(pair[0], p[0], p[1]);
			// A legal drag puts the moved card in the target card's place; an illegal one leaves
			// it in its own.
			assertEquals("rule " + rule, pair == legal ? to : from, app.cards().cardsGetCardPlace(pair[0]));
			}
		}
	}

//-------------------------------------------------------------------------------------------------
} // klondikeOptionsTest
//-------------------------------------------------------------------------------------------------
