package solitaire.engine;

import static org.junit.Assert.*;

import android.content.ContextWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import host.gameDriver;
import tools.platform.myPrefs;

//-------------------------------------------------------------------------------------------------
// The card manager under a dealt game: deck order, the undo records, and saving and loading the
// cards and the game

@RunWith(RobolectricTestRunner.class)
public class cardsTest {

//-------------------------------------------------------------------------------------------------

private static gameDriver dealt(int seed)
	{
	gameDriver app = new gameDriver();
	app.play();
	app.deal(seed);
	return app;
	}

//-------------------------------------------------------------------------------------------------
// Every card's deck index, place, face and grid position

private static String state(cards c)
	{
	StringBuilder s = new StringBuilder();
	int[] xy = new int[2];
	for (byte k = 0; k < 52; k++)
		{
		c.cardsGetCardPosition(xy, k, 0);
		s.append(c.cardsCardToDeckIndex(k) + ":" + c.cardsGetCardPlace(k) + (c.cardsGetCardFaceDir(k) ? "+" : "-") + xy[0] + "," + xy[1] + " ");
		}
	return s.toString();
	}

//-------------------------------------------------------------------------------------------------

private static byte[] deck(cards c)
	{
	byte[] d = new byte[52];
	for (byte i = 0; i < 52; i++)
		d[i] = c.cardsDeckToCardIndex(i);
	return d;
	}

//-------------------------------------------------------------------------------------------------
// A seed deals the same deck, with no history; a move takes a card out and puts it before the card
// that was at 'to' (52 = on top)

@Test
public void seedDealsTheSameDeckAndMovesInsertBeforeTheTarget()
	{
	gameDriver app = dealt(5);
	cards c = app.cards();
	byte[] dealt = deck(c);
	app.deal(6);
	assertFalse(java.util.Arrays.equals(dealt, deck(c)));
	app.deal(5);
	assertArrayEquals(dealt, deck(c));
	assertEquals(0, c.cardsGetNumUndo());
	assertEquals(0, c.cardsGetNumRedo());

	java.util.List<Byte> want = new java.util.ArrayList<Byte>();
	for (byte k : dealt) want.add(k);
	want.add(6, want.remove(3));
	want.add(10, want.remove(40));
	want.add(want.remove(0));
	c.cardsMoveCardInDeck((byte)3, (byte)7);
	c.cardsMoveCardInDeck((byte)40, (byte)10);
	c.cardsMoveCardInDeck((byte)0, (byte)52);
	for (byte i = 0; i < 52; i++)
		{
		assertEquals((byte)want.get(i), c.cardsDeckToCardIndex(i));
		assertEquals(i, c.cardsCardToDeckIndex(want.get(i)));
		}
	}

//-------------------------------------------------------------------------------------------------
// The idle call records nothing; (999, 999) makes the next record replace the newest; undo and
// redo step one record, put its cards back and hand back its two ints; a new record drops the
// redo tail

@Test
public void undoRecordsMergeAndStep()
	{
	gameDriver app = dealt(5);
	cards c = app.cards();
	String dealt = state(c);
	int[] out = new int[2];
	c.cardsMakeUndo(0, 0x77776666);
	assertEquals(0, c.cardsGetNumUndo());
	assertFalse(c.cardsCanUndo());

	c.cardsSetCardPlace((byte)101, app.top(gameDriver.STOCK));
	c.cardsMakeUndo(0x11, 0);
	String one = state(c);
	c.cardsSetCardFaceDir(true, app.top(101), 0);
	c.cardsMakeUndo(999, 999);
	c.cardsMakeUndo(0x12, 4);
	String merged = state(c);
	c.cardsMakeUndo(0, 0x77776666);
	assertEquals(1, c.cardsGetNumUndo());
	c.cardsMoveCardInDeck((byte)0, (byte)52);
	c.cardsMakeUndo(0x13, 0);
	assertEquals(2, c.cardsGetNumUndo());

	assertTrue(c.cardsDoUndo(out));
	assertArrayEquals(new int[] {0x12, 4}, out);
	assertEquals(merged, state(c));
	assertFalse(one.equals(merged));
	assertTrue(c.cardsDoUndo(out));
	assertEquals(dealt, state(c));
	assertFalse(c.cardsDoUndo(out));
	assertEquals(2, c.cardsGetNumRedo());
	assertTrue(c.cardsDoRedo(out));
	assertArrayEquals(new int[] {0x12, 4}, out);
	assertEquals(merged, state(c));
	assertEquals(1, c.cardsGetNumRedo());

	c.cardsSetCardPlace((byte)0, app.top(101));
	c.cardsMakeUndo(0x14, 0);
	assertEquals(2, c.cardsGetNumUndo());
	assertEquals(0, c.cardsGetNumRedo());
	assertFalse(c.cardsDoRedo(out));
	}

//-------------------------------------------------------------------------------------------------
// The saved cards (with their undo history) and the game's own block come back over later play;
// with the cards' file gone the load fails

@Test
public void savedCardsAndGameLoadOverLaterPlay()
	{
	gameDriver app = dealt(5);
	cards c = app.cards();
	myPrefs prefs = ReflectionHelpers.getField(app.engine(), "mainPrefs");
	Object generic = ReflectionHelpers.getField(app.game(), "gameGeneric");
	app.tapCard(app.top(gameDriver.STOCK));
	app.tapCard(app.top(gameDriver.STOCK));
	app.game().gameDoUndo();
	app.settle();
	ReflectionHelpers.setField(generic, "gameNumRedeals", 2);
	String saved = state(c);
	assertTrue(app.game().gameStateSave(prefs, true));

	app.tapCard(app.top(gameDriver.STOCK));
	ReflectionHelpers.setField(generic, "gameNumRedeals", 0);
	assertTrue(app.game().gameStateLoad(prefs));
	assertEquals(saved, state(c));
	assertEquals(1, c.cardsGetNumUndo());
	assertEquals(1, c.cardsGetNumRedo());
	assertEquals(2, (int)ReflectionHelpers.getField(generic, "gameNumRedeals"));
	assertTrue(app.game().gameDoRedo());
	assertEquals(6, app.pile(gameDriver.WASTE).length);

	assertTrue(c.cardsStateSave(prefs, false));
	assertFalse(app.game().gameStateLoad(prefs));
	}

//-------------------------------------------------------------------------------------------------
// A save that the storage refuses (a full device) fails, however far the file got

@Test
public void aSaveTheStorageRefusesFails()
	{
	gameDriver app = dealt(5);
	myPrefs full = new myPrefs(new ContextWrapper(app.activity)
		{
		public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException
			{
			return new FileOutputStream(new File(getFilesDir(), name))
				{
				public void write(byte[] b, int off, int len) throws IOException
					{
					throw new IOException("No space left on device");
					}
				};
			}
		});
	assertFalse(app.cards().cardsStateSave(full, true));
	}

//-------------------------------------------------------------------------------------------------
} // cardsTest
//-------------------------------------------------------------------------------------------------
