/*
 * The card manager. It owns the deck (card identity, draw order, place, position and face of every
 * card), the table geometry (grid units of the game layout against real units of the 3D table),
 * the moving and dragging of stacks, the undo history and its saving, and the drawing of the table,
 * the places and the cards through vector. The logical state changes at once; only the picture
 * animates. The rules live in the games, which gameEngine calls back for every drop.
 */
package solitaire.engine;

import tools.common.image;
import tools.common.polyDef;
import tools.common.vector;
import tools.platform.myPrefs;

//-------------------------------------------------------------------------------------------------

public class cards
{

//-------------------------------------------------------------------------------------------------

public final boolean GAME_FLAG_VR = false;

private static final byte NONE = 127;						// no card, no place, no deck index
private static final int MAX_CARDS = 104;					// two decks
private static final int MAX_PLACES = 104;
private static final byte PLACE_WASTE = 101;
private static final byte PLACE_DISCARD = 102;

private static final int FLAG_INSTANT = 0x01;				// cardsSetCardPosition flags
private static final int FLAG_MOVE = 0x02;
private static final int FLAG_FLIP = 0x04;
private static final int FLAG_DEAL = 0x08;

private static final byte MODE_USER = 1;					// cardsAnimateCards: the player picked it up
private static final byte CODE_DROP = 0;					// legalize codes: drop scored by distance
private static final byte CODE_BEST = 1;					// any legal target, own foundation first
private static final byte CODE_HINT = 9;
private static final int UNDO_IDLE = 0x77776666;			// cardsMakeUndo(0, UNDO_IDLE) records nothing
private static final int UNDO_MERGE = 999;					// (999, 999): the next record replaces the newest
private static final int UNDO_MAX = 300;
private static final String SAVE_NAME = "cards state";
private static final int SAVE_VERSION = 1;

private static final int SCALE = 8;							// real units per grid unit
private static final int CARD_W = 64;						// grid; one card plus margin is 72 x 100
private static final int CARD_H = 90;
private static final int MARG_W = 8;
private static final int MARG_H = 10;
private static final int BOARD_W = 504;						// grid board before any game sets one
private static final int BOARD_H = 400;

private static final int MOVE_TICKS = 12;					// 60 ticks a second
private static final int FLIP_TICKS = 12;
private static final int LIFT_Z = 240;						// real height of a picked-up stack
private static final int FLY_Z = 160;						// top of a moving card's arc
private static final int DRAG_MIN = 96;						// real distance that turns a tap into a drag
private static final int WATER_TICKS = 4;					// ticks per water back frame
private static final int MAX_POLYS = 253;					// vector keeps 255 polys; the cursor and its shadow take two

private static final int ATLAS = 1024;						// card atlas layout, in pixels
private static final int CELL_W = 72;
private static final int CELL_H = 100;
private static final int ROW_BACK = 4;
private static final int ROW_RANK = 5;
private static final int ROW_MARK = 6;
private static final int MARK_BUTTON = 8;

private gameEngine.gameCBs cardsProcs;
private vector cardsVec;
private gameEngine cardsGame;

private int cardsNum = 0;
private byte[] cardsDeck = new byte[MAX_CARDS];				// deck index -> card
private byte[] cardsDeckPos = new byte[MAX_CARDS];			// card -> deck index
private byte[] cardsPlace = new byte[MAX_CARDS];
private boolean[] cardsFaceUp = new boolean[MAX_CARDS];
private int[] cardsGridX = new int[MAX_CARDS];
private int[] cardsGridY = new int[MAX_CARDS];

private int cardsTick = 0;
private int[] cardsFromX = new int[MAX_CARDS];				// real spot a move starts from
private int[] cardsFromY = new int[MAX_CARDS];
private int[] cardsMoveStart = new int[MAX_CARDS];
private int[] cardsMoveEnd = new int[MAX_CARDS];
private boolean[] cardsFlipOld = new boolean[MAX_CARDS];	// face shown before the flip's middle
private int[] cardsFlipStart = new int[MAX_CARDS];
private int[] cardsFlipEnd = new int[MAX_CARDS];
private int[] cardsSound = new int[MAX_CARDS];				// 1 = move sound due, 2 = flip sound due

private byte[] cardsHeld = new byte[MAX_CARDS + 1];			// the picked-up stack, 127-ended
private int cardsHeldNum = 0;
private int cardsHeldDownX, cardsHeldDownY;					// real pointer at the pick-up
private int cardsHeldDX, cardsHeldDY;						// real drag offset
private boolean cardsHeldDragged;
private boolean cardsHeldWaiting;							// two-step: lifted, waiting for the target tap
private boolean cardsTargetOn;
private int[] cardsTarget = new int[2];

private int cardsBoardW = BOARD_W, cardsBoardH = BOARD_H;
private int cardsBackW = (BOARD_W + MARG_W) * SCALE, cardsBackH = (BOARD_H + MARG_H) * SCALE;
private boolean[] cardsPlaceShow = new boolean[MAX_PLACES];
private int[] cardsPlaceX = new int[MAX_PLACES];
private int[] cardsPlaceY = new int[MAX_PLACES];
private int[] cardsPlaceAngle = new int[MAX_PLACES];
private byte[] cardsPlaceType = new byte[MAX_PLACES];
private boolean cardsButtonWanted, cardsButtonOn;
private int cardsButtonX, cardsButtonY;
private boolean cardsHelpOn = false;
private boolean cardsFanOn = false;
private int[] cardsFanDX = new int[MAX_CARDS];				// real spread of a fanned pile's pictures
private int[] cardsFanDY = new int[MAX_CARDS];

private boolean[] cardsHint = new boolean[MAX_CARDS];
private boolean cardsHintOn = false;
private int cardsSerial = 0, cardsHintSerial = -1;			// state changes, and the state the hints saw

private cardsRecord[] cardsUndo = new cardsRecord[UNDO_MAX];
private int cardsUndoCount = 0;
private int cardsUndoCur = -1;
private boolean cardsUndoMerge = false;

private polyDef cardsPoly = new polyDef();
private int cardsPolyCount;
private int[] cardsPt = new int[3];

//-------------------------------------------------------------------------------------------------

// A whole logical card state, with the game's two ints
private static class cardsRecord
	{
	int a, b, num;
	byte[] deck = new byte[MAX_CARDS];
	byte[] place = new byte[MAX_CARDS];
	boolean[] face = new boolean[MAX_CARDS];
	int[] x = new int[MAX_CARDS];
	int[] y = new int[MAX_CARDS];
	}

//-------------------------------------------------------------------------------------------------

public cards(appDef app, gameEngine.gameCBs procs, vector vec, gameEngine game)
	{
	cardsProcs = procs;
	cardsVec = vec;
	cardsGame = game;
	for (int i = 0; i < MAX_CARDS; i++)
		{
		cardsDeck[i] = cardsDeckPos[i] = (byte)i;
		cardsPlace[i] = NONE;
		}
	}

//-------------------------------------------------------------------------------------------------

public void dispose()
	{
	cardsUndo = null;
	cardsPoly = null;
	cardsProcs = null;
	cardsVec = null;
	cardsGame = null;
	}

//-------------------------------------------------------------------------------------------------
// Card identity and deck order
//-------------------------------------------------------------------------------------------------

public byte cardsIndexToRank(byte card)
	{
	if (card < 0 || card >= MAX_CARDS)
		return NONE;
	return (byte)(card % 13 + 1);
	}

//-------------------------------------------------------------------------------------------------

public byte cardsIndexToSuit(byte card)
	{
	if (card < 0 || card >= MAX_CARDS)
		return NONE;
	return (byte)(card / 13);
	}

//-------------------------------------------------------------------------------------------------

public byte cardsCardToIndex(byte rank, byte suit)
	{
	if (rank < 1 || rank > 13 || suit < 0 || suit >= MAX_CARDS / 13)
		return NONE;
	return (byte)(suit * 13 + rank - 1);
	}

//-------------------------------------------------------------------------------------------------

public byte cardsCardToDeckIndex(byte card)
	{
	if (!cardsValid(card))
		return NONE;
	return cardsDeckPos[card];
	}

//-------------------------------------------------------------------------------------------------

public byte cardsDeckToCardIndex(byte deckIndex)
	{
	if (deckIndex < 0 || deckIndex >= cardsNum)
		return NONE;
	return cardsDeck[deckIndex];
	}

//-------------------------------------------------------------------------------------------------

// Takes the card at deck index 'from' and puts it before the card that was at 'to' (N = the end)
public void cardsMoveCardInDeck(byte from, byte to)
	{
	if (from < 0 || from >= cardsNum || to < 0 || to > cardsNum || from == to)
		return;
	byte card = cardsDeck[from];
	if (from < to)
		{
		to--;
		System.arraycopy(cardsDeck, from + 1, cardsDeck, from, to - from);
		}
	else
		System.arraycopy(cardsDeck, to, cardsDeck, to + 1, from - to);
	cardsDeck[to] = card;
	for (int d = 0; d < cardsNum; d++)
		cardsDeckPos[cardsDeck[d]] = (byte)d;
	cardsSerial++;
	}

//-------------------------------------------------------------------------------------------------

// A new deal: random order, every card face down at the stock, no history
public void cardsShuffleDeck(int gridX, int gridY, byte numDecks)
	{
	cardsNum = (numDecks >= 2 ? 2 : 1) * 52;
	cardsHeldNum = 0;
	for (int i = 0; i < cardsNum; i++)
		cardsDeck[i] = (byte)i;
	for (int i = cardsNum - 1; i > 0; i--)
		{
		int j = cardsProcs.procRandom(0, i);
		byte c = cardsDeck[i];
		cardsDeck[i] = cardsDeck[j];
		cardsDeck[j] = c;
		}
	for (int d = 0; d < cardsNum; d++)
		{
		byte c = cardsDeck[d];
		cardsDeckPos[c] = (byte)d;
		cardsPlace[c] = NONE;
		cardsFaceUp[c] = false;
		cardsGridX[c] = gridX;
		cardsGridY[c] = gridY;
		}
	cardsStopAnimations();
	cardsFan(0, 0, 0);
	cardsUndoCount = 0;
	cardsUndoCur = -1;
	cardsUndoMerge = false;
	cardsSerial++;
	cardsProcs.procPlaySound(gameEngine.SOUND_SHUFFLE);
	}

//-------------------------------------------------------------------------------------------------

// Shuffles the entries of a 127-ended card list in place
public void cardsShuffleDeckPortion(byte[] list)
	{
	int n = 0;
	while (n < list.length && list[n] != NONE)
		n++;
	for (int i = n - 1; i > 0; i--)
		{
		int j = cardsProcs.procRandom(0, i);
		byte c = list[i];
		list[i] = list[j];
		list[j] = c;
		}
	}

//-------------------------------------------------------------------------------------------------

public int cardsRandom(int min, int max)
	{
	return cardsProcs.procRandom(min, max);
	}

//-------------------------------------------------------------------------------------------------

public int cardsGetLength(int dx, int dy)
	{
	double len = Math.sqrt((double)dx * dx + (double)dy * dy);
	return len > 0x3FFF0000 ? 0x3FFF0000 : (int)(len + 0.5);
	}

//-------------------------------------------------------------------------------------------------
// Per-card logical state
//-------------------------------------------------------------------------------------------------

public byte cardsGetCardPlace(byte card)
	{
	if (!cardsValid(card))
		return NONE;
	return cardsPlace[card];
	}

//-------------------------------------------------------------------------------------------------

public void cardsSetCardPlace(byte place, byte card)
	{
	if (!cardsValid(card))
		return;
	cardsPlace[card] = place;
	cardsSerial++;
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsGetCardFaceDir(byte card)
	{
	return cardsValid(card) && cardsFaceUp[card];
	}

//-------------------------------------------------------------------------------------------------

// mode 0 turns the card silently at once; any other mode animates the turn
public void cardsSetCardFaceDir(boolean faceUp, byte card, int mode)
	{
	if (!cardsValid(card) || cardsFaceUp[card] == faceUp)
		return;
	cardsBeginFlip(card, cardsTick, mode != 0);
	cardsFaceUp[card] = faceUp;
	cardsSerial++;
	}

//-------------------------------------------------------------------------------------------------

// which 0 = grid position, 1 = the same home position in real units
public void cardsGetCardPosition(int[] xy, byte card, int which)
	{
	if (!cardsValid(card))
		return;
	xy[0] = cardsGridX[card];
	xy[1] = cardsGridY[card];
	if (which != 0)
		cardsGridToRealPosition(xy);
	}

//-------------------------------------------------------------------------------------------------

// Sets the grid position at once; the picture follows after 'delay' ticks
public void cardsSetCardPosition(int delay, int gridX, int gridY, byte card, int flags)
	{
	if (!cardsValid(card))
		return;
	if (gridX != cardsGridX[card] || gridY != cardsGridY[card])
		{
		cardsBeginMove(card, delay, (flags & FLAG_INSTANT) != 0 ? 0 : MOVE_TICKS, (flags & (FLAG_MOVE | FLAG_DEAL)) != 0);
		cardsGridX[card] = gridX;
		cardsGridY[card] = gridY;
		}
	if ((flags & FLAG_FLIP) != 0)
		{
		cardsBeginFlip(card, cardsMoveEnd[card] > cardsTick ? cardsMoveStart[card] : cardsTick + delay, (flags & FLAG_INSTANT) == 0);
		cardsFaceUp[card] = !cardsFaceUp[card];
		}
	cardsSerial++;
	}

//-------------------------------------------------------------------------------------------------

// 127 asks about any card; a picked-up stack and delayed moves count as animating
public boolean cardsIsCardAnimating(byte card)
	{
	if (card == NONE)
		{
		if (cardsHeldNum > 0)
			return true;
		for (int c = 0; c < cardsNum; c++)
			if (cardsTick < cardsMoveEnd[c] || cardsTick < cardsFlipEnd[c])
				return true;
		return false;
		}
	if (!cardsValid(card))
		return false;
	return cardsIsHeld(card) || cardsTick < cardsMoveEnd[card] || cardsTick < cardsFlipEnd[card];
	}

//-------------------------------------------------------------------------------------------------
// Table geometry: grid x,y measure a card's top left; negative values count back from the far edge
//-------------------------------------------------------------------------------------------------

public void cardsSetBoardSize(int gridW, int gridH, int preferGridW, int preferGridH)
	{
	cardsBoardW = Math.max(gridW, preferGridW);
	cardsBoardH = Math.max(gridH, preferGridH);
	if (cardsBoardW <= 0)
		cardsBoardW = BOARD_W;
	if (cardsBoardH <= 0)
		cardsBoardH = BOARD_H;
	cardsBackW = (cardsBoardW + MARG_W) * SCALE;
	cardsBackH = (cardsBoardH + MARG_H) * SCALE;
	}

//-------------------------------------------------------------------------------------------------

public void cardsGetBackgroundSize(int[] wh)
	{
	wh[0] = cardsBackW;
	wh[1] = cardsBackH;
	}

//-------------------------------------------------------------------------------------------------

public void cardsSetBackgroundSize(int w, int h)
	{
	if (w > 0 && h > 0)
		{
		cardsBackW = w;
		cardsBackH = h;
		}
	}

//-------------------------------------------------------------------------------------------------

public void cardsGetCardSize(int[] wh)
	{
	wh[0] = CARD_W * SCALE;
	wh[1] = CARD_H * SCALE;
	}

//-------------------------------------------------------------------------------------------------

public void cardsGetMarginSize(int[] wh)
	{
	wh[0] = MARG_W * SCALE;
	wh[1] = MARG_H * SCALE;
	}

//-------------------------------------------------------------------------------------------------

public void cardsGridToRealPosition(int[] xy)
	{
	int x = xy[0], y = xy[1];
	if (x < 0)
		x += cardsBoardW - (CARD_W + MARG_W) + 1;
	if (y < 0)
		y += cardsBoardH - (CARD_H + MARG_H) + 1;
	xy[0] = (x + MARG_W) * SCALE;
	xy[1] = (y + MARG_H) * SCALE;
	}

//-------------------------------------------------------------------------------------------------

public void cardsRealToGridPosition(int[] xy)
	{
	xy[0] = Math.floorDiv(xy[0], SCALE) - MARG_W;
	xy[1] = Math.floorDiv(xy[1], SCALE) - MARG_H;
	}

//-------------------------------------------------------------------------------------------------
// Places
//-------------------------------------------------------------------------------------------------

public void cardsSetPlaceVisible(boolean show, byte place)
	{
	if (place >= 0 && place < MAX_PLACES)
		cardsPlaceShow[place] = show;
	}

//-------------------------------------------------------------------------------------------------

public void cardsSetPlacePosition(int gridX, int gridY, int z, byte place)
	{
	if (place < 0 || place >= MAX_PLACES)
		return;
	cardsPlaceX[place] = gridX;
	cardsPlaceY[place] = gridY;
	}

//-------------------------------------------------------------------------------------------------

// Only the turn in the table plane (1/1000 degree) is drawn
public void cardsSetPlaceAngle(int angleX, int angleY, int angleZ, byte place)
	{
	if (place >= 0 && place < MAX_PLACES)
		cardsPlaceAngle[place] = angleZ;
	}

//-------------------------------------------------------------------------------------------------

// 1..5 stock marks, 6 no builds, 7 full sequence, 50..62 rank 1..13; anything else the outline
public void cardsSetPlaceType(byte type, byte place)
	{
	if (place >= 0 && place < MAX_PLACES)
		cardsPlaceType[place] = type;
	}

//-------------------------------------------------------------------------------------------------

// The games decide every move themselves, so the build rules and play-to table are not kept
public void cardsSetPlaceBuild(byte build, byte place)
	{
	}

//-------------------------------------------------------------------------------------------------

public byte BUILD_MAKE(byte rankCode, byte suitCode)
	{
	return (byte)(rankCode * 5 + suitCode);
	}

//-------------------------------------------------------------------------------------------------

public void cardsSetPlayTo(boolean[][] playTo)
	{
	}

//-------------------------------------------------------------------------------------------------

// Called on every idle while the redeal button should show
public void cardsDisplayButton(int gridX, int gridY)
	{
	cardsButtonWanted = true;
	cardsButtonX = gridX;
	cardsButtonY = gridY;
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsPointInButton(int realX, int realY, int gridX, int gridY)
	{
	cardsPt[0] = gridX;
	cardsPt[1] = gridY;
	cardsGridToRealPosition(cardsPt);
	return realX >= cardsPt[0] && realX < cardsPt[0] + CARD_W * SCALE && realY >= cardsPt[1] && realY < cardsPt[1] + CARD_H * SCALE;
	}

//-------------------------------------------------------------------------------------------------

// The deck index of the topmost card drawn under the point, or 127
public byte cardsPointToDeckIndex(int realX, int realY)
	{
	for (int d = cardsNum - 1; d >= 0; d--)
		{
		byte c = cardsDeck[d];
		if (!cardsShown(c))
			continue;
		cardsVisual(c, cardsPt);
		if (realX >= cardsPt[0] && realX < cardsPt[0] + CARD_W * SCALE && realY >= cardsPt[1] && realY < cardsPt[1] + CARD_H * SCALE)
			return (byte)d;
		}
	return NONE;
	}

//-------------------------------------------------------------------------------------------------
// Moving stacks
//-------------------------------------------------------------------------------------------------

/*
 * list is a 127-ended stack, list[0] the grabbed card. MODE_USER lifts it at the real point (x, y)
 * for a drag or a tap, which ends in cardsClickUp / cardsClickDown. Any other mode moves it to grid
 * (x, y), or leaves it where it is for (-1, -1); the game has already chosen that place. With notify
 * the game is told at once, so its logical state never waits on the picture.
 */
public void cardsAnimateCards(byte[] list, int startTick, int x, int y, byte mode, boolean unused, boolean notify)
	{
	int n = 0;
	while (n < list.length && list[n] != NONE && n < MAX_CARDS)
		n++;
	if (n == 0)
		return;
	cardsReleaseHeld();
	for (int i = 0; i < n; i++)
		cardsMoveCardInDeck(cardsDeckPos[list[i]], (byte)cardsNum);
	if (mode == MODE_USER)
		{
		System.arraycopy(list, 0, cardsHeld, 0, n);
		cardsHeld[n] = NONE;
		for (int i = 0; i < n; i++)
			cardsMoveEnd[list[i]] = cardsFlipEnd[list[i]] = cardsTick;
		cardsHeldNum = n;
		cardsHeldDownX = x;
		cardsHeldDownY = y;
		cardsHeldDX = cardsHeldDY = 0;
		cardsHeldDragged = cardsHeldWaiting = cardsTargetOn = false;
		return;
		}
	if (x != -1 || y != -1)
		cardsMoveStack(list, x, y);
	if (notify)
		cardsGame.gameAnimEndProc(list);
	}

//-------------------------------------------------------------------------------------------------

// Moves list[0] to grid (x, y); the cards above keep their offsets from it
private void cardsMoveStack(byte[] list, int x, int y)
	{
	int dx = x - cardsGridX[list[0]];
	int dy = y - cardsGridY[list[0]];
	if (dx == 0 && dy == 0)
		return;
	for (int i = 0; list[i] != NONE; i++)
		cardsSetCardPosition(0, cardsGridX[list[i]] + dx, cardsGridY[list[i]] + dy, list[i], FLAG_MOVE);
	cardsSound[list[0]] |= 1;
	}

//-------------------------------------------------------------------------------------------------

/*
 * Ends a pick-up. A tap asks the game for the best target (CODE_BEST); a drag, or the second tap of
 * a two-step move, asks for the legal target nearest the drop point (CODE_DROP). A refused drop
 * comes back as the cards' own spot, so the stack flies home. Either way the game gets its end call.
 */
private void cardsDropHeld(int realX, int realY)
	{
	byte[] list = new byte[cardsHeldNum + 1];
	int[] xy = new int[2];
	byte code = CODE_DROP;
	System.arraycopy(cardsHeld, 0, list, 0, cardsHeldNum + 1);
	if (cardsHeldWaiting)
		{
		xy[0] = realX - CARD_W * SCALE / 2;
		xy[1] = realY - CARD_H * SCALE / 2;
		cardsRealToGridPosition(xy);
		}
	else if (cardsHeldDragged)
		{
		cardsGetCardPosition(xy, list[0], 1);
		xy[0] += cardsHeldDX;
		xy[1] += cardsHeldDY;
		cardsRealToGridPosition(xy);
		}
	else
		{
		code = CODE_BEST;
		cardsGetCardPosition(xy, list[0], 0);
		}
	cardsGame.gameCommandLegalizeMove(list, xy, 0, code);
	cardsReleaseHeld();
	cardsMoveStack(list, xy[0], xy[1]);
	cardsGame.gameAnimEndProc(list);
	}

//-------------------------------------------------------------------------------------------------

// Drops the picked-up stack without asking the game; it flies back home
private void cardsReleaseHeld()
	{
	int n = cardsHeldNum;
	for (int i = 0; i < n; i++)
		cardsBeginMove(cardsHeld[i], 0, MOVE_TICKS, false);
	cardsHeldNum = 0;
	cardsTargetOn = false;
	}

//-------------------------------------------------------------------------------------------------
// Input and idle
//-------------------------------------------------------------------------------------------------

public boolean cardsIdle(int curTick, int x3D, int y3D, boolean hint)
	{
	boolean redraw = false;

	// A clock that went back ends every animation
	if (curTick < cardsTick)
		cardsStopAnimations();
	cardsTick = curTick;

	// The redeal button shows while the game keeps asking for it
	if (cardsButtonOn != cardsButtonWanted)
		redraw = true;
	cardsButtonOn = cardsButtonWanted;
	cardsButtonWanted = false;

	// Sounds of moves and turns that start now
	for (int c = 0; c < cardsNum; c++)
		{
		if ((cardsSound[c] & 1) != 0 && cardsTick >= cardsMoveStart[c])
			{
			cardsSound[c] &= ~1;
			cardsProcs.procPlaySound(gameEngine.SOUND_CARD_MOVE);
			}
		if ((cardsSound[c] & 2) != 0 && cardsTick >= cardsFlipStart[c])
			{
			cardsSound[c] &= ~2;
			cardsProcs.procPlaySound(gameEngine.SOUND_CARD_FLIP);
			}
		}

	// A picked-up stack follows the pointer, and the game names where it would land
	if (cardsHeldNum > 0)
		{
		if (!cardsHeldWaiting)
			cardsHeldDrag(x3D, y3D);
		cardsTarget[0] = cardsHeldDX;
		cardsTarget[1] = cardsHeldDY;
		cardsTargetOn = cardsGame.gameCommandAnimIdle(cardsHeld, cardsTarget);
		redraw = true;
		}

	// Show the cards that have somewhere to go
	cardsHintOn = hint;
	if (hint && cardsHeldNum == 0 && cardsHintSerial != cardsSerial && !cardsIsCardAnimating(NONE))
		cardsFindHints();

	return redraw || cardsIsCardAnimating(NONE);
	}

//-------------------------------------------------------------------------------------------------

private void cardsHeldDrag(int realX, int realY)
	{
	cardsHeldDX = realX - cardsHeldDownX;
	cardsHeldDY = realY - cardsHeldDownY;
	if (Math.abs(cardsHeldDX) + Math.abs(cardsHeldDY) > DRAG_MIN)
		cardsHeldDragged = true;
	}

//-------------------------------------------------------------------------------------------------

// Marks every face-up card the game could move somewhere else
private void cardsFindHints()
	{
	byte[] list = new byte[MAX_CARDS + 1];
	boolean[] noDrop = new boolean[1];
	int[] xy = new int[2];
	int serial = cardsSerial;
	for (int c = 0; c < cardsNum; c++)
		{
		cardsHint[c] = false;
		if (!cardsFaceUp[c] || !cardsShown((byte)c) || !cardsGame.gameCommandCanCardMove((byte)c, list, noDrop))
			continue;
		xy[0] = cardsGridX[c];
		xy[1] = cardsGridY[c];
		if (cardsGame.gameCommandLegalizeMove(list, xy, 0, CODE_HINT) == 1)
			cardsHint[c] = xy[0] != cardsGridX[c] || xy[1] != cardsGridY[c];
		}
	cardsHintSerial = serial;
	}

//-------------------------------------------------------------------------------------------------

// A fan command, or the tap after a fan, is the fan's; while a stack is lifted every click belongs to it;
// otherwise the game gets the click
public boolean cardsClickDown(int curTick, int x2D, int y2D, int x3D, int y3D, int which, boolean curThread, boolean shift)
	{
	cardsTick = Math.max(cardsTick, curTick);
	if (which >= 98 || cardsFanOn)
		{
		cardsFan(which, x3D, y3D);
		return true;
		}
	if (cardsHeldNum == 0)
		return false;
	if (!cardsHeldWaiting)
		cardsHeldDrag(x3D, y3D);
	cardsDropHeld(x3D, y3D);
	return true;
	}

//-------------------------------------------------------------------------------------------------

/*
 * 98 fans every pile, 99 and 100 the pile under the point; anything else puts the fan back, as do
 * a new deal and an undo. The waste's cards spread across, the others down the table, as far as the
 * table lets them. Only the pictures move: no card changes place, face or order, and nothing is
 * recorded or saved.
 */
private void cardsFan(int which, int realX, int realY)
	{
	byte d = which > 98 ? cardsPointToDeckIndex(realX, realY) : NONE;
	int[] count = new int[NONE + 1], done = new int[NONE + 1];
	for (int c = 0; c < cardsNum; c++)
		{
		cardsFanDX[c] = cardsFanDY[c] = 0;
		if (cardsPlace[c] < PLACE_DISCARD && (which == 98 || (d != NONE && cardsPlace[c] == cardsPlace[cardsDeck[d]])))
			count[cardsPlace[c]]++;
		}
	cardsFanOn = which == 98 || d != NONE;
	for (int i = 0; i < cardsNum; i++)
		{
		byte c = cardsDeck[i], p = cardsPlace[c];
		if (count[p] < 2)
			continue;
		boolean across = p == PLACE_WASTE;
		cardsPt[0] = cardsPlaceX[p];
		cardsPt[1] = cardsPlaceY[p];
		cardsGridToRealPosition(cardsPt);
		int x = cardsPt[0], y = cardsPt[1];
		int room = across ? cardsBackW - x - CARD_W * SCALE : cardsBackH - y - CARD_H * SCALE;
		int step = Math.min((across ? CARD_W : CARD_H) * SCALE / 2, Math.max(room, 0) / (count[p] - 1));
		cardsPt[0] = cardsGridX[c];
		cardsPt[1] = cardsGridY[c];
		cardsGridToRealPosition(cardsPt);
		if (across)
			cardsFanDX[c] = x + done[p]++ * step - cardsPt[0];
		else
			cardsFanDY[c] = y + done[p]++ * step - cardsPt[1];
		}
	}

//-------------------------------------------------------------------------------------------------

// tick is -1 for a double tap
public void cardsClickUp(int tick, int x2D, int y2D, int x3D, int y3D, boolean curThread)
	{
	if (cardsHeldNum == 0 || cardsHeldWaiting)
		return;
	cardsHeldDrag(x3D, y3D);
	if (!cardsHeldDragged && cardsGame.gameGetPreference(gameEngine.GAME_PREF_TWO_STEP))
		{
		cardsHeldWaiting = true;
		cardsHeldDX = cardsHeldDY = 0;
		return;
		}
	cardsDropHeld(x3D, y3D);
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsKeyDown(int keyCode, char ch, boolean modifier)
	{
	return false;
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsKeyUp(int keyCode, char ch, boolean modifier)
	{
	return false;
	}

//-------------------------------------------------------------------------------------------------

public void cardsSetHelpOn(boolean isOn)
	{
	cardsHelpOn = isOn;
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsGetHelpOn()
	{
	return cardsHelpOn;
	}

//-------------------------------------------------------------------------------------------------

public int cardsGetCursorHeight()
	{
	return cardsHeldNum > 0 ? LIFT_Z : 0;
	}

//-------------------------------------------------------------------------------------------------
// Undo and redo
//-------------------------------------------------------------------------------------------------

public void cardsMakeUndo(int a, int b)
	{
	if (a == 0 && b == UNDO_IDLE)
		return;
	if (a == UNDO_MERGE && b == UNDO_MERGE)
		{
		cardsUndoMerge = true;
		return;
		}
	boolean merge = cardsUndoMerge && cardsUndoCur >= 0;
	cardsUndoMerge = false;
	if (cardsUndoCur >= 0 && cardsSameAsRecord(cardsUndo[cardsUndoCur], a, b))
		return;
	if (!merge)
		{
		if (cardsUndoCur == UNDO_MAX - 1)
			{
			System.arraycopy(cardsUndo, 1, cardsUndo, 0, UNDO_MAX - 1);
			cardsUndo[UNDO_MAX - 1] = null;
			cardsUndoCur--;
			}
		cardsUndoCur++;
		}
	cardsUndoCount = cardsUndoCur + 1;
	if (cardsUndo[cardsUndoCur] == null)
		cardsUndo[cardsUndoCur] = new cardsRecord();
	cardsStore(cardsUndo[cardsUndoCur], a, b);
	cardsGame.gameStateChangeNotify(false);
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsDoUndo(int[] out)
	{
	if (!cardsCanUndo())
		return false;
	cardsUndoCur--;
	cardsRestore(cardsUndo[cardsUndoCur], out);
	return true;
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsDoRedo(int[] out)
	{
	if (!cardsCanRedo())
		return false;
	cardsUndoCur++;
	cardsRestore(cardsUndo[cardsUndoCur], out);
	return true;
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsCanUndo()
	{
	return cardsUndoCur > 0;
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsCanRedo()
	{
	return cardsUndoCur + 1 < cardsUndoCount;
	}

//-------------------------------------------------------------------------------------------------

public int cardsGetNumUndo()
	{
	return cardsUndoCur > 0 ? cardsUndoCur : 0;
	}

//-------------------------------------------------------------------------------------------------

public int cardsGetNumRedo()
	{
	return cardsCanRedo() ? cardsUndoCount - 1 - cardsUndoCur : 0;
	}

//-------------------------------------------------------------------------------------------------

private void cardsStore(cardsRecord r, int a, int b)
	{
	r.a = a;
	r.b = b;
	r.num = cardsNum;
	System.arraycopy(cardsDeck, 0, r.deck, 0, MAX_CARDS);
	System.arraycopy(cardsPlace, 0, r.place, 0, MAX_CARDS);
	System.arraycopy(cardsFaceUp, 0, r.face, 0, MAX_CARDS);
	System.arraycopy(cardsGridX, 0, r.x, 0, MAX_CARDS);
	System.arraycopy(cardsGridY, 0, r.y, 0, MAX_CARDS);
	}

//-------------------------------------------------------------------------------------------------

// The live state from a record, as cardsStore wrote it
private void cardsLoad(cardsRecord r)
	{
	cardsNum = r.num;
	System.arraycopy(r.deck, 0, cardsDeck, 0, MAX_CARDS);
	System.arraycopy(r.place, 0, cardsPlace, 0, MAX_CARDS);
	System.arraycopy(r.face, 0, cardsFaceUp, 0, MAX_CARDS);
	System.arraycopy(r.x, 0, cardsGridX, 0, MAX_CARDS);
	System.arraycopy(r.y, 0, cardsGridY, 0, MAX_CARDS);
	for (int d = 0; d < cardsNum; d++)
		cardsDeckPos[cardsDeck[d]] = (byte)d;
	}

//-------------------------------------------------------------------------------------------------

private boolean cardsSameAsRecord(cardsRecord r, int a, int b)
	{
	return r.a == a && r.b == b && r.num == cardsNum && java.util.Arrays.equals(r.deck, cardsDeck) && java.util.Arrays.equals(r.place, cardsPlace)
		&& java.util.Arrays.equals(r.face, cardsFaceUp) && java.util.Arrays.equals(r.x, cardsGridX) && java.util.Arrays.equals(r.y, cardsGridY);
	}

//-------------------------------------------------------------------------------------------------

// Puts a record back; the cards glide and turn to it
private void cardsRestore(cardsRecord r, int[] out)
	{
	cardsReleaseHeld();
	cardsFan(0, 0, 0);
	for (int c = 0; c < r.num; c++)
		{
		if (r.x[c] != cardsGridX[c] || r.y[c] != cardsGridY[c])
			cardsBeginMove(c, 0, MOVE_TICKS, false);
		if (r.face[c] != cardsFaceUp[c])
			cardsBeginFlip(c, cardsTick, true);
		}
	cardsLoad(r);
	out[0] = r.a;
	out[1] = r.b;
	cardsUndoMerge = false;
	cardsSerial++;
	cardsProcs.procPlaySound(gameEngine.SOUND_CARD_MOVE);
	cardsGame.gameStateChangeNotify(false);
	}

//-------------------------------------------------------------------------------------------------
// Saving: the live state, then the undo history, in a binary block of its own
//-------------------------------------------------------------------------------------------------

public boolean cardsStateSave(myPrefs prefs, boolean doSave)
	{
	if (!doSave)
		{
		prefs.deletePref(SAVE_NAME, true);
		return true;
		}
	if (!prefs.writeBinaryBegin(SAVE_NAME))
		return false;
	cardsRecord live = new cardsRecord();
	cardsStore(live, 0, 0);
	prefs.writeInt32(null, SAVE_VERSION);
	cardsWriteRecord(prefs, live);
	prefs.writeInt32(null, cardsUndoCount);
	prefs.writeInt32(null, cardsUndoCur);
	for (int i = 0; i < cardsUndoCount; i++)
		cardsWriteRecord(prefs, cardsUndo[i]);
	return prefs.writeBinaryEnd();
	}

//-------------------------------------------------------------------------------------------------

public boolean cardsStateLoad(myPrefs prefs)
	{
	if (!prefs.readBinaryBegin(SAVE_NAME))
		return false;
	boolean good = prefs.readInt32(null, 0) == SAVE_VERSION;
	cardsRecord live = new cardsRecord();
	good = good && cardsReadRecord(prefs, live);
	int count = good ? prefs.readInt32(null, -1) : -1;
	int cur = good ? prefs.readInt32(null, -1) : -1;
	good = good && count >= 0 && count <= UNDO_MAX && cur < count && (cur >= 0 || count == 0);
	cardsRecord[] undo = new cardsRecord[UNDO_MAX];
	for (int i = 0; good && i < count; i++)
		{
		undo[i] = new cardsRecord();
		good = cardsReadRecord(prefs, undo[i]);
		}
	if (!prefs.readBinaryEnd() || !good)
		return false;

	// Replace everything the fresh deal set up
	cardsHeldNum = 0;
	cardsTargetOn = false;
	cardsUndo = undo;
	cardsUndoCount = count;
	cardsUndoCur = cardsUndoCount > 0 ? cur : -1;
	cardsUndoMerge = false;
	cardsLoad(live);
	cardsStopAnimations();
	cardsSerial++;
	return true;
	}

//-------------------------------------------------------------------------------------------------

private void cardsWriteRecord(myPrefs prefs, cardsRecord r)
	{
	prefs.writeInt32(null, r.a);
	prefs.writeInt32(null, r.b);
	prefs.writeByte(null, (byte)r.num);
	for (int c = 0; c < r.num; c++)
		{
		prefs.writeByte(null, r.deck[c]);
		prefs.writeByte(null, r.place[c]);
		prefs.writeBoolean(null, r.face[c]);
		prefs.writeInt32(null, r.x[c]);
		prefs.writeInt32(null, r.y[c]);
		}
	}

//-------------------------------------------------------------------------------------------------

// False when the data cannot be a deck: a wrong count or a deck order that is not a permutation
private boolean cardsReadRecord(myPrefs prefs, cardsRecord r)
	{
	boolean[] seen = new boolean[MAX_CARDS];
	r.a = prefs.readInt32(null, 0);
	r.b = prefs.readInt32(null, 0);
	r.num = prefs.readByte(null, (byte)0);
	if (r.num != 52 && r.num != MAX_CARDS)
		return false;
	for (int c = 0; c < r.num; c++)
		{
		r.deck[c] = prefs.readByte(null, (byte)0);
		r.place[c] = prefs.readByte(null, NONE);
		r.face[c] = prefs.readBoolean(null, false);
		r.x[c] = prefs.readInt32(null, 0);
		r.y[c] = prefs.readInt32(null, 0);
		if (r.deck[c] < 0 || r.deck[c] >= r.num || seen[r.deck[c]])
			return false;
		seen[r.deck[c]] = true;
		}
	return true;
	}

//-------------------------------------------------------------------------------------------------
// Animation state
//-------------------------------------------------------------------------------------------------

private boolean cardsValid(byte card)
	{
	return card >= 0 && card < cardsNum;
	}

//-------------------------------------------------------------------------------------------------

private boolean cardsIsHeld(int card)
	{
	for (int i = 0; i < cardsHeldNum; i++)
		if (cardsHeld[i] == card)
			return true;
	return false;
	}

//-------------------------------------------------------------------------------------------------

// Discarded cards vanish once they have left the table
private boolean cardsShown(byte card)
	{
	return cardsPlace[card] != PLACE_DISCARD || cardsTick < cardsMoveEnd[card];
	}

//-------------------------------------------------------------------------------------------------

private void cardsStopAnimations()
	{
	for (int c = 0; c < MAX_CARDS; c++)
		cardsMoveStart[c] = cardsMoveEnd[c] = cardsFlipStart[c] = cardsFlipEnd[c] = cardsSound[c] = 0;
	}

//-------------------------------------------------------------------------------------------------

// Starts a glide from where the card is drawn now; a card already under way just takes the new target
private void cardsBeginMove(int card, int delay, int ticks, boolean sound)
	{
	if (cardsTick < cardsMoveEnd[card] && !cardsIsHeld(card))
		return;
	cardsVisual(card, cardsPt);
	cardsFromX[card] = cardsPt[0];
	cardsFromY[card] = cardsPt[1];
	cardsMoveStart[card] = cardsTick + delay;
	cardsMoveEnd[card] = cardsMoveStart[card] + ticks;
	if (sound && ticks > 0)
		cardsSound[card] |= 1;
	}

//-------------------------------------------------------------------------------------------------

// The turn shows the old face until its middle; without the flip preference it is a plain swap
private void cardsBeginFlip(int card, int start, boolean animate)
	{
	cardsFlipOld[card] = cardsVisibleFace(card);
	cardsFlipStart[card] = start;
	cardsFlipEnd[card] = start + (animate && cardsGame.gameGetPreference(gameEngine.GAME_PREF_FLIP_ANIMATION) ? FLIP_TICKS : 0);
	if (animate)
		cardsSound[card] |= 2;
	}

//-------------------------------------------------------------------------------------------------

private boolean cardsVisibleFace(int card)
	{
	if (cardsTick < (cardsFlipStart[card] + cardsFlipEnd[card]) / 2)
		return cardsFlipOld[card];
	return cardsFaceUp[card];
	}

//-------------------------------------------------------------------------------------------------

// Where the card is drawn now: real left, top and height above the table
private void cardsVisual(int card, int[] pt)
	{
	pt[0] = cardsGridX[card];
	pt[1] = cardsGridY[card];
	cardsGridToRealPosition(pt);
	pt[2] = 0;
	pt[0] += cardsFanDX[card];
	pt[1] += cardsFanDY[card];
	if (cardsIsHeld(card))
		{
		pt[0] += cardsHeldDX;
		pt[1] += cardsHeldDY;
		pt[2] = LIFT_Z;
		}
	else if (cardsTick < cardsMoveEnd[card])
		{
		if (cardsTick <= cardsMoveStart[card])
			{
			pt[0] = cardsFromX[card];
			pt[1] = cardsFromY[card];
			}
		else
			{
			float t = (float)(cardsTick - cardsMoveStart[card]) / (cardsMoveEnd[card] - cardsMoveStart[card]);
			float s = t * t * (3 - 2 * t);
			pt[0] = cardsFromX[card] + (int)((pt[0] - cardsFromX[card]) * s);
			pt[1] = cardsFromY[card] + (int)((pt[1] - cardsFromY[card]) * s);
			pt[2] = (int)(FLY_Z * Math.sin(Math.PI * t));
			}
		}
	}

//-------------------------------------------------------------------------------------------------
// Drawing
//-------------------------------------------------------------------------------------------------

/*
 * Back to front: the table, then in one atlas group the place marks, the redeal button, the cursor
 * shadow, the resting cards in deck order, the moving cards, the target mark, the lifted stack and
 * the cursor. Water backs use their own textures, so they close and reopen the group.
 */
public void cardsDoRender()
	{
	int tick = cardsTick;
	float pulse = 0.75F + 0.25F * (float)Math.sin(tick * Math.PI / 60);
	boolean water = cardsProcs.procGetValue(gameEngine.REQUEST_CUR_CARD_BACK) == 0 && cardsGame.gameGetAnimationOn(gameEngine.GAME_ANIM_CARD_BACK);
	cardsPolyCount = 0;

	// The table
	float shade = cardsGame.gameGetAnimationOn(gameEngine.GAME_ANIM_BACKGROUND) ? 0.2F + 0.05F * pulse : 0.25F;
	cardsQuad(0, 0, cardsBackW, cardsBackH, 0, 0, -1, -1, null, 0, shade, shade / 2, 0.35F);
	cardsVec.vectorRenderPolysBegin();

	// Places and the redeal button
	boolean foundPulse = cardsGame.gameGetAnimationOn(gameEngine.GAME_ANIM_FOUNDATION);
	for (int p = 0; p < MAX_PLACES; p++)
		{
		if (!cardsPlaceShow[p])
			continue;
		int type = cardsPlaceType[p], col = 0, row = ROW_MARK;
		if (type >= 50 && type <= 62)
			{
			col = type - 50;
			row = ROW_RANK;
			}
		else if (type >= 1 && type <= 7)
			col = type;
		float alpha = foundPulse && p >= 60 && p < 80 ? 0.6F * pulse : 0.6F;
		cardsPlaceQuad(cardsPlaceX[p], cardsPlaceY[p], col, row, cardsPlaceAngle[p], 1, 1, 1, alpha);
		}
	if (cardsButtonOn)
		cardsPlaceQuad(cardsButtonX, cardsButtonY, MARK_BUTTON, ROW_MARK, 0, 1, 1, 1, 1);
	cardsGame.game3DRender(3);

	// Cards at rest or waiting, then cards under way
	for (int pass = 0; pass < 2; pass++)
		for (int d = 0; d < cardsNum; d++)
			{
			byte c = cardsDeck[d];
			boolean moving = tick > cardsMoveStart[c] && tick < cardsMoveEnd[c];
			if (cardsShown(c) && !cardsIsHeld(c) && moving == (pass == 1))
				cardsCardQuad(c, water);
			}

	// Where a lifted stack would land, then the stack itself
	if (cardsHeldNum > 0 && cardsTargetOn)
		cardsQuad(cardsTarget[0], cardsTarget[1], CARD_W * SCALE, CARD_H * SCALE, 1, 0, 0, ROW_MARK, null, 1, 1, 0.3F, pulse);
	for (int i = 0; i < cardsHeldNum; i++)
		cardsCardQuad(cardsHeld[i], water);
	cardsGame.game3DRender(2);
	cardsVec.vectorRenderPolysEnd();
	cardsVec.vectorRenderSetAngle(0, 0, 0);
	}

//-------------------------------------------------------------------------------------------------

private void cardsPlaceQuad(int gridX, int gridY, int col, int row, int angle, float r, float g, float b, float a)
	{
	cardsPt[0] = gridX;
	cardsPt[1] = gridY;
	cardsGridToRealPosition(cardsPt);
	cardsQuad(cardsPt[0], cardsPt[1], CARD_W * SCALE, CARD_H * SCALE, 0, angle, col, row, null, r, g, b, a);
	}

//-------------------------------------------------------------------------------------------------

// One card: the face or back it shows now, squeezed while it turns, turned with its place
private void cardsCardQuad(byte card, boolean water)
	{
	int w = CARD_W * SCALE, h = CARD_H * SCALE;
	cardsVisual(card, cardsPt);
	int x = cardsPt[0], y = cardsPt[1], z = cardsPt[2];
	if (cardsTick > cardsFlipStart[card] && cardsTick < cardsFlipEnd[card])
		{
		float t = (float)(cardsTick - cardsFlipStart[card]) / (cardsFlipEnd[card] - cardsFlipStart[card]);
		int squeeze = (int)(w * Math.abs(Math.cos(Math.PI * t)));
		x += (w - squeeze) / 2;
		w = squeeze;
		z += (int)(FLY_Z * Math.sin(Math.PI * t));
		}
	byte place = cardsPlace[card];
	int angle = place >= 0 && place < MAX_PLACES ? cardsPlaceAngle[place] : 0;
	float tint = cardsHintOn && cardsHintSerial == cardsSerial && cardsHint[card] ? 0.6F : 1;
	if (cardsVisibleFace(card))
		cardsQuad(x, y, w, h, z, angle, cardsIndexToRank(card) - 1, cardsIndexToSuit(card) % 4, null, 1, 1, tint, 1);
	else
		{
		int back = cardsProcs.procGetValue(gameEngine.REQUEST_CUR_CARD_BACK);
		image img = null;
		if (water)
			{
			int frames = Math.max(1, cardsProcs.procGetValue(gameEngine.REQUEST_NUM_WATER));
			img = cardsProcs.procGetImage(gameEngine.IMAGE_WATER, cardsTick / WATER_TICKS % frames, null);
			}
		if (img == null)
			cardsQuad(x, y, w, h, z, angle, back >= 0 && back <= 2 ? back : 0, ROW_BACK, null, 1, 1, tint, 1);
		else
			{
			cardsVec.vectorRenderPolysEnd();
			cardsQuad(x, y, w, h, z, angle, 0, 0, img, 1, 1, tint, 1);
			cardsVec.vectorRenderPolysBegin();
			}
		}
	}

//-------------------------------------------------------------------------------------------------

/*
 * Adds one rectangle at real (x, y, z), turned by angle (1/1000 degree) about its centre. It shows
 * atlas cell (col, row), the whole of its own texture when row is 0 and tex is set, or plain colour
 * when row is -1.
 */
private void cardsQuad(int x, int y, int w, int h, int z, int angle, int col, int row, image tex, float r, float g, float b, float a)
	{
	if (cardsPolyCount >= MAX_POLYS || w <= 0)
		return;
	cardsPolyCount++;
	polyDef p = cardsPoly;
	p.numPoints = 4;
	p.drawFlags = polyDef.POLY_DRAW_FILL;
	p.texture = tex;
	p.texDecal = false;
	p.multiColors = false;
	p.ptColor[0][0] = r;
	p.ptColor[0][1] = g;
	p.ptColor[0][2] = b;
	p.ptColor[0][3] = a;
	p.ptX[0] = p.ptX[3] = x;
	p.ptX[1] = p.ptX[2] = x + w;
	p.ptY[0] = p.ptY[1] = y;
	p.ptY[2] = p.ptY[3] = y + h;
	p.ptZ[0] = p.ptZ[1] = p.ptZ[2] = p.ptZ[3] = z;
	float u0 = 0, v0 = 0, u1 = 1, v1 = 1;
	if (tex == null && row >= 0)
		{
		u0 = (col * CELL_W + 0.5F) / ATLAS;
		u1 = ((col + 1) * CELL_W - 0.5F) / ATLAS;
		v0 = (row * CELL_H + 0.5F) / ATLAS;
		v1 = ((row + 1) * CELL_H - 0.5F) / ATLAS;
		}
	p.ptTexX[0] = p.ptTexX[3] = u0;
	p.ptTexX[1] = p.ptTexX[2] = u1;
	p.ptTexY[0] = p.ptTexY[1] = v0;
	p.ptTexY[2] = p.ptTexY[3] = v1;
	if (angle != 0)
		{
		cardsVec.vectorRenderSetOrigin(x + w / 2, y + h / 2, z, 2);
		cardsVec.vectorRenderSetAngle(0, 0, angle);
		}
	cardsVec.vectorRenderPolyDef(p);
	if (angle != 0)
		cardsVec.vectorRenderSetAngle(0, 0, 0);
	}

//-------------------------------------------------------------------------------------------------
} // cards
//-------------------------------------------------------------------------------------------------
