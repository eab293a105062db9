/*
 * Writes the Help text of a table-driven game from its gameDef. The phrases come from rules.txt:
 * each entry there is a key line followed by its template, and the templates are read once, when
 * the object is built. The text itself is built again on every call, because the Klondike options
 * change the waste count, the redeals and the tableau suit rule of the record in place.
 * Layout for myString's heading mode: the text starts with "\r" so that the game name put in
 * front of it stands alone as the heading, every group is a "\tLabel\tSentences\r" row, and the
 * relaxed-rules paragraph starts with "* " in the body column, where the Help screen draws its
 * check box.
 */
package solitaire.games;

import java.util.HashMap;

import tools.common.text;
import tools.platform.myFile;

//-------------------------------------------------------------------------------------------------

public class rules
{
	/**
	 * Maps each key line of rules.txt to its template, with every whitespace run collapsed to one
	 * space; get() turns a missing key into "", which add() then drops.
	 */
	private HashMap<String, String> phrases = new HashMap<String, String>();
	/**
	 * Rank names from the comma-separated "ranks" entry, indexed by rank - 1; if the entry is
	 * missing, split yields the single element "" and every rank reads as "".
	 */
	private String[] rankNames;
	private String[] rankArticles;

//-------------------------------------------------------------------------------------------------

	// Reads every entry of rules.txt: first line = key, following lines = template.
	public rules(myFile file)
	{
		// Entries are fetched by index until newTextOfLine returns null, so the loop ends at the
		// first missing entry.
		text theText = new text(file, true, true);
		String entry;
		int i, cut;

		for (i = 0; (entry = theText.newTextOfLine(i)) != null; i++)
		{
			cut = 0;
			// cut stops at the first '\r' or '\n', so the key is the entry's first line and the
			// rest is the template.
			while (cut < entry.length() && entry.charAt(cut) != '\r' && entry.charAt(cut) != '\n')
				cut++;
			String key = entry.substring(0, cut).trim();
			// A template spread over several lines becomes one line: "obj\r  Play with\n {cards}."
			// gives key "obj" and body "Play with {cards}.".
			String body = entry.substring(cut).replaceAll("\\s+", " ").trim();
			// Entries with a blank first line are skipped; a repeated key keeps the later
			// template, since put overwrites.
			if (key.length() > 0)
				phrases.put(key, body);
		}
		theText.dispose();
		rankNames = get("ranks").split(",");
		rankArticles = get("aranks").split(",");
	}

//-------------------------------------------------------------------------------------------------

	public String newRulesForGameDef(gameDef game, Object unused)
	{
		StringBuilder out = new StringBuilder("\r");
		// b collects the sentences of one group; row() writes them out and empties b, so every
		// section below reuses the same builder.
		StringBuilder b = new StringBuilder();
		String t;
		int i, n;

		// A null record yields only the leading "\r".
		if (game == null)
			return out.toString();

		// object
		int decks = game.genGen_numDecks < 1 ? 1 : game.genGen_numDecks;
		boolean anyFoun = game.founGen_isBaseFoundation || game.founGen_isABaseFoundation;
		// decks is clamped to at least 1 first, so two decks give count("cards", 104) and zero or
		// negative gives 52.
		add(b, put(get(anyFoun ? "obj" : "obj.nofoun"), "cards", count("cards", 52 * decks)));
		if (decks > 1)
			add(b, put(get("obj.decks"), "n", Integer.toString(decks)));
		row(out, "section.object", b);

		// foundations
		int base = 0;
		// Only a base constant in the ACE..KING range becomes a rank number (constant - 5); dealt,
		// first-play, choose and any other value leave base at 0.
		if (game.founGen_rankBase >= gameDef.BASE_RANK_ACE && game.founGen_rankBase <= gameDef.BASE_RANK_KING)
			base = game.founGen_rankBase - 5;
		// By default the top card is the rank below the base, wrapping ace to king: base 1 gives
		// 13, base 7 gives 6, and base 0 gives -1, which later selects the "below" phrases.
		int antiBase = base == 1 ? 13 : base - 1;
		// An explicit ABase rank in the ACE..KING range overrides that default.
		if (game.founGen_rankABase >= gameDef.BASE_RANK_ACE && game.founGen_rankABase <= gameDef.BASE_RANK_KING)
			antiBase = game.founGen_rankABase - 5;
		// suit is reused: it describes the foundations here and is reassigned for the tableau
		// further down.
		String suit = suit(game.founBild_isSuitSeq, game.founBild_suitSeqType);
		if (game.founGen_isBaseFoundation)
		{
			// The special base kinds are tested before stepsOfTwo, so a dealt, first-play or
			// chosen base never gets the twos wording.
			if (game.founGen_rankBase == gameDef.BASE_RANK_DEALT)
				t = get("foun.base.dealt");
			else if (game.founGen_rankBase == gameDef.BASE_RANK_FIRST_PLAY)
				t = get("foun.base.any");
			else if (game.founGen_rankBase == gameDef.BASE_RANK_CHOOSE)
				t = get("foun.base.choose");
			else if (game.founBild_stepsOfTwo)
				t = get("foun.base.twos");
			else
				t = get("foun.base");
			t = put(t, "foundations", count("foundations", game.founGen_numBasePiles));
			// With base 0, rank(0) is "", so {rank} is filled with an empty string rather than
			// left in place.
			t = put(put(t, "rank", rank(base)), "top", rank(antiBase));
			add(b, put(t, "suit", suit));
			// A first-play base never gets a deal sentence; in the ALL..THREE range, any value
			// other than ALL or FIRST reads as "three".
			if (game.founGen_rankBase != gameDef.BASE_RANK_FIRST_PLAY && game.founGen_dealBase >= gameDef.DEAL_BASE_ALL && game.founGen_dealBase <= gameDef.DEAL_BASE_THREE)
				add(b, get(game.founGen_dealBase == gameDef.DEAL_BASE_ALL ? "foun.deal.all"
						: game.founGen_dealBase == gameDef.DEAL_BASE_FIRST ? "foun.deal.first" : "foun.deal.three"));
		}
		if (game.founGen_isABaseFoundation)
		{
			// When base foundations are also present, the count uses "afoundations" so the second
			// group can be named differently.
			t = put(get("foun.abase"), "foundations", count(game.founGen_isBaseFoundation ? "afoundations"
					: "foundations", game.founGen_numABasePiles));
			// antiBase is 0 or -1 when no rank is known, so the "rank.below" phrase stands in for
			// the name.
			add(b, put(put(t, "rank", antiBase > 0 ? rank(antiBase) : get("rank.below")), "suit", suit));
		}
		if (game.founFrom_canPlayFromBase || game.founFrom_canPlayFromABase)
			add(b, get("foun.from"));
		row(out, "section.foundation", b);

		// tableau
		n = game.tabGen_numPiles > gameDef.MAX_TAB_PILES ? gameDef.MAX_TAB_PILES : game.tabGen_numPiles;
		if (game.tabGen_isTableau && n > 0)
		{
			// A single pass over the piles tests these facts. steps: pile i deals i + 1, and it
			// needs at least two piles. allUp: every card is face up. topUp: every non-empty pile
			// shows exactly one card. Klondike (deals 1..7, one up) gives steps and topUp but not
			// allUp.
			boolean even = true, steps = n > 1, allUp = true, topUp = true, sameUp = true;
			int total = 0;
			for (i = 0; i < n; i++)
			{
				int deal = game.tabGen_piles[i].dealNum, up = game.tabGen_piles[i].numFaceUp;
				total += deal;
				even &= deal == game.tabGen_piles[0].dealNum;
				steps &= deal == i + 1;
				allUp &= up >= deal;
				topUp &= up == 1 || deal == 0;
				sameUp &= up == game.tabGen_piles[0].numFaceUp;
			}
			// With nothing dealt to the tableau, both the deal and the face-up sentences are left
			// out.
			if (total > 0)
			{
				// Steps wins over even; an even deal names the per-pile count, a mixed deal names
				// the total.
				if (steps)
					add(b, put(get("tab.deal.steps"), "piles", count("piles", n)));
				else
					add(b, put(put(get(even ? "tab.deal.even" : "tab.deal.mixed"), "piles", count("piles", n)),
							"cards", count("cards", even ? game.tabGen_piles[0].dealNum : total)));
				// Only the first matching face-up rule is stated; if none holds, no face-up
				// sentence is written.
				if (allUp)
					add(b, get("tab.faceup.all"));
				else if (topUp)
					add(b, get("tab.faceup.top"));
				else if (sameUp)
					add(b, put(get("tab.faceup.n"), "cards", count("cards", game.tabGen_piles[0].numFaceUp)));
			}
			suit = suit(game.tabBild_isSuitSeq, game.tabBild_suitSeqType);
			// A sum rule (addRanks non-zero) wins over rank sequences, and rank sequences win over
			// any-rank building.
			if (!game.tabTo_canPlayTo)
				add(b, get("tab.build.none"));
			else if (game.tabBild_addRanks != 0)
				add(b, put(get("tab.build.sum"), "n", Integer.toString(game.tabBild_rankSum)));
			else if (game.tabBild_isRankSeq)
				add(b, put(put(get("tab.build.rank"), "dir", dir(game.tabBild_buildDown, game.tabBild_buildUp,
						game.tabBild_stepsOfTwo)), "suit", suit));
			else
				add(b, put(get("tab.build.anyrank"), "suit", suit));
			// Wrapping is stated only for rank-sequence building onto the tableau.
			if (game.tabTo_canPlayTo && game.tabBild_isRankSeq && game.tabBild_baseWrap)
				add(b, get("tab.wrap"));
			if (game.tabBild_isMaxCards)
				add(b, put(get("tab.max"), "cards", count("cards", game.tabBild_maxCards)));
			// The first allowed move kind is the only one described, in the order any card,
			// sequence, whole pile, top card.
			if (!game.tabFrom_canPlayFrom)
				add(b, get("tab.move.none"));
			else if (game.tabFrom_anyCard)
				add(b, get("tab.move.any"));
			else if (game.tabFrom_sequence)
				add(b, get("tab.move.seq"));
			else if (game.tabFrom_entirePile)
				add(b, get("tab.move.pile"));
			else if (game.tabFrom_topCard)
				add(b, get("tab.move.top"));
			// allUp is false whenever some pile deals more cards than it shows, so face-down cards
			// exist and the flip rule applies.
			if (!allUp)
				add(b, get("tab.flip"));
			// which rank may fill an empty pile, as in generic's empty-column test
			if (!game.tabTo_canPlayToMT)
				add(b, get("tab.mt.none"));
			else if (game.tabTo_baseMT && !game.tabTo_antiBaseMT && !game.tabTo_otherMT)
				add(b, put(get("tab.mt.rank"), "arank", base > 0 ? article(base) : get("arank.base")));
			else if (!game.tabTo_baseMT && game.tabTo_antiBaseMT && !game.tabTo_otherMT)
				add(b, put(get("tab.mt.rank"), "arank", antiBase > 0 ? article(antiBase) : get("arank.below")));
			else
				add(b, get("tab.mt.any"));
		}
		row(out, "section.tableau", b);

		// reserve
		n = game.resGen_numPiles > gameDef.MAX_RES_PILES ? gameDef.MAX_RES_PILES : game.resGen_numPiles;
		if (game.resGen_isReserve && n > 0)
		{
			// even needs a non-empty first pile and equal counts on all piles; with a single pile
			// the loop never runs, so only the first pile decides.
			boolean even = game.resGen_piles[0].dealNum > 0;
			for (i = 1; i < n; i++)
				even &= game.resGen_piles[i].dealNum == game.resGen_piles[0].dealNum;
			if (even)
				add(b, put(put(get("res.deal"), "cards", count("cards", game.resGen_piles[0].dealNum)),
						"piles", count("piles", n)));
			// A reserve holding at most one card is described as a cell, and that replaces any
			// building sentence.
			if (game.resBild_isMaxCards && game.resBild_maxCards == 1)
				add(b, get("res.cell"));
			else if (game.resTo_canPlayTo && game.resBild_isRankSeq)
				add(b, put(put(get("res.build"), "dir", dir(game.resBild_buildDown, game.resBild_buildUp,
						game.resBild_stepsOfTwo)), "suit", suit(game.resBild_isSuitSeq, game.resBild_suitSeqType)));
			if (game.resFrom_canPlayFrom)
				add(b, get("res.play"));
		}
		row(out, "section.reserve", b);

		// stock, waste and redeals
		if (game.stocGen_isStock)
		{
			// Each stock target is described only if that pile kind exists in the record.
			if (game.stocFrom_waste && game.wastGen_isWaste)
			{
				add(b, put(get("stock.toWaste"), "cards", count("cards", game.stocFrom_wasteNum)));
				if (game.stocFrom_wasteMT)
					add(b, get("stock.waste.mt"));
			}
			if (game.stocFrom_tableau && game.tabGen_isTableau)
			{
				add(b, get("stock.toTableau"));
				// notMT wins when both tableau flags are set.
				if (game.stocFrom_tableauNotMT)
					add(b, get("stock.toTableau.notMT"));
				else if (game.stocFrom_tableauMT)
					add(b, get("stock.toTableau.mt"));
			}
			if (game.stocFrom_reserve && game.resGen_isReserve)
				add(b, get("stock.toReserve"));
		}
		if (game.wastGen_isWaste)
		{
			if (game.wastFrom_canPlayFrom)
				add(b, get("wast.play"));
			if (game.wastTo_canPlayTo && game.wastBild_isRankSeq)
				add(b, put(put(get("wast.build"), "dir", dir(game.wastBild_buildDown, game.wastBild_buildUp,
						game.wastBild_stepsOfTwo)), "suit", suit(game.wastBild_isSuitSeq, game.wastBild_suitSeqType)));
		}
		// A limit of zero or fewer deals gives "redeal.none", and only when there is a stock;
		// otherwise it gives no redeal text at all.
		boolean limited = game.genRed_isNumDeals;
		if (limited && game.genRed_numDeals <= 0)
		{
			if (game.stocGen_isStock)
				add(b, get("redeal.none"));
		}
		else if (game.genRed_tableau || game.genRed_reserve || (game.genRed_waste && game.stocGen_isStock))
		{
			boolean gather = game.genRed_tableau || game.genRed_reserve;
			// count() lets a specific entry win, so two deals use "times.2" if rules.txt has it,
			// and otherwise "times.n" with 2 filled in.
			if (limited)
				add(b, put(get(gather ? "redeal.gather" : "redeal.limited"), "times",
						count("times", game.genRed_numDeals)));
			else
				add(b, get(gather ? "redeal.gather.unlimited" : "redeal.unlimited"));
			if (game.genRed_reshuffle)
				add(b, get("redeal.shuffle"));
		}
		// Stock, waste and redeal sentences share this one row.
		row(out, "section.stock", b);

		// named special rules
		if (game.genMisc_tableau != 0 || game.genMisc_foundation != 0 || game.genMisc_reserve != 0
				|| game.genMisc_waste != 0 || game.genMisc_stock != 0)
			add(b, get("special"));
		row(out, "section.special", b);

		// relaxed rules: easy mode lets a run be lifted where only top cards move otherwise
		out.append("\r\t\t* ");
		// easy.seq is chosen only when the tableau moves top cards alone, with neither sequence
		// nor any-card moves.
		if (game.tabGen_isTableau && game.tabFrom_canPlayFrom && game.tabFrom_topCard
				&& !game.tabFrom_sequence && !game.tabFrom_anyCard)
			out.append(get("easy.seq"));
		else
			out.append(get("easy"));
		out.append('\r');

		// free text of the record
		paragraph(out, game.genInfo_comments, null);
		// Comments and difference are appended as written; the other two fields are put into a
		// template as {name}.
		paragraph(out, game.genInfo_variationOf, "info.variationOf");
		paragraph(out, game.genInfo_difference, null);
		paragraph(out, game.genInfo_variations, "info.variations");
		return out.toString();
	}

//-------------------------------------------------------------------------------------------------

	private String get(String key)
	{
		String s = phrases.get(key);
		return s == null ? "" : s;
	}

//-------------------------------------------------------------------------------------------------

	private static String put(String template, String name, String value)
	{
		// String.replace fills every occurrence of the placeholder; a template without it comes
		// back unchanged.
		return template.replace("{" + name + "}", value);
	}

//-------------------------------------------------------------------------------------------------

	// "key.<n>" when present (e.g. times.2 = twice), otherwise "key.n" with {n} filled in
	private String count(String key, int n)
	{
		// If neither "key.<n>" nor "key.n" exists, the result is "", so the placeholder it fills
		// becomes empty.
		String s = phrases.get(key + "." + n);
		if (s == null)
			s = get(key + ".n");
		return put(s, "n", Integer.toString(n));
	}

//-------------------------------------------------------------------------------------------------

	private String rank(int r)
	{
		// Out-of-range ranks, including the 0 and -1 used for unknown ranks, give "".
		return (r >= 1 && r <= rankNames.length) ? rankNames[r - 1] : "";
	}

//-------------------------------------------------------------------------------------------------

	private String article(int r)
	{
		return (r >= 1 && r <= rankArticles.length) ? rankArticles[r - 1] : "";
	}

//-------------------------------------------------------------------------------------------------

	// suit types as in generic's gameCompareSuit: 1 same suit, 2 other suit, 3 same colour, 4 other colour
	private String suit(boolean isSuitSeq, int type)
	{
		// Without a suit sequence, or with a type outside 1..4, the "suit.0" phrase is used.
		return get("suit." + ((isSuitSeq && type >= 1 && type <= 4) ? type : 0));
	}

//-------------------------------------------------------------------------------------------------

	private String dir(boolean down, boolean up, boolean twos)
	{
		// Up and down together give "both", up alone gives "up", and anything else, including
		// neither flag, reads as "down".
		String s = get((down && up) ? "dir.both" : up ? "dir.up" : "dir.down");
		return twos ? s + " " + get("dir.twos") : s;
	}

//-------------------------------------------------------------------------------------------------

	private static void add(StringBuilder b, String sentence)
	{
		// Dropping empty sentences keeps missing phrases from leaving extra spaces in the row.
		if (sentence.length() == 0)
			return;
		if (b.length() > 0)
			b.append(' ');
		b.append(sentence);
	}

//-------------------------------------------------------------------------------------------------

	// emits "\tLabel\tBody\r" and empties the body for the next group
	private void row(StringBuilder out, String labelKey, StringBuilder body)
	{
		// An empty group writes no row; clearing body afterwards matters because every section
		// shares the builder.
		if (body.length() == 0)
			return;
		out.append('\t').append(get(labelKey)).append('\t').append(body).append('\r');
		body.setLength(0);
	}

//-------------------------------------------------------------------------------------------------

	private void paragraph(StringBuilder out, String info, String templateKey)
	{
		// Null or blank text adds nothing; otherwise the trimmed text is set off by '\r' on both
		// sides.
		if (info == null || info.trim().length() == 0)
			return;
		info = info.trim();
		if (templateKey != null)
			info = put(get(templateKey), "name", info);
		out.append('\r').append(info).append('\r');
	}

//-------------------------------------------------------------------------------------------------
} // rules
//-------------------------------------------------------------------------------------------------
