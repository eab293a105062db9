/*
 * Checks undo and redo of stock taps by the menu's buttons and by dragging the undo slider. It
 * also checks the Klondike statistics in the Choose menu: counting a played game, clearing only
 * after Yes, and rounding the shown shares and average. The alert text, its Yes and No rectangles
 * and the statistics string are private engine fields read by reflection. Stored counts are read
 * from, or written into, the app's default shared preferences, which a restart loads.
 */
package solitaire.engine;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.preference.PreferenceManager;
import android.view.MotionEvent;

import host.gameDriver;
import tools.common.rectDef;
import tools.platform.myString;

//-------------------------------------------------------------------------------------------------
// Undo and redo by the buttons and the slider, and the statistics in the Choose menu

@RunWith(RobolectricTestRunner.class)
public class undoStatsTest {

//-------------------------------------------------------------------------------------------------
// Drags the undo slider's thumb to the screen row y (the slider stands at the left while the menu
// is open with no heading chosen)

private static void slide(gameDriver app, int y)
	{
	rectDef thumb = app.menuRect("MAIN_MENU_UNDO_THUMB");
	int x = (thumb.left + thumb.right) / 2, from = (thumb.top + thumb.bottom) / 2;
	// Presses the thumb's centre, moves in 8 equal steps with 2 frames each and releases at y. The
	// integer steps truncate: from 300 to 200 the first move lands at 288 and the last at exactly
	// 200.
	app.touch(MotionEvent.ACTION_DOWN, x, from);
	app.frames(2);
	for (int i = 1; i <= 8; i++)
		{
		app.touch(MotionEvent.ACTION_MOVE, x, from + (y - from) * i / 8);
		app.frames(2);
		}
	app.touch(MotionEvent.ACTION_UP, x, y);
	app.settle();
	}

//-------------------------------------------------------------------------------------------------

@Test
public void buttonsAndSliderUndoAndRedoMoves()
	{
	gameDriver app = new gameDriver();
	app.play();
	app.tapMenu("MAIN_MENU_UNDO_UNDO");
	app.settle();
	// Undo with nothing done leaves the 24-card stock and still no undo.
	assertEquals(24, app.pile(gameDriver.STOCK).length);
	assertFalse(app.game().gameCanUndo());
	for (int i = 0; i < 3; i++) app.tapCard(app.top(gameDriver.STOCK));
	// Each tap turns three cards, so 24 - 3 × 3 = 15. One undo gives back 3, and redo takes them
	// again.
	assertEquals(15, app.pile(gameDriver.STOCK).length);
	app.tapMenu("MAIN_MENU_UNDO_UNDO");
	app.settle();
	assertEquals(18, app.pile(gameDriver.STOCK).length);
	app.tapMenu("MAIN_MENU_UNDO_REDO");
	app.settle();
	assertEquals(15, app.pile(gameDriver.STOCK).length);
	app.tapMenu("MAIN_MENU_CLOSE");
	rectDef scroll = app.menuRect("MAIN_MENU_UNDO_SCROLL");
	// Dragging 60 pixels past the scroll's top undoes all three taps, leaving 3 redos. Past its
	// bottom, the drag redoes them all, leaving 3 undos.
	slide(app, scroll.top - 60);
	assertEquals(24, app.pile(gameDriver.STOCK).length);
	assertEquals(3, app.game().gameGetNumRedo());
	slide(app, scroll.bottom + 60);
	assertEquals(15, app.pile(gameDriver.STOCK).length);
	assertEquals(3, app.game().gameGetNumUndo());
	}

//-------------------------------------------------------------------------------------------------
// The open alert's text, and a tap on its Yes or No button

private static String alert(gameDriver app)
	{
	return ReflectionHelpers.getField(app.engine(), "mainAlertText");
	}

private static void answer(gameDriver app, boolean yes)
	{
	rectDef r = ReflectionHelpers.getField(app.engine(), yes ? "mainAlertYRect" : "mainAlertNRect");
	// Taps the button's centre, then gives the alert 4 frames to close.
	app.tap((r.left + r.right) / 2, (r.top + r.bottom) / 2);
	app.frames(4);
	}

private static String stats(gameDriver app)
	{
	myString s = ReflectionHelpers.getField(app.engine(), "mainGLStringStats");
	// Null until the statistics text has been built.
	return s == null ? null : s.textString;
	}

//-------------------------------------------------------------------------------------------------

@Test
public void statisticsCountGamesAndClearOnlyOnYes()
	{
	gameDriver app = new gameDriver();
	app.play();
	// One stock tap starts the game, so the new deal below counts it as played and lost.
	app.tapCard(app.top(gameDriver.STOCK));
	app.tapMenu("MAIN_MENU_CLOSE");
	app.tapMenu("MAIN_MENU_CHOOSE");
	// The \r after the number keeps 0 from matching the start of a longer count such as 10.
	assertTrue(stats(app), stats(app).contains("Played:\t0\r"));
	app.tapMenu("MAIN_MENU_GAME_PLAY");
	app.settle();
	app.tapMenu("MAIN_MENU_CLOSE");
	app.tapMenu("MAIN_MENU_CHOOSE");
	assertTrue(stats(app), stats(app).contains("Played:\t1\rWon:\t0 (0%)\rLost:\t1 (100%)"));
	app.tapMenu("MAIN_MENU_GAME_STATS");
	assertEquals("Clear the statistics for Klondike?", alert(app));
	// No closes the alert and keeps both the shown count and the stored 'Klondike - num' of 1. Yes
	// zeroes the counts and removes the key.
	answer(app, false);
	assertNull(alert(app));
	assertTrue(stats(app).contains("Played:\t1\r"));
	assertEquals(1, gameDriver.savedPrefs().get("Klondike - num"));
	app.tapMenu("MAIN_MENU_GAME_STATS");
	answer(app, true);
	assertTrue(stats(app), stats(app).contains("Played:\t0\rWon:\t0 (0%)\rLost:\t0 (0%)"));
	assertFalse(gameDriver.savedPrefs().containsKey("Klondike - num"));
	}

//-------------------------------------------------------------------------------------------------
// The shown percentages and average score from stored counts: played, won, total score

@Test
public void statisticsRoundPercentagesAndAverage()
	{
	gameDriver app = new gameDriver();
	// Each row is played, won, total score.
	int[][] counts = {{3, 1, 100}, {8, 5, 37}, {1, 1, 52}};
	// 3, 1, 100 gives 100/3 = 33.3 average, won 1/3 = 33% and lost 67%. 8, 5, 37 gives 37/8 =
	// 4.625, shown as 4.6; won 62.5% shows as 63% while lost 37.5% shows as 37%, so the two shares
	// add to 100. 1, 1, 52 shows 52.0 and 100%.
	String[][] shown = {{"Average:\t33.3 / 52", "Won:\t1 (33%)", "Lost:\t2 (67%)"}, {"Average:\t4.6 / 52", "Won:\t5 (63%)", "Lost:\t3 (37%)"},
			{"Average:\t52.0 / 52", "Won:\t1 (100%)", "Lost:\t0 (0%)"}};
	for (int i = 0; i < counts.length; i++)
		{
		// commit() writes synchronously, so the counts are stored before the restart loads them.
		PreferenceManager.getDefaultSharedPreferences(app.activity).edit().putInt("Klondike - num", counts[i][0])
				.putInt("Klondike - won", counts[i][1]).putInt("Klondike - total", counts[i][2]).commit();
		app.restart();
		app.frames(30);
		app.tapMenu("MAIN_MENU_CLOSE");
		app.tapMenu("MAIN_MENU_CHOOSE");
		for (String line : shown[i])
			assertTrue(stats(app), stats(app).contains(line + "\r"));
		}
	}

//-------------------------------------------------------------------------------------------------
} // undoStatsTest
//-------------------------------------------------------------------------------------------------
