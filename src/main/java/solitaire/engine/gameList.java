/*
 * Builds and serves the catalogue of playable solitaire games, read from a binary data file
 * through myFile and topped up with hand-coded engine-only games. listLoad fills parallel arrays
 * through listAddGame, one slot per title and per alias, then sorts every array together, groups
 * titles into parents by first character, finds the four top games and builds the short-to-long
 * index maps. The query methods take a display index, remove the four top entries if
 * listIncludeFree is set, turn a short index into a long one if aliases are hidden, then read the
 * arrays. listLoad, or a constructor that calls it, must run before the queries give useful
 * answers.
 */
package solitaire.engine;

import solitaire.games.gameDef;

import tools.platform.myFile;

/*
 * Handles list of games
 *
 */

public class gameList {
	/**
	 * Cap on long-list slots, shared by main titles, aliases and manual games; the file loop and
	 * alias loop stop when it is reached.
	 */
	private static final int LIST_MAX_GAMES = 400;
	private static final int LIST_MAX_PARENTS = 64;
	public static final int MAIN_ENGINE_GENERIC = 0;
	public static final int MAIN_ENGINE_PYRAMID = 1;
	public static final int MAIN_ENGINE_MONTANA = 2;
	public static final int MAIN_ENGINE_MONTANA_GAPS = 3;
	public static final int MAIN_ENGINE_DECADE = 4;
	public static final int MAIN_ENGINE_DECADE_OPEN = 5;
	public static final int MAIN_ENGINE_FIFTEENS = 6;
	public static final int MAIN_ENGINE_FIFTEENS_V2 = 7;
	public static final int MAIN_ENGINE_MONTE = 8;
	public static final int MAIN_ENGINE_LEAPFROG = 9;
	public static final int MAIN_ENGINE_TRIPEAKS = 10;
	public static final int MAIN_ENGINE_EUCHRE = 11;
	public static final int MAIN_ENGINE_CRIBBAGE = 12;
	/**
	 * Count of engine kinds, also used as the end sentinel in listManualEngines.
	 */
	public static final int MAIN_ENGINE_NUM = 13;
	private static final String listFreeName = "Free";
	private static final String listUndefinedGameName = "Undefined";
	private static final String mainGameFree1 = "Klondike";
	private static final String mainGameFree2 = "Eliminator";
	private static final String mainGameFree3 = "The Towers";
	private static final String mainGameFree3b = "Towers, The";
	private static final String mainGameFree4 = "Yukon";
	//	Aliases for engine-only games
	private static final String listAkaPyramid = "Pile of 28\nTriangle";
	private static final String listAkaMontana = "Montana Aces\nStation\nBlueMoon";
	private static final String listAkaTripeaks = "Three Peaks\nTriple Peaks";
	private static final String listAkaGaps = "Spaces";
	//	Hand-constructed games from outside the data file
	//		Add others as needed
	private static final int[] listManualEngines = {MAIN_ENGINE_CRIBBAGE, MAIN_ENGINE_EUCHRE, 
														MAIN_ENGINE_DECADE, MAIN_ENGINE_DECADE_OPEN, 
														MAIN_ENGINE_FIFTEENS, MAIN_ENGINE_FIFTEENS_V2, MAIN_ENGINE_MONTE,
														MAIN_ENGINE_LEAPFROG, MAIN_ENGINE_TRIPEAKS,
														MAIN_ENGINE_NUM};
	//	Key arrays
	private gameDef[] listGames = new gameDef[LIST_MAX_GAMES];
	/**
	 * Holds the last name built by listGetName; it is replaced on each call that builds a new
	 * name.
	 */
	private String listScratchString = null;
	//	Just save titles and engine IDs in arrays
	private String[] listGameTitles = new String[LIST_MAX_GAMES];
	/**
	 * Engine ID per long slot; entries from the data file get MAIN_ENGINE_GENERIC, and aliases
	 * copy their owner's value.
	 */
	private int[] listGameEngine = new int[LIST_MAX_GAMES];
	//	Supports short (no aliases) and long lists
	private boolean listIncludeAliases = true;
	//	Optionally provide top group in-menu
	//		Klondike, Eliminator, The Towers, Yukon
	//		For each, point to an index in lists
	private int[] mainFreeIndex = {-1, -1, -1, -1};
	/**
	 * When true, four extra entries sit at display indexes 0 to 3 and every other display index is
	 * shifted up by 4.
	 */
	private boolean listIncludeFree = false;
	//	Provide indexes from one to the other
	private int[] listGamesShortToLong = new int[LIST_MAX_GAMES];
	/**
	 * Long index to short index; an alias maps to the short index of its owner.
	 */
	private int[] listGamesLongToShort = new int[LIST_MAX_GAMES];
	//	Owner entry of each alias (-1 for main titles)
	private int[] listGameOwner = new int[LIST_MAX_GAMES];
	/**
	 * Set when the sort appended " (owner title)" to break a tie, so listGetName knows whether to
	 * add or strip that suffix.
	 */
	private boolean[] listGameOwnerInTitle = new boolean[LIST_MAX_GAMES];
	//	Groups by first letter of title
	private String[] listParentTitles = new String[LIST_MAX_PARENTS];
	/**
	 * First long index of each parent group; groups are contiguous because titles are sorted
	 * before grouping.
	 */
	private int[] listParentStart = new int[LIST_MAX_PARENTS];
	/**
	 * Parent group number for each long slot, filled after sorting.
	 */
	private int[] listGameParent = new int[LIST_MAX_GAMES];
	//	Stats
	private int listNumGamesLong = 0;
	/**
	 * Number of main titles, meaning slots whose owner is -1 or themselves.
	 */
	private int listNumGamesShort = 0;
	private int listNumParents = 0;

	/**
	 * Clears every slot, with -1 marking each as having no owner, then loads from filePtr if one
	 * is given; with a null file the list stays empty.
	 */
	public gameList(myFile filePtr, boolean addAlias)
	{
		int loop;

		for (loop=0; loop<LIST_MAX_GAMES; loop++)
		{
			listGames[loop] = null;
			listGameTitles[loop] = null;
			listGameEngine[loop] = 0;
			listGamesShortToLong[loop] = 0;
			listGamesLongToShort[loop] = 0;
			listGameOwner[loop] = -1;
			listGameParent[loop] = 0;
			listGameOwnerInTitle[loop] = false;
		}
		for (loop=0; loop<LIST_MAX_PARENTS; loop++)
		{
			listParentTitles[loop] = null;
			listParentStart[loop] = 0;
		}
		// Only a non-null file starts a load, so passing null skips the manual games too, because
		// listLoad adds them only after reading.
		if (filePtr != null)
		{
			listLoad(filePtr, addAlias);
		}
	}
	
	/**
	 * Builds a one-entry list holding only Cribbage (index 1) or only Euchre (index 2); any other
	 * index leaves it empty. No sorting, grouping or short mapping is done here, so
	 * listNumGamesShort and listNumParents stay 0.
	 */
	public gameList(int index)
	{
		this(null, false);
		if (index == 1)
			listAddGame(new String(listManualGames[0]), listManualEngines[0], null, false);
		else if (index == 2)
			listAddGame(new String(listManualGames[1]), listManualEngines[1], null, false);
	}
	
	/**
	 * Appends one game at the end of the long arrays, then, if asked, one slot per alias line,
	 * each owned by the main slot; last, it rewrites any title added by this call that begins with
	 * "The " into the trailing ", The" form. Engine-only games pass a null game.
	 */
	private void listAddGame(String title, int engine, gameDef game, boolean addAlias)
	{
		int startLoop = listNumGamesLong;
		char[] workarea = new char[256];
		String text = null;
		int loop;

		// startLoop keeps this main slot's index so the aliases below can point their owner back
		// to it.
		listGameTitles[listNumGamesLong] = title;
		listGameEngine[listNumGamesLong] = engine;
		listGames[listNumGamesLong] = game;
		listGameOwner[listNumGamesLong] = -1;
		listGameOwnerInTitle[listNumGamesLong] = false;
		listNumGamesLong++;
		if (addAlias)
		{
			//	Check if game (not engine-type) has aliases
			if (game != null)
			{
				// Definitions whose title ends in "(Strict)" contribute no aliases.
				if (listGameTitles[listNumGamesLong - 1].endsWith("(Strict)") == false)
				{
					text = game.genInfo_aka;
				}
			}
			else
			{
				//	For engine-only games, use built-in aliases
				if (engine == MAIN_ENGINE_PYRAMID)
				{
					text = listAkaPyramid;
				}
				else
				{
					if (engine == MAIN_ENGINE_MONTANA)
					{
						text = listAkaMontana;
					}
					else
					{
						if (engine == MAIN_ENGINE_TRIPEAKS) {
							text = listAkaTripeaks;
						}
					}
				}
			}
			if (text != null)
			{
				//	Now add an entry inside the game title for
				//		each of the aka lines
				loop = text.length();
			}
			else
				loop = 0;
			//	loop is the length of the alias text
			text_loop: for (int text_end = 0; text_end < loop; text_end++)
			{
				char junk;
				int workLoop = 0;

				// Copies characters up to the next carriage return or newline; the outer loop's
				// increment steps past that separator. For "A\r\nB" the inner loop stops at \r,
				// then stops at once on \n with nothing copied (skipped by the length test), then
				// copies "B".
				for (; text_end < loop; text_end++)
				{
					junk = text.charAt(text_end);
					if (junk == '\r')
						break;
					else
					{
						if (junk == '\n')
							break;
					}
					workarea[workLoop] = text.charAt(text_end);
					workLoop++;
				}
				// Empty lines, such as the gap inside a \r\n pair, add no entry.
				if (workLoop != 0)
				{
					String alias = new String(workarea, 0, workLoop);
					// Stops adding aliases once the arrays are full; the main entry has already
					// been stored.
					if (listNumGamesLong >= LIST_MAX_GAMES)
						break text_loop;
					//	Now add in a new entry
					//		if AKA matches main title,
					//		replace that entry
					if (workLoop == (listGameTitles[listNumGamesLong - 1].length() + 1))
					{
						// An alias one character longer than the latest entry and beginning with
						// its text overwrites that entry instead of adding a new one. If that
						// entry is the main slot, the alias becomes self-owned (owner equals its
						// own index), which the rest of the class treats as a main title.
						if (alias.startsWith(listGameTitles[listNumGamesLong - 1]))
						{
							listNumGamesLong--;
						}
					}
					listGames[listNumGamesLong] = null;
					listGameTitles[listNumGamesLong] = alias;
					// Aliases take the main entry's engine but no gameDef of their own;
					// listGetGameData follows the owner link to find one.
					listGameEngine[listNumGamesLong] = listGameEngine[startLoop];
					listGameOwner[listNumGamesLong] = startLoop;
					listGameOwnerInTitle[listNumGamesLong] = false;
					listNumGamesLong++;
				}
			}
		}
		//	Now check for ", The" and such
		text = null;
		// Runs after the alias pass because the alias slots above still need startLoop as their
		// owner index. "The Towers" becomes "Towers, The" so it sorts under T.
		while (listNumGamesLong > startLoop)
		{
			if (listGameTitles[startLoop].startsWith("The "))
			{
				text = new String(listGameTitles[startLoop].substring(4));
				text = new String(text + ", The");
				listGameTitles[startLoop] = text;
			}
			startLoop++;
		}
	}
	
	/**
	 * Disposes every stored gameDef and drops all arrays and counts; the arrays are set to null,
	 * so the object cannot be queried or loaded again afterwards.
	 */
	public void dispose()
	{
		int loop;
		
		if (listGames != null)
		{
			loop = 0;
			while (loop < listNumGamesLong)
			{
				if (listGames[loop] != null)
				{
					listGames[loop].dispose();
					listGames[loop] = null;
				}
				loop++;
			}
			listGames = null;
		}
		if (listGameTitles != null)
		{
			loop = 0;
			while (loop < listNumGamesLong)
			{
				if (listGameTitles[loop] != null)
					listGameTitles[loop] = null;
					loop++;
			}
			listGameTitles = null;
		}
		if (listParentTitles != null)
		{
			loop = 0;
			while (loop < listNumParents)
			{
				if (listParentTitles[loop] != null)
					listParentTitles[loop] = null;
					loop++;
			}
			listParentTitles = null;
		}
		
		// Zeroed before the remaining arrays are dropped, so the counts no longer refer to slots.
		listNumGamesLong = listNumGamesShort = listNumParents = 0;
		
		if (listGameEngine != null)
			listGameEngine = null;
		if (listGamesShortToLong != null)
			listGamesShortToLong = null;
		if (listGamesLongToShort != null)
			listGamesLongToShort = null;
		if (listGameOwner != null)
			listGameOwner = null;
		if (listGameOwnerInTitle != null)
			listGameOwnerInTitle = null;
		if (listParentStart != null)
			listParentStart = null;
		if (listGameParent != null)
			listGameParent = null;
	}
	
	/**
	 * Replaces the whole list: it clears old entries, reads fixed-layout records until the file
	 * ends, adds manual engine-only games, sorts, groups by first letter, locates the four top
	 * games and rebuilds the short and long maps. Each step relies on the one before, since
	 * grouping and the maps assume sorted arrays with final owner links.
	 */
	public void listLoad(myFile filePtr, boolean addAliases)
	{
		char[] oneChar = new char[1];
		char[] workarea = new char[256];
		boolean listInputIsDone;
		String listTemp;
		int a;
		int b;
		int c;

		// Disposes and clears old entries from the top down so a second load starts from an empty
		// list.
		while ((listNumGamesLong - 1) >= 0)
		{
			if (listGames[(listNumGamesLong - 1)] != null)
			{
				listGames[(listNumGamesLong - 1)].dispose();
				listGames[(listNumGamesLong - 1)] = null;
			}
			if (listGameTitles[(listNumGamesLong - 1)] != null)
			{
				listGameTitles[(listNumGamesLong - 1)] = null;
			}
			listNumGamesLong = listNumGamesLong - 1;
		}
		listNumGamesLong = 0;
		while ((listNumParents - 1) >= 0)
		{
			if (listParentTitles[(listNumParents - 1)] != null)
			{
				listParentTitles[(listNumParents - 1)] = null;
			}
			listNumParents = listNumParents - 1;
		}
		listNumParents = 0;
		if (filePtr == null)
		{
			listInputIsDone = true;
		}
		else
		{
			// A null file reads no records, but sorting and grouping still run over the now empty
			// list.
			filePtr.createDataReader(true);
			listInputIsDone = false;
		}
		// Reading also stops once the long arrays hold LIST_MAX_GAMES slots.
		while ((listInputIsDone == false) && (listNumGamesLong < LIST_MAX_GAMES))
		{
			// Each record starts with its title length; a value from 1 to 32 means a record
			// follows, and 0 or anything above 32 ends the input.
			c = filePtr.readDataUByte();
			if ((c > 0) && (c <= 32))
			{
				gameDef gamePtr = null;
				boolean oldGame = false;
				
				b = 0;
				while (b < c)
				{
					// Each title byte becomes one char, so titles are read as single-byte text.
					workarea[b] = (char) filePtr.readDataByte();
					b++;
				}
				listTemp = new String(workarea, 0, c);
				// This first 32-bit value is read and dropped to keep the position; the second one
				// decides the record type.
				filePtr.readDataInt32();
				a = filePtr.readDataInt32();
				//	Marker for engine-only games
				if (a == 1129665364)
				{
					oldGame = true;
					//	Engine type and variant
					a = filePtr.readDataByte();
					// Engine-type and variant bytes are mapped to MAIN_ENGINE constants. For
					// example type 2 with variant 1 gives MAIN_ENGINE_MONTANA_GAPS (3), and type 2
					// with any other variant gives MAIN_ENGINE_MONTANA (2).
					b = filePtr.readDataByte();
					//		1 Pyramid
					//		2 Montana (variant 1 Gaps)
					//		3 Decade (variant 1 Open Decade)
					//		4 Fifteens (variant 1 Fifteens V2)
					//		5 Monte Carlo
					//		6 Leapfrog
					if (a == 1)
					{
						a = MAIN_ENGINE_PYRAMID;
					}
					else if ((a == 2) && (b == 1))
					{
						a = MAIN_ENGINE_MONTANA_GAPS;
					}
					else if (a == 2)
					{
						a = MAIN_ENGINE_MONTANA;
					}
					else if ((a == 3) && (b == 1))
					{
						a = MAIN_ENGINE_DECADE_OPEN;
					}
					else if (a == 3)
					{
						a = MAIN_ENGINE_DECADE;
					}
					else if ((a == 4) && (b == 1))
					{
						a = MAIN_ENGINE_FIFTEENS_V2;
					}
					else if (a == 4)
					{
						a = MAIN_ENGINE_FIFTEENS;
					}
					else if (a == 5)
					{
						a = MAIN_ENGINE_MONTE;
					}
					else if (a == 6)
					{
						a = MAIN_ENGINE_LEAPFROG;
					}
					else
					{
						// Any type not listed falls back to the pyramid engine.
						a = MAIN_ENGINE_PYRAMID;
					}
				}
				// A full definition follows in a fixed byte order; every discarded read below
				// keeps the stream aligned with that layout, so fields must be read in exactly
				// this sequence.
				if (oldGame == false)
				{
					//	Load game definition items in the order
					//		they are stored in the file
					gamePtr = new gameDef();
					filePtr.readDataInt16();
					filePtr.readDataInt16();
					gamePtr.genGen_width = filePtr.readDataInt16();
					gamePtr.genGen_height = filePtr.readDataInt16();
					gamePtr.genGen_numDecks = filePtr.readDataByte();
					gamePtr.genGen_isPicture = filePtr.readDataBoolean();
					filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.genRed_buttonX = filePtr.readDataInt16();
					gamePtr.genRed_buttonY = filePtr.readDataInt16();
					gamePtr.genRed_numDeals = filePtr.readDataInt16();
					gamePtr.genRed_isNumDeals = filePtr.readDataBoolean();
					gamePtr.genRed_shift = filePtr.readDataBoolean();
					gamePtr.genRed_reshuffle = filePtr.readDataBoolean();
					gamePtr.genRed_isButton = filePtr.readDataBoolean();
					gamePtr.genRed_tableau = filePtr.readDataBoolean();
					gamePtr.genRed_reserve = filePtr.readDataBoolean();
					gamePtr.genRed_waste = filePtr.readDataBoolean();
					gamePtr.genRed_dealTableau = filePtr.readDataBoolean();
					gamePtr.genRed_dealReserve = filePtr.readDataBoolean();
					gamePtr.genRed_dealWaste = filePtr.readDataBoolean();
					gamePtr.genMisc_tableau = filePtr.readDataByte();
					gamePtr.genMisc_foundation = filePtr.readDataByte();
					gamePtr.genMisc_reserve = filePtr.readDataByte();
					gamePtr.genMisc_waste = filePtr.readDataByte();
					gamePtr.genMisc_stock = filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					// Each text field is a length byte followed by a fixed block, read in full
					// whatever the length, and only the first length chars are kept; the block is
					// 255 bytes here and 63 for genInfo_variationOf.
					a = filePtr.readDataUByte();
					b = 0;
					while (b < 255)
					{
						workarea[b] = (char) filePtr.readDataByte();
						b++;
					}
					gamePtr.genInfo_comments = new String(workarea, 0, a);
					a = filePtr.readDataUByte();
					b = 0;
					while (b < 255)
					{
						workarea[b] = (char) filePtr.readDataByte();
						b++;
					}
					gamePtr.genInfo_aka = new String(workarea, 0, a);
					a = filePtr.readDataUByte();
					b = 0;
					while (b < 63)
					{
						workarea[b] = (char) filePtr.readDataByte();
						b++;
					}
					gamePtr.genInfo_variationOf = new String(workarea, 0, a);
					a = filePtr.readDataUByte();
					b = 0;
					while (b < 255)
					{
						workarea[b] = (char) filePtr.readDataByte();
						b++;
					}
					gamePtr.genInfo_difference = new String(workarea, 0, a);
					a = filePtr.readDataUByte();
					b = 0;
					while (b < 255)
					{
						workarea[b] = (char) filePtr.readDataByte();
						b++;
					}
					gamePtr.genInfo_variations = new String(workarea, 0, a);
					// Layouts of all 54 tableau slots are read whether or not the game uses them,
					// so the record size does not change.
					b = 0;
					while (b < 54)
					{
						gamePtr.tabGen_piles[b].x = filePtr.readDataInt16();
						gamePtr.tabGen_piles[b].y = filePtr.readDataInt16();
						gamePtr.tabGen_piles[b].dealNum = filePtr.readDataByte();
						gamePtr.tabGen_piles[b].numFaceUp = filePtr.readDataByte();
						gamePtr.tabGen_piles[b].buildDir = filePtr.readDataByte();
						filePtr.readDataByte();
						b++;
					}
					gamePtr.tabGen_isTableau = filePtr.readDataBoolean();
					gamePtr.tabGen_numPiles = filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.tabBild_isMaxCards = filePtr.readDataBoolean();
					gamePtr.tabBild_maxCards = filePtr.readDataByte();
					gamePtr.tabBild_isRankSeq = filePtr.readDataBoolean();
					gamePtr.tabBild_buildDown = filePtr.readDataBoolean();
					gamePtr.tabBild_buildUp = filePtr.readDataBoolean();
					gamePtr.tabBild_baseWrap = filePtr.readDataBoolean();
					gamePtr.tabBild_stepsOfTwo = filePtr.readDataBoolean();
					gamePtr.tabBild_addRanks = filePtr.readDataByte();
					gamePtr.tabBild_rankSum = filePtr.readDataByte();
					gamePtr.tabBild_isSuitSeq = filePtr.readDataBoolean();
					gamePtr.tabBild_suitSeqType = filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.tabFrom_canPlayFrom = filePtr.readDataBoolean();
					gamePtr.tabFrom_topCard = filePtr.readDataBoolean();
					gamePtr.tabFrom_anyCard = filePtr.readDataBoolean();
					gamePtr.tabFrom_anyCardOnce = filePtr.readDataBoolean();
					gamePtr.tabFrom_entirePile = filePtr.readDataBoolean();
					gamePtr.tabFrom_startWithABase = filePtr.readDataBoolean();
					gamePtr.tabFrom_sequence = filePtr.readDataBoolean();
					gamePtr.tabFrom_seqRank = filePtr.readDataBoolean();
					gamePtr.tabFrom_seqSuit = filePtr.readDataBoolean();
					gamePtr.tabFrom_seqSuitType = filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.tabTo_oneCard = filePtr.readDataBoolean();
					gamePtr.tabTo_canPlayTo = filePtr.readDataBoolean();
					gamePtr.tabTo_foundation = filePtr.readDataBoolean();
					gamePtr.tabTo_tableau = filePtr.readDataBoolean();
					gamePtr.tabTo_reserve = filePtr.readDataBoolean();
					gamePtr.tabTo_waste = filePtr.readDataBoolean();
					gamePtr.tabTo_canPlayToMT = filePtr.readDataBoolean();
					gamePtr.tabTo_foundationMT = filePtr.readDataBoolean();
					gamePtr.tabTo_tableauMT = filePtr.readDataBoolean();
					gamePtr.tabTo_reserveMT = filePtr.readDataBoolean();
					gamePtr.tabTo_wasteMT = filePtr.readDataBoolean();
					gamePtr.tabTo_baseMT = filePtr.readDataBoolean();
					gamePtr.tabTo_antiBaseMT = filePtr.readDataBoolean();
					gamePtr.tabTo_otherMT = filePtr.readDataBoolean();
					filePtr.readDataByte();
					filePtr.readDataByte();
					b = 0;
					while (b < 8)
					{
						gamePtr.founGen_pilesBase[b].x = filePtr.readDataInt16();
						gamePtr.founGen_pilesBase[b].y = filePtr.readDataInt16();
						b++;
					}
					gamePtr.founGen_isBaseFoundation = filePtr.readDataBoolean();
					gamePtr.founGen_numBasePiles = filePtr.readDataByte();
					gamePtr.founGen_rankBase = filePtr.readDataByte();
					gamePtr.founGen_dealBase = filePtr.readDataByte();
					b = 0;
					while (b < 8)
					{
						gamePtr.founGen_pilesABase[b].x = filePtr.readDataInt16();
						gamePtr.founGen_pilesABase[b].y = filePtr.readDataInt16();
						b++;
					}
					gamePtr.founGen_isABaseFoundation = filePtr.readDataBoolean();
					gamePtr.founGen_numABasePiles = filePtr.readDataByte();
					gamePtr.founGen_rankABase = filePtr.readDataByte();
					gamePtr.founGen_dealABase = filePtr.readDataByte();
					gamePtr.founBild_isRankSeq = filePtr.readDataBoolean();
					gamePtr.founBild_stepsOfTwo = filePtr.readDataBoolean();
					gamePtr.founBild_isBaseCycles = filePtr.readDataBoolean();
					gamePtr.founBild_cyclesBase = filePtr.readDataByte();
					gamePtr.founBild_isABaseCycles = filePtr.readDataBoolean();
					gamePtr.founBild_cyclesABase = filePtr.readDataByte();
					gamePtr.founBild_isSuitSeq = filePtr.readDataBoolean();
					gamePtr.founBild_suitSeqType = filePtr.readDataByte();
					gamePtr.founFrom_canPlayFromBase = filePtr.readDataBoolean();
					gamePtr.founFrom_canPlayFromABase = filePtr.readDataBoolean();
					filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.founTo_fullSequence = filePtr.readDataBoolean();
					gamePtr.founTo_canPlayTo = filePtr.readDataBoolean();
					gamePtr.founTo_foundation = filePtr.readDataBoolean();
					gamePtr.founTo_tableau = filePtr.readDataBoolean();
					gamePtr.founTo_reserve = filePtr.readDataBoolean();
					gamePtr.founTo_waste = filePtr.readDataBoolean();
					gamePtr.founTo_canPlayToMT = filePtr.readDataBoolean();
					gamePtr.founTo_foundationMT = filePtr.readDataBoolean();
					gamePtr.founTo_tableauMT = filePtr.readDataBoolean();
					gamePtr.founTo_reserveMT = filePtr.readDataBoolean();
					gamePtr.founTo_wasteMT = filePtr.readDataBoolean();
					filePtr.readDataByte();
					b = 0;
					while (b < 20)
					{
						gamePtr.resGen_piles[b].x = filePtr.readDataInt16();
						gamePtr.resGen_piles[b].y = filePtr.readDataInt16();
						gamePtr.resGen_piles[b].dealNum = filePtr.readDataByte();
						gamePtr.resGen_piles[b].numFaceUp = filePtr.readDataByte();
						gamePtr.resGen_piles[b].buildDir = filePtr.readDataByte();
						filePtr.readDataByte();
						b++;
					}
					gamePtr.resGen_isReserve = filePtr.readDataBoolean();
					gamePtr.resGen_numPiles = filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.resBild_isMaxCards = filePtr.readDataBoolean();
					gamePtr.resBild_maxCards = filePtr.readDataByte();
					gamePtr.resBild_isRankSeq = filePtr.readDataBoolean();
					gamePtr.resBild_buildDown = filePtr.readDataBoolean();
					gamePtr.resBild_buildUp = filePtr.readDataBoolean();
					gamePtr.resBild_baseWrap = filePtr.readDataBoolean();
					gamePtr.resBild_stepsOfTwo = filePtr.readDataBoolean();
					gamePtr.resBild_isSuitSeq = filePtr.readDataBoolean();
					gamePtr.resBild_suitSeqType = filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.resFrom_anyCard = filePtr.readDataBoolean();
					gamePtr.resFrom_canPlayFrom = filePtr.readDataBoolean();
					gamePtr.resFrom_topCard = filePtr.readDataBoolean();
					gamePtr.resFrom_entirePile = filePtr.readDataBoolean();
					gamePtr.resFrom_sequence = filePtr.readDataBoolean();
					gamePtr.resFrom_seqRank = filePtr.readDataBoolean();
					gamePtr.resFrom_seqSuit = filePtr.readDataBoolean();
					gamePtr.resFrom_seqSuitType = filePtr.readDataByte();
					gamePtr.resFrom_autoToMTTableau = filePtr.readDataBoolean();
					gamePtr.resTo_oneCard = filePtr.readDataBoolean();
					gamePtr.resTo_canPlayTo = filePtr.readDataBoolean();
					gamePtr.resTo_foundation = filePtr.readDataBoolean();
					gamePtr.resTo_tableau = filePtr.readDataBoolean();
					gamePtr.resTo_reserve = filePtr.readDataBoolean();
					gamePtr.resTo_waste = filePtr.readDataBoolean();
					gamePtr.resTo_canPlayToMT = filePtr.readDataBoolean();
					gamePtr.resTo_foundationMT = filePtr.readDataBoolean();
					gamePtr.resTo_tableauMT = filePtr.readDataBoolean();
					gamePtr.resTo_reserveMT = filePtr.readDataBoolean();
					gamePtr.resTo_wasteMT = filePtr.readDataBoolean();
					filePtr.readDataByte();
					gamePtr.wastGen_x = filePtr.readDataInt16();
					gamePtr.wastGen_y = filePtr.readDataInt16();
					gamePtr.wastGen_isWaste = filePtr.readDataBoolean();
					gamePtr.wastGen_dealNum = filePtr.readDataByte();
					gamePtr.wastGen_buildDir = filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.wastBild_isMaxCards = filePtr.readDataBoolean();
					gamePtr.wastBild_maxCards = filePtr.readDataByte();
					gamePtr.wastBild_isRankSeq = filePtr.readDataBoolean();
					gamePtr.wastBild_buildDown = filePtr.readDataBoolean();
					gamePtr.wastBild_buildUp = filePtr.readDataBoolean();
					gamePtr.wastBild_baseWrap = filePtr.readDataBoolean();
					gamePtr.wastBild_stepsOfTwo = filePtr.readDataBoolean();
					gamePtr.wastBild_isSuitSeq = filePtr.readDataBoolean();
					gamePtr.wastBild_suitSeqType = filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.wastFrom_canPlayFrom = filePtr.readDataBoolean();
					gamePtr.wastFrom_topCard = filePtr.readDataBoolean();
					gamePtr.wastFrom_entirePile = filePtr.readDataBoolean();
					gamePtr.wastFrom_sequence = filePtr.readDataBoolean();
					gamePtr.wastFrom_seqRank = filePtr.readDataBoolean();
					gamePtr.wastFrom_seqSuit = filePtr.readDataBoolean();
					gamePtr.wastFrom_seqSuitType = filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.wastTo_oneCard = filePtr.readDataBoolean();
					gamePtr.wastTo_canPlayTo = filePtr.readDataBoolean();
					gamePtr.wastTo_foundation = filePtr.readDataBoolean();
					gamePtr.wastTo_tableau = filePtr.readDataBoolean();
					gamePtr.wastTo_reserve = filePtr.readDataBoolean();
					gamePtr.wastTo_canPlayToMT = filePtr.readDataBoolean();
					gamePtr.wastTo_foundationMT = filePtr.readDataBoolean();
					gamePtr.wastTo_tableauMT = filePtr.readDataBoolean();
					gamePtr.wastTo_reserveMT = filePtr.readDataBoolean();
					gamePtr.wastTo_ifStockIsMT = filePtr.readDataBoolean();
					filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.stocGen_x = filePtr.readDataInt16();
					gamePtr.stocGen_y = filePtr.readDataInt16();
					gamePtr.stocGen_isStock = filePtr.readDataBoolean();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					gamePtr.stocFrom_tableau = filePtr.readDataBoolean();
					gamePtr.stocFrom_tableauNum = filePtr.readDataByte();
					gamePtr.stocFrom_tableauMT = filePtr.readDataBoolean();
					gamePtr.stocFrom_tableauNotMT = filePtr.readDataBoolean();
					gamePtr.stocFrom_tableauAuto = filePtr.readDataBoolean();
					gamePtr.stocFrom_reserve = filePtr.readDataBoolean();
					gamePtr.stocFrom_reserveNum = filePtr.readDataByte();
					gamePtr.stocFrom_reserveMT = filePtr.readDataBoolean();
					gamePtr.stocFrom_reserveNotMT = filePtr.readDataBoolean();
					gamePtr.stocFrom_reserveAuto = filePtr.readDataBoolean();
					gamePtr.stocFrom_waste = filePtr.readDataBoolean();
					gamePtr.stocFrom_wasteNum = filePtr.readDataByte();
					gamePtr.stocFrom_wasteMT = filePtr.readDataBoolean();
					gamePtr.stocFrom_wasteNotMT = filePtr.readDataBoolean();
					gamePtr.stocFrom_wasteAuto = filePtr.readDataBoolean();
					gamePtr.stocFrom_stock = filePtr.readDataBoolean();
					gamePtr.stocFrom_stockNum = filePtr.readDataByte();
					gamePtr.stocFrom_stockAuto = filePtr.readDataBoolean();
					gamePtr.stocFrom_tableauAutoOnce = filePtr.readDataBoolean();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					filePtr.readDataByte();
					// Preferred size and the angle block come after the main block, so angles are
					// filled into piles whose positions were set above.
					gamePtr.genGen_preferWidth = filePtr.readDataInt32();
					gamePtr.genGen_preferHeight = filePtr.readDataInt32();
					b = 0;
					while (b < 54)
					{
						gamePtr.tabGen_piles[b].angle = filePtr.readDataInt32();
						b++;
					}
					b = 0;
					while (b < 8)
					{
						gamePtr.founGen_pilesBase[b].angle = filePtr.readDataInt32();
						b++;
					}
					b = 0;
					while (b < 8)
					{
						gamePtr.founGen_pilesABase[b].angle = filePtr.readDataInt32();
						b++;
					}
					b = 0;
					while (b < 20)
					{
						gamePtr.resGen_piles[b].angle = filePtr.readDataInt32();
						b++;
					}
					gamePtr.wastGen_angle = filePtr.readDataInt32();
					gamePtr.stocGen_angle = filePtr.readDataInt32();
					gamePtr.genRed_buttonAngle = filePtr.readDataInt32();
					// Definitions read from the file all run on the generic engine.
					a = 0;
				}
				// The same addAliases flag applies to file entries and to the manual games added
				// below.
				listAddGame(listTemp, a, gamePtr, addAliases);
			}
			else
			{
				// A title length outside 1 to 32 marks the end of the records.
				listInputIsDone = true;
				break;
			}
		}
		if (filePtr != null)
		{
			// The file is closed here, after the last record is read.
			filePtr.close();
		}
		
		//	At this point, load in manual items
		if (listNumGamesLong > 1)
		{
			// Only runs when more than one entry was read. It starts at position 2 of the manual
			// tables, so Cribbage and Euchre are reached only through the int constructor. It
			// stops at the MAIN_ENGINE_NUM sentinel or at an empty name, adding the seven entries
			// from Decade to Tripeaks.
			a = 2;
			while (listManualEngines[a] < MAIN_ENGINE_NUM)
			{
				if ((listManualGames[a] == null) || (listManualGames[a].length() == 0))
					break;
				listAddGame(new String(listManualGames[a]), listManualEngines[a], null, addAliases);
				a += 1;
			}
		}

		//	Sort it
		a = 0;
		// Exchange sort on titles using case-sensitive String.compareTo, so uppercase letters come
		// before lowercase. Every parallel array is swapped together, and owner links that pointed
		// at either slot are redirected so each alias still names its main entry.
		while (a < listNumGamesLong)
		{
			b = a + 1;
			while (b < listNumGamesLong)
			{
				if (listGameTitles[b].compareTo(listGameTitles[a]) < 0)
				{
					gameDef gamePtr = listGames[a];
					listGames[a] = listGames[b];
					listGames[b] = gamePtr;
					listTemp = listGameTitles[a];
					listGameTitles[a] = listGameTitles[b];
					listGameTitles[b] = listTemp;
					c = listGameEngine[a];
					listGameEngine[a] = listGameEngine[b];
					listGameEngine[b] = c;
					c = listGameOwner[a];
					listGameOwner[a] = listGameOwner[b];
					listGameOwner[b] = c;
					listInputIsDone = listGameOwnerInTitle[a];
					listGameOwnerInTitle[a] = listGameOwnerInTitle[b];
					listGameOwnerInTitle[b] = listInputIsDone;
					// After a swap, any slot owned by a now points at b and the other way round,
					// which keeps each owner index valid.
					c = 0;
					while (c < listNumGamesLong)
					{
						if (listGameOwner[c] == a)
						{
							listGameOwner[c] = b;
						}
						else if (listGameOwner[c] == b)
						{
							listGameOwner[c] = a;
						}
						c++;
					}
				}
				else if (listGameTitles[b].compareTo(listGameTitles[a]) == 0)
				{
					// On a tie, each slot that is an alias gets " (owner title)" appended, for
					// example two "Spaces" aliases become "Spaces (Gaps)" and "Spaces (Other)".
					// The scan then steps a back by one and restarts b just after it, because the
					// longer titles may now sort differently.
					c = listGameOwner[a];
					if ((c >= 0) && (c != a))
					{
						listTemp = listGameTitles[a] + " (";
						listTemp = listTemp + listGameTitles[c];
						listTemp = listTemp + ")";
						listGameTitles[a] = listTemp;
						listGameOwnerInTitle[a] = true;
					}
					c = listGameOwner[b];
					if ((c >= 0) && (c != b))
					{
						listTemp = listGameTitles[b] + " (";
						listTemp = listTemp + listGameTitles[c];
						listTemp = listTemp + ")";
						listGameTitles[b] = listTemp;
						listGameOwnerInTitle[b] = true;
					}
					if (a > 0)
						a = a - 1;
					b = a;
				}
				b += 1;
			}
			a += 1;
		}

		//	Now, break up into parents
		oneChar[0] = (char) 0xFF;
		// oneChar starts at 0xFF, so the first title opens a parent group unless it begins with
		// that char.
		listNumParents = 0;
		a = 0;
		while (a < listNumGamesLong)
		{
			// A new parent opens whenever the first character changes, up to 64 groups; after that
			// every remaining title joins the last group. For "Aces Up", "Agnes", "Baker's Dozen"
			// the groups are "A" starting at 0 and "B" starting at 2.
			if ((listGameTitles[a].charAt(0) != oneChar[0]) && (listNumParents < LIST_MAX_PARENTS))
			{
				oneChar[0] = listGameTitles[a].charAt(0);
				listParentTitles[listNumParents] = new String(oneChar);
				listParentStart[listNumParents] = a;
				listNumParents += 1;
			}
			listGameParent[a] = listNumParents - 1;
			a += 1;
		}
		
		//	Optionally include a "Top X" category
		//		Klondike, Eliminator, The Towers, Yukon
		a = 0;
		// Indexes left at -1 mean that top game was not found in the list.
		while (a < 4)
		{
			mainFreeIndex[a] = -1;
			a += 1;
		}
		a = 0;
		while (a < listNumGamesLong)
		{
			// Klondike must both start and end with the name, which rejects titles such as
			// "Klondike (Strict)". The other three match on prefix alone, so the last sorted title
			// with that prefix wins. "Towers, The" is checked as well because listAddGame rewrites
			// "The Towers" into that form.
			if (listGameTitles[a].startsWith(mainGameFree1) && listGameTitles[a].endsWith(mainGameFree1))
				mainFreeIndex[0] = a;
			else if (listGameTitles[a].startsWith(mainGameFree2))
				mainFreeIndex[1] = a;
			else if (listGameTitles[a].startsWith(mainGameFree3))
				mainFreeIndex[2] = a;
			else if (listGameTitles[a].startsWith(mainGameFree3b))
				mainFreeIndex[2] = a;
			else if (listGameTitles[a].startsWith(mainGameFree4))
				mainFreeIndex[3] = a;
			a += 1;
		}

		//	Do short to long indexes, etc
		listNumGamesShort = 0;
		// First pass: every slot gets the count of main titles before it, which for a main title
		// is its own short index, and each main title is listed in short order.
		a = 0;
		while (a < listNumGamesLong)
		{
			listGamesLongToShort[a] = listNumGamesShort;
			c = listGameOwner[a];
			// A self-owned slot, where an alias replaced the main entry, counts as a main title.
			if ((c < 0) || (c == a))
			{
				listGamesShortToLong[listNumGamesShort] = a;
				listNumGamesShort += 1;
			}
			a += 1;
		}
		// Second pass: each alias takes its owner's short index. For long slots [A main, B alias
		// of C, C main], short maps to long as 0 to 0 and 1 to 2, and A, B, C map to short 0, 1,
		// 1.
		a = 0;
		while (a < listNumGamesLong)
		{
			c = listGameOwner[a];
			if ((c >= 0) && (c != a))
			{
				listGamesLongToShort[a] = listGamesLongToShort[c];
			}
			a += 1;
		}
	}
	
	/**
	 * Changing this shifts every display index by 4, so indexes fetched before the change no
	 * longer point at the same games.
	 */
	public void listSetFreeGames(boolean value)
	{
		listIncludeFree = value;
	}
	
	/**
	 * Counts long or short entries depending on listIncludeAliases, plus the four top entries when
	 * they are on.
	 */
	public int listGetNumberOfGames()
	{
		int result;

		if (listIncludeFree)
		{
			if (listIncludeAliases)
				result = listNumGamesLong + 4;
			else
				result = listNumGamesShort + 4;
		}
		else
		{
			if (listIncludeAliases)
				result = listNumGamesLong;
			else
				result = listNumGamesShort;
		}
		return result;
	}
	
	/**
	 * The top group, when on, is parent 0 and named listFreeName, so every letter group moves up
	 * by one.
	 */
	public int listGetNumberOfParents()
	{
		if (listIncludeFree)
			return listNumParents + 1;
		else
			return listNumParents;
	}
	
	public String listGetParentName(int index)
	{
		String result = null;
		
		if (listIncludeFree == true)
		{
			// With the top group on, index 0 is that group and the rest move down by one.
			if (index == 0)
				return listFreeName;
			index -= 1;
		}
		if ((index >= 0) && (index < listNumParents))
			result = listParentTitles[index];
		return result;
	}
	
	/**
	 * Returns the parent group number for a display index, or -1 when the index is out of range.
	 */
	public int listGetParent(int index)
	{
		int result = -1;

		if (listIncludeFree == true)
		{
			// The four top entries all belong to parent 0.
			if ((index >= 0) && (index < 4))
				return 0;
			else
				index -= 4;
		}
		if (listIncludeAliases == false)
		{
			if ((index >= 0) && (index < listNumGamesShort))
				index = listGamesShortToLong[index];
			else
				index = -1;
		}
		if ((index >= 0) && (index < listNumGamesLong))
		{
			if (listIncludeFree)
				result = listGameParent[index] + 1;
			else
				result = listGameParent[index];
		}
		return result;
	}
	
	/**
	 * Returns the owning main entry's long index for an alias. It gives -1 for main titles, the
	 * four top entries and short indexes out of range, and -2 when the resulting long index is out
	 * of range. The value is a raw long index, without the 4 offset.
	 */
	public int listGetOwner(int index)
	{
		int result = -1;

		if (listIncludeFree == true)
		{
			if ((index >= 0) && (index < 4))
				return -1;
			else
				index -= 4;
		}
		if (listIncludeAliases == false)
		{
			if ((index >= 0) && (index < listNumGamesShort))
				index = listGamesShortToLong[index];
			else
				return -1;
		}
		if ((index >= 0) && (index < listNumGamesLong))
		{
			// A self-owned slot reports -1, as a main title does.
			if (listGameOwner[index] != index)
				result = listGameOwner[index];
			else
				result = -1;
		}
		else
			result = -2;
		return result;
	}
	
	/**
	 * With longName set and internalAka clear, returns the stored sort title unchanged. Otherwise
	 * it builds a display name: internalAka adds " (owner)" to an alias that lacks it; without
	 * internalAka a tie-breaking suffix added by the sort is removed; and a trailing ", The" is
	 * moved back to the front. Out-of-range indexes return listUndefinedGameName.
	 */
	public String listGetName(int index, boolean longName, boolean internalAka)
	{
		// Display indexes 0 to 3 are replaced by the stored top-game slot, and other indexes are
		// shifted down by 4.
		if (listIncludeFree == true)
		{
			if ((index >= 0) && (index < 4))
				index = mainFreeIndex[index];
			else
				index -= 4;
		}
		if (listIncludeAliases == false)
		{
			if ((index >= 0) && (index < listNumGamesShort))
				index = listGamesShortToLong[index];
			else
				return listUndefinedGameName;
		}
		if ((index >= 0) && (index < listNumGamesLong))
		{
			if (longName && internalAka == false)
				return listGameTitles[index];
			else
			{
				int result = 0;

				result = 0;
				if (listScratchString != null)
					listScratchString = null;
				// result records whether listScratchString holds a built name; if nothing changed,
				// the stored title is returned as is.
				if (internalAka && (listGameOwnerInTitle[index] == false))
				{
					if ((listGameOwner[index] >= 0) && (listGameOwner[index] != index))
					{
						listScratchString = listGameTitles[index] + " (";
						listScratchString = listScratchString + listGameTitles[listGameOwner[index]];
						listScratchString = listScratchString + ")";
						result = 1;
					}
				}
				else if ((internalAka == false) && (listGameOwnerInTitle[index] == true))
				{
					if ((listGameOwner[index] >= 0) && (listGameOwner[index] != index))
					{
						// Strips the " (" plus owner title plus ")" suffix, whose length is the
						// owner title's length plus 3.
						listScratchString = new String(listGameTitles[index].substring(0, listGameTitles[index].length() - listGameTitles[(listGameOwner[index])].length() - 3));
						result = 1;
					}
				}
				if (listGameTitles[index].endsWith(", The"))
				{
					if (listScratchString == null)
						listScratchString = listGameTitles[index];
					// Turns "Towers, The" into "The Towers" by dropping the last 5 chars and
					// putting "The " in front.
					listScratchString = new String("The " + listScratchString.substring(0, listGameTitles[index].length() - 5));
					result = 1;
				}
				if (result == 0)
					return listGameTitles[index];
				else
					return listScratchString;
			}
		}
		else
			return listUndefinedGameName;
	}
	
	/**
	 * Exact, case-sensitive match on the stored title, so callers must pass the sort form, such as
	 * "Towers, The", including any tie-break suffix. The first match is converted to a display
	 * index, short if aliases are hidden and plus 4 if the top entries are on; -1 if the name is
	 * null or not found.
	 */
	public int listGetIndexFromName(String name)
	{
		int result = -1;
		
		if (name != null)
		{
			int loop = 0;
			
			while (loop < listNumGamesLong)
			{
				if (name.compareTo(listGameTitles[loop]) == 0)
				{
					result = loop;
					// An alias name gives its owner's short index when aliases are hidden.
					if (!listIncludeAliases)
						result = listGamesLongToShort[loop];
					if (listIncludeFree)
						result += 4;
					break;
				}
				else
					loop += 1;
			}
		}
		return result;
	}
	
	/**
	 * Returns the engine ID for a display index, or -1 when it cannot be resolved.
	 */
	public int listGetEngine(int index)
	{
		if (listIncludeFree == true)
		{
			if ((index >= 0) && (index < 4))
				index = mainFreeIndex[index];
			else
				index -= 4;
		}
		if (listIncludeAliases == false)
		{
			if ((index >= 0) && (index < listNumGamesShort))
				index = listGamesShortToLong[index];
			else
				return -1;
		}
		if ((index >= 0) && (index < listNumGamesLong))
		{
			return listGameEngine[index];
		}
		else
			return -1;
	}
	
	/**
	 * Returns the gameDef behind a display index, or null when the index is out of range.
	 */
	public gameDef listGetGameData(int index)
	{
		if (listIncludeFree == true)
		{
			if ((index >= 0) && (index < 4))
				index = mainFreeIndex[index];
			else
				index -= 4;
		}
		if (listIncludeAliases == false)
		{
			if ((index >= 0) && (index < listNumGamesShort))
				index = listGamesShortToLong[index];
			else
				return null;
		}
		if ((index >= 0) && (index < listNumGamesLong))
		{
			// Aliases carry no gameDef, so the owner's is returned; engine-only games give null.
			if ((listGameOwner[index] >= 0) && (listGameOwner[index] < listNumGamesLong))
				index = listGameOwner[index];
			return listGames[index];
		}
		else
			return null;
	}

	/**
	 * Parallel to listManualEngines by position: the first two entries serve only the int
	 * constructor, and the empty last entry pairs with the MAIN_ENGINE_NUM sentinel.
	 */
	private static final String listManualGames[] = {"Cribbage", "Euchre",
			"Decade", "Open Decade", 
			"Fifteens", "Fifteens V2", "Monte Carlo",
			"Leapfrog", "Tripeaks",
			""};
}
