package solitaire.games;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import host.gameDriver;

//-------------------------------------------------------------------------------------------------
// generic's Klondike rules, played by taps on laid-out tables: builds on the tableau and the
// foundations, and the redeal limit

@RunWith(RobolectricTestRunner.class)
public class klondikeRulesTest {

//-------------------------------------------------------------------------------------------------

private static gameDriver dealt(int numDeals)
	{
	gameDriver app = new gameDriver();
	app.play();
	app.game().gameSetKlondikeRules(-1, numDeals, -1);
	app.deal(1);
	return app;
	}

//-------------------------------------------------------------------------------------------------
// The rules record the app plays, for a test to change a field Klondike's own record leaves unused

private static gameDef rules(gameDriver app)
	{
	return ReflectionHelpers.getField(ReflectionHelpers.getField(app.game(), "gameGeneric"), "theGame");
	}

//-------------------------------------------------------------------------------------------------
// A tap sends a card to the one pile that takes it: a rank lower in the other colour, or a King to
// an empty pile; a card no pile takes stays where it was

@Test
public void tableauBuildsDownInAlternateColoursAndTakesOnlyKingsWhenEmpty()
	{
	gameDriver app = dealt(-1);
	app.lay(new int[] {0, -43, 81}, new int[] {1, 90}, new int[] {2, 80}, new int[] {3, 72}, new int[] {4, 121}, new int[] {6, -53, 133});
	app.settle();
	app.tapCard(app.card(80));
	app.tapCard(app.card(121));
	app.tapCard(app.card(81));
	app.tapCard(app.card(72));
	app.tapCard(app.card(133));
	assertArrayEquals(new byte[] {app.card(80)}, app.pile(2));
	assertArrayEquals(new byte[] {app.card(121)}, app.pile(4));
	assertArrayEquals(new byte[] {app.card(90), app.card(81), app.card(72)}, app.pile(1));
	assertArrayEquals(new byte[] {app.card(133)}, app.pile(5));
	assertArrayEquals(new byte[] {app.card(43)}, app.pile(0));
	}

//-------------------------------------------------------------------------------------------------
// A run of face-up cards moves as a unit by a drag when it follows the build: alternate colours by
// default; under the same-suit option a run of mixed suits stays where it is

@Test
public void runsInSequenceMoveAsAUnitUnderTheBuildRule()
	{
	gameDriver app = dealt(-1);
	for (int rule = 0; rule < 2; rule++)
		{
		app.game().gameSetKlondikeRules(-1, -1, rule);
		app.lay(new int[] {0, -43, 102, 91}, new int[] {1, rule == 0 ? 113 : 112});
		app.settle();
		int[] jack = app.screenOfCard(app.top(1), -1);
		app.drag(app.card(102), jack[0], jack[1]);
		if (rule == 0)
			assertArrayEquals(new byte[] {app.card(113), app.card(102), app.card(91)}, app.pile(1));
		else
			assertArrayEquals(new byte[] {app.card(43), app.card(102), app.card(91)}, app.pile(0));
		}
	}

//-------------------------------------------------------------------------------------------------
// An Ace starts a foundation; the foundations build up in suit

@Test
public void foundationsBuildUpInSuitFromTheAce()
	{
	gameDriver app = dealt(-1);
	app.lay(new int[] {60, 10}, new int[] {61, 11, 21}, new int[] {0, 22}, new int[] {1, 20}, new int[] {2, 31}, new int[] {3, 30}, new int[] {4, 13});
	app.settle();
	app.tapCard(app.card(30));
	app.tapCard(app.card(20));
	app.tapCard(app.card(31));
	app.tapCard(app.card(22));
	app.tapCard(app.card(13));
	assertArrayEquals(new byte[] {app.card(10), app.card(20)}, app.pile(60));
	assertArrayEquals(new byte[] {app.card(11), app.card(21), app.card(31)}, app.pile(61));
	assertArrayEquals(new byte[] {app.card(13)}, app.pile(63));
	assertArrayEquals(new byte[] {app.card(22)}, app.pile(0));
	assertArrayEquals(new byte[] {app.card(30)}, app.pile(3));
	}

//-------------------------------------------------------------------------------------------------
// {place, the Ace to the King of a suit}

private static int[] suit(int place, int suit)
	{
	int[] pile = new int[14];
	pile[0] = place;
	for (int rank = 1; rank <= 13; rank++)
		pile[rank] = rank * 10 + suit;
	return pile;
	}

//-------------------------------------------------------------------------------------------------
// With one redeal a tap on the empty stock takes the waste back once; the next time the game asks
// to end instead

@Test
public void oneRedealTurnsTheWasteOverOnceOnly()
	{
	gameDriver app = dealt(1);
	int[] stock = app.screenOfCard(app.top(gameDriver.STOCK), -1);
	for (int pass = 0; pass < 2; pass++)
		{
		app.lay(suit(60, 0), suit(61, 1), suit(62, 2), suit(gameDriver.WASTE, 3));
		byte[] waste = app.pile(gameDriver.WASTE);
		app.tap(stock[0], stock[1]);
		app.settle();
		String alert = ReflectionHelpers.getField(app.engine(), "mainAlertText");
		if (pass == 0)
			{
			assertNull(alert);
			assertEquals(0, app.pile(gameDriver.WASTE).length);
			assertEquals(13, app.pile(gameDriver.STOCK).length);
			assertEquals(waste[12], app.pile(gameDriver.STOCK)[0]);
			assertEquals(waste[0], app.top(gameDriver.STOCK));
			assertFalse(app.cards().cardsGetCardFaceDir(app.top(gameDriver.STOCK)));
			}
		else
			{
			assertEquals("You have used all the redeals. End this game?", alert);
			assertArrayEquals(waste, app.pile(gameDriver.WASTE));
			}
		}
	}

//-------------------------------------------------------------------------------------------------
// A redeal that deals back to the waste moves the waste's card to the top of the deck and leaves
// the foundations in order

@Test
public void aRedealToTheWasteKeepsTheFoundationsInOrder()
	{
	gameDriver app = dealt(-1);
	rules(app).genRed_dealWaste = true;
	rules(app).wastGen_dealNum = 1;
	app.lay(suit(60, 0), suit(61, 1), suit(62, 2), suit(gameDriver.WASTE, 3));
	app.tapPlace(gameDriver.STOCK);
	assertArrayEquals(new byte[] {app.card(133)}, app.pile(gameDriver.WASTE));
	for (int rank = 1; rank <= 13; rank++)
		assertEquals(app.card(rank * 10), app.pile(60)[rank - 1]);
	}

//-------------------------------------------------------------------------------------------------
// Under reserve rule 4 a deal that gives no foundation a card puts the suit-0 Ace on the first
// one, and the next card of the stock takes the Ace's spot in its pile (deal 5 has that Ace fifth
// in the last pile)

@Test
public void reserveRuleFourPutsTheNextCardInTheAcesSpot()
	{
	gameDriver app = dealt(-1);
	byte ace = app.card(10);
	byte[][] piles = new byte[8][];
	for (int rule = 0; rule <= 4; rule += 4)
		{
		rules(app).genMisc_reserve = (byte)rule;
		app.game().gameSetGame(null, app.game().gameGetGameIndex(), 5);
		for (int p = 0; p < 8; p++)
			{
			byte[] pile = app.pile(p < 7 ? p : gameDriver.STOCK);
			if (rule == 0)
				piles[p] = pile;
			else
				{
				byte next = piles[7][piles[7].length - 1];
				byte[] want = java.util.Arrays.copyOf(piles[p], piles[p].length - (p == 7 ? 1 : 0));
				for (int i = 0; i < want.length; i++)
					if (want[i] == ace) want[i] = next;
				assertArrayEquals(want, pile);
				}
			}
		}
	assertArrayEquals(new byte[] {ace}, app.pile(60));
	}

//-------------------------------------------------------------------------------------------------
// A middle card of the waste or of a reserve moves with the run above it by the waste's or the
// reserve's own sequence rule, even where no tableau card may move

@Test
public void midPileRunsOfTheWasteAndReservesMoveByTheirOwnRules()
	{
	gameDriver app = dealt(-1);
	rules(app).tabFrom_canPlayFrom = false;
	rules(app).wastFrom_sequence = true;
	rules(app).resFrom_sequence = true;
	app.lay(new int[] {gameDriver.WASTE, 91, 81, 71}, new int[] {80, 92, 82, 72});
	assertTrue(app.game().gameCommandCanCardMove(app.card(81), null, null));
	assertTrue(app.game().gameCommandCanCardMove(app.card(82), null, null));
	}

//-------------------------------------------------------------------------------------------------
} // klondikeRulesTest
//-------------------------------------------------------------------------------------------------
