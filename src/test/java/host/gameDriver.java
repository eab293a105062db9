// Test helper: drives the app the README's way (appHost) and reads what the user would see from
// the engine, the game and the cards; screen points for real table points come from the game's
// own camera transform.
package host;

import android.view.MotionEvent;

import org.robolectric.util.ReflectionHelpers;

import solitaire.engine.cards;
import solitaire.engine.engine;
import solitaire.engine.gameEngine;
import tools.common.rectDef;

//-------------------------------------------------------------------------------------------------

public class gameDriver extends appHost {

//-------------------------------------------------------------------------------------------------

public static final byte STOCK = 100, WASTE = 101;

//-------------------------------------------------------------------------------------------------

public gameDriver()
	{
	super(1024, 768);
	frames(30);
	}

//-------------------------------------------------------------------------------------------------

public engine engine()		{ return ReflectionHelpers.getField(activity, "theMain"); }
public gameEngine game()	{ return ReflectionHelpers.getField(engine(), "mainGameInstance"); }
public cards cards()		{ return ReflectionHelpers.getField(game(), "gameCards"); }
public boolean inSplash()	{ return ReflectionHelpers.getField(engine(), "mainInSplash"); }

//-------------------------------------------------------------------------------------------------
// Taps the splash's Play button, which deals a new game

public void play()
	{
	rectDef r = ((rectDef[])ReflectionHelpers.getField(engine(), "mainMenuRects"))[ReflectionHelpers.getStaticField(engine.class, "MAIN_MENU_GAME_PLAY")];
	tap((r.left + r.right) / 2, (r.top + r.bottom) / 2);
	settle();
	}

// Deals game number (seed) seed of the current game and lets it settle

public void deal(int seed)
	{
	game().gameSetGame(null, game().gameGetGameIndex(), seed);
	settle();
	}

//-------------------------------------------------------------------------------------------------

public void settle()
	{
	frames(20);
	for (int i = 0; i < 600 && cards().cardsIsCardAnimating((byte)127); i++)
		frames(1);
	frames(20);
	}

//-------------------------------------------------------------------------------------------------
// The screen point that the game's camera takes to the real table point (x, y)

public int[] screenOf(int x, int y)
	{
	int[] best = null;
	long bestD = Long.MAX_VALUE;
	for (int step = 16, cx = width / 2, cy = height / 2, span = Math.max(width, height); step >= 1; span = step * 2, step /= 4)
		{
		for (int sx = Math.max(0, cx - span); sx < Math.min(width, cx + span); sx += step)
			for (int sy = Math.max(0, cy - span); sy < Math.min(height, cy + span); sy += step)
				{
				int[] p = {sx, sy};
				ReflectionHelpers.callInstanceMethod(game(), "gameCameraTransformPoint", ReflectionHelpers.ClassParameter.from(int[].class, p));
				long d = (long)(p[0] - x) * (p[0] - x) + (long)(p[1] - y) * (p[1] - y);
				if (d < bestD) { bestD = d; best = new int[] {sx, sy}; }
				}
		cx = best[0];
		cy = best[1];
		}
	return best;
	}

//-------------------------------------------------------------------------------------------------
// The screen point of a card's face, 'down' grid units below its top edge (its middle for -1)

public int[] screenOfCard(byte card, int down)
	{
	int[] xy = new int[2], size = new int[2], grid = new int[2];
	cards().cardsGetCardPosition(grid, card, 0);
	if (down >= 0) grid[1] += down;
	cards().cardsGridToRealPosition(grid);
	cards().cardsGetCardSize(size);
	cards().cardsGetCardPosition(xy, card, 1);
	return screenOf(xy[0] + size[0] / 2, down >= 0 ? grid[1] : xy[1] + size[1] / 2);
	}

//-------------------------------------------------------------------------------------------------

public void tapCard(byte card)
	{
	int[] p = screenOfCard(card, -1);
	tap(p[0], p[1]);
	settle();
	}

//-------------------------------------------------------------------------------------------------
// Drags a card from its face to the screen point (x, y) in steps, then lets go

public void drag(byte card, int x, int y)
	{
	int[] p = screenOfCard(card, 8);
	touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
	frames(2);
	for (int i = 1; i <= 8; i++)
		{
		touch(MotionEvent.ACTION_MOVE, p[0] + (x - p[0]) * i / 8, p[1] + (y - p[1]) * i / 8);
		frames(2);
		}
	touch(MotionEvent.ACTION_UP, x, y);
	settle();
	}

//-------------------------------------------------------------------------------------------------
// The cards in a place, bottom to top (deck order)

public byte[] pile(int place)
	{
	cards c = cards();
	byte[] list = new byte[104];
	int n = 0;
	for (byte d = 0; d < 104; d++)
		{
		byte card = c.cardsDeckToCardIndex(d);
		if (card != 127 && c.cardsGetCardPlace(card) == place) list[n++] = card;
		}
	return java.util.Arrays.copyOf(list, n);
	}

//-------------------------------------------------------------------------------------------------

public byte top(int place)
	{
	byte[] p = pile(place);
	return p.length == 0 ? 127 : p[p.length - 1];
	}

//-------------------------------------------------------------------------------------------------
// A menu item's rect by its MAIN_MENU_* name (screen points while the menu scale is 1:1, as at
// 1024 x 768), a tap on its middle, and the texts the open menu draws

public rectDef menuRect(String item)
	{
	return ((rectDef[])ReflectionHelpers.getField(engine(), "mainMenuRects"))[ReflectionHelpers.getStaticField(engine.class, item)];
	}

public void tapMenu(String item)
	{
	rectDef r = menuRect(item);
	tap((r.left + r.right) / 2, (r.top + r.bottom) / 2);
	frames(4);
	}

public java.util.List<String> menuTexts()
	{
	java.util.List<String> texts = new java.util.ArrayList<String>();
	for (tools.platform.myString s : (tools.platform.myString[])ReflectionHelpers.getField(engine(), "mainStrArray"))
		if (s != null) texts.add(s.textString);
	return texts;
	}

//-------------------------------------------------------------------------------------------------
// Taps the middle of a place's spot, as on an empty stock

public void tapPlace(int place)
	{
	int[] xy = {((int[])ReflectionHelpers.getField(cards(), "cardsPlaceX"))[place], ((int[])ReflectionHelpers.getField(cards(), "cardsPlaceY"))[place]}, size = new int[2];
	cards().cardsGridToRealPosition(xy);
	cards().cardsGetCardSize(size);
	int[] p = screenOf(xy[0] + size[0] / 2, xy[1] + size[1] / 2);
	tap(p[0], p[1]);
	settle();
	}

//-------------------------------------------------------------------------------------------------
// A card by rank and suit, written rank*10+suit (91 = the 9 of suit 1, 130 = the King of suit 0)

public byte card(int rankSuit)
	{
	return cards().cardsCardToIndex((byte)(rankSuit / 10), (byte)(rankSuit % 10));
	}

//-------------------------------------------------------------------------------------------------
// Lays out a table through the cards API, for rule tests: every card to the stock face down, then
// each {place, card, card, ...} bottom to top on its place's spot, fanned down in the tableau
// (a negative card lies face down)

public void lay(int[]... piles)
	{
	cards c = cards();
	int[] px = ReflectionHelpers.getField(c, "cardsPlaceX"), py = ReflectionHelpers.getField(c, "cardsPlaceY");
	for (byte k = 0; k < 52; k++)
		layCard(k, STOCK, px[STOCK], py[STOCK], false);
	for (int[] p : piles)
		for (int i = 1, y = py[p[0]]; i < p.length; y += p[0] < 60 ? (p[i] > 0 ? 36 : 10) : 0, i++)
			{
			byte k = card(Math.abs(p[i]));
			c.cardsMoveCardInDeck(c.cardsCardToDeckIndex(k), (byte)52);
			layCard(k, p[0], px[p[0]], y, p[i] > 0);
			}
	}

private void layCard(byte k, int place, int x, int y, boolean faceUp)
	{
	cards().cardsSetCardPlace((byte)place, k);
	cards().cardsSetCardPosition(0, x, y, k, cards().cardsGetCardFaceDir(k) == faceUp ? 0x01 : 0x05);
	}

//-------------------------------------------------------------------------------------------------
} // gameDriver
//-------------------------------------------------------------------------------------------------
