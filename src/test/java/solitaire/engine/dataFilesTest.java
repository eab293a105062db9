package solitaire.engine;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selvaria.klondikeforever.R;

import solitaire.games.gameDef;
import tools.common.text;
import tools.platform.myFile;

//-------------------------------------------------------------------------------------------------
// The readers of the app's data files: the game list on games_data_kf, the UI strings on
// app_strings.txt, and the text class that splits them into entries

@RunWith(RobolectricTestRunner.class)
public class dataFilesTest {

//-------------------------------------------------------------------------------------------------

private static myFile raw(int id)
	{
	return new myFile(RuntimeEnvironment.getApplication().getResources().openRawResource(id));
	}

//-------------------------------------------------------------------------------------------------
// One game, Klondike, on the generic engine, with its layout and rules read field by field in the
// file's order (the last fields as well as the first)

@Test
public void gameListReadsKlondike()
	{
	gameList list = new gameList(raw(R.raw.games_data_kf), false);
	assertEquals(1, list.listGetNumberOfGames());
	assertEquals("Klondike", list.listGetName(0, false, false));
	assertEquals(gameList.MAIN_ENGINE_GENERIC, list.listGetEngine(0));
	gameDef k = list.listGetGameData(0);
	assertEquals(1, k.genGen_numDecks);
	assertEquals(504, k.genGen_width);
	assertEquals(400, k.genGen_height);
	assertTrue(k.tabGen_isTableau);
	assertEquals(7, k.tabGen_numPiles);
	for (int i = 0; i < 7; i++)
		{
		assertEquals(72 * i, k.tabGen_piles[i].x);
		assertEquals(0, k.tabGen_piles[i].y);
		assertEquals(i + 1, k.tabGen_piles[i].dealNum);
		assertEquals(1, k.tabGen_piles[i].numFaceUp);
		assertEquals(gameDef.DOWN, k.tabGen_piles[i].buildDir);
		}
	assertTrue(k.tabBild_buildDown);
	assertEquals(gameDef.SUIT_ALT_COLOR, k.tabBild_suitSeqType);
	assertTrue(k.tabTo_antiBaseMT);
	assertTrue(k.founGen_isBaseFoundation);
	assertEquals(4, k.founGen_numBasePiles);
	assertEquals(gameDef.BASE_RANK_ACE, k.founGen_rankBase);
	assertEquals(gameDef.SUIT_SAME_SUIT, k.founBild_suitSeqType);
	assertEquals(300, k.founGen_pilesBase[3].y);
	assertTrue(k.wastGen_isWaste);
	assertEquals(360, k.wastGen_x);
	assertTrue(k.stocGen_isStock);
	assertEquals(432, k.stocGen_x);
	assertEquals(300, k.stocGen_y);
	assertTrue(k.stocFrom_waste);
	assertEquals(3, k.stocFrom_wasteNum);
	assertEquals(504, k.genGen_preferWidth);
	assertEquals(400, k.genGen_preferHeight);
	}

//-------------------------------------------------------------------------------------------------
// Entry N of app_strings.txt is APP_STR_* value N, from the first to the last

@Test
public void appStringsReadsEachEntryByNumber()
	{
	appStrings strings = new appStrings(raw(R.raw.app_strings));
	assertEquals("Undo", strings.getString(appStrings.APP_STR_ICON_RESPONSE_UNDO));
	assertEquals("No", strings.getString(appStrings.APP_STR_ALERT_NO));
	assertEquals("You have used all the redeals. End this game?", strings.getString(appStrings.APP_STR_GEN_NO_REDEAL_4));
	assertEquals("That would be a renege: you must follow the suit that was led.", strings.getString(appStrings.APP_STR_EUC_ALERT_RENEG));
	}

//-------------------------------------------------------------------------------------------------
// With blank lines and comments skipped, an entry runs from one comment or blank line to the next,
// its lines kept together; \r\n ends a line as \n does

@Test
public void textSplitsEntriesAtCommentsAndBlankLines()
	{
	text t = new text("/ head\nfirst\n/ 1\nsecond a\r\nsecond b\r\n\r\nthird", text.encodeTypeAscii, true, true);
	assertEquals("first", t.newTextOfLine(0));
	assertEquals("second a\r\nsecond b", t.newTextOfLine(1));
	assertEquals("third", t.newTextOfLine(2));
	assertNull(t.newTextOfLine(3));
	}

//-------------------------------------------------------------------------------------------------
// With blank lines kept, each blank line is an empty entry between the others

@Test
public void textKeepsBlankLinesAsEmptyEntries()
	{
	text t = new text("first\n\nsecond a\nsecond b", text.encodeTypeAscii, false, true);
	assertEquals("first", t.newTextOfLine(0));
	assertEquals("", t.newTextOfLine(1));
	assertEquals("second a\nsecond b", t.newTextOfLine(2));
	assertNull(t.newTextOfLine(3));
	}

//-------------------------------------------------------------------------------------------------
// A conversion to ASCII after a line was read: the one character outside ASCII becomes '?', and the
// lines are found again in the new text

@Test
public void textConvertedAfterALineReadFindsItsLinesAgain()
	{
	text t = new text("\uD83C\uDCA1 ace\n\nking", text.encodeTypeUTF8, true, true);
	assertEquals("king", t.newTextOfLine(1));
	t.convertEncoding(text.encodeTypeAscii);
	assertEquals("? ace", t.newTextOfLine(0));
	assertEquals("king", t.newTextOfLine(1));
	}

//-------------------------------------------------------------------------------------------------
// A file without a byte-order mark is read as UTF-8 from its first byte, however short, and a
// character of several bytes at its start (the euro sign's three) is decoded whole

@Test
public void fileWithoutByteOrderMarkReadsAsUtf8()
	{
	assertEquals("", new myFile(new ByteArrayInputStream(new byte[0])).newTextFromFile());
	assertEquals("A", new myFile(new ByteArrayInputStream(new byte[] {'A'})).newTextFromFile());
	assertEquals("\u20ac5", new myFile(new ByteArrayInputStream("\u20ac5".getBytes(StandardCharsets.UTF_8))).newTextFromFile());
	}

//-------------------------------------------------------------------------------------------------
} // dataFilesTest
//-------------------------------------------------------------------------------------------------
