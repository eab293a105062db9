/*
 * Checks the app's start through the test driver: a new driver shows the splash, and its Play
 * button deals Klondike's tableau and stock. A second test idles the main looper five days, then
 * runs two frames and reads the renderer's frame time.
 */
package app.platform;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import host.gameDriver;

//-------------------------------------------------------------------------------------------------
// The start: myApp, then myActivity; the splash runs, and its Play button deals Klondike

@RunWith(RobolectricTestRunner.class)
public class startTest {

//-------------------------------------------------------------------------------------------------

@Test
public void startRunsTheSplashThenDealsKlondike()
	{
	gameDriver app = new gameDriver();
	assertTrue(app.inSplash());
	app.play();
	assertFalse(app.inSplash());
	int tableau = 0, foundations = 0;
	for (int pile = 0; pile < 7; pile++)
		{
		byte[] cards = app.pile(pile);
		tableau += cards.length;
		// Pile n holds at most n+1 cards, since some may already have gone to a foundation.
		assertTrue(cards.length <= pile + 1);
		for (int i = 0; i < cards.length - 1; i++)
			assertFalse(app.cards().cardsGetCardFaceDir(cards[i]));
		// Only a full pile's top card is checked face up, because a shorter pile may have lost its
		// top card.
		if (cards.length == pile + 1) assertTrue(app.cards().cardsGetCardFaceDir(cards[pile]));
		}
	for (int f = 60; f < 64; f++) foundations += app.pile(f).length;
	// 1+2+...+7 = 28 dealt cards, counted across the tableau and foundations 60 to 63.
	assertEquals(28, tableau + foundations);
	// 52 - 28 = 24 cards stay in the stock.
	assertEquals(24, app.pile(gameDriver.STOCK).length);
	}

//-------------------------------------------------------------------------------------------------
// The frame time (six units a millisecond) starts again from 0 after some four days' uptime, then
// counts on from there

@Test
public void frameTimeStartsAgainAfterFourDays()
	{
	gameDriver app = new gameDriver();
	ShadowLooper.idleMainLooper(5, TimeUnit.DAYS);
	app.frames(2);
	// FRAME_MS * 6 is one frame's length at six units a millisecond, far below five days' worth of
	// units.
	assertEquals(gameDriver.FRAME_MS * 6, (long)ReflectionHelpers.getField(app.renderer, "theCurrentTime"));
	}

//-------------------------------------------------------------------------------------------------
} // startTest
//-------------------------------------------------------------------------------------------------
