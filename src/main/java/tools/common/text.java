/*
 * Holds a string together with the encoding it was read in, and splits it on demand into numbered
 * lines looked up by index. The string comes either directly or from myFile.newTextFromFile, which
 * also supplies the encoding. The line table is built lazily by getLineIndexes on the first
 * getLineStart or getLineLength call. It is dropped when convertEncoding replaces the string, so
 * the next lookup rebuilds it. At most 512 lines are indexed, and constructor flags can keep blank
 * lines and lines beginning with '/' out of the numbering.
 */
package tools.common;

import tools.platform.myFile;

public class text {

	// encoding masks define how the data is encoded (read or write) from or to a file
	public static final int encodeMask16Bit = myFile.encodeMask16Bit;
	public static final int encodeMask8Bit = myFile.encodeMask8Bit; 
	public static final int encodeMaskUnicode = myFile.encodeMaskUnicode; 
	// encoding types define how the data is stored in a string
	public static final int encodeTypeUnknown = myFile.encodeTypeUnknown;
	/**
	 * Each type mirrors the same-named myFile constant, so a value from myFile.getEncoding
	 * compares directly with these.
	 */
	public static final int encodeTypeAscii = myFile.encodeTypeAscii;
	public static final int encodeTypeIso = myFile.encodeTypeIso;
	public static final int encodeTypeUTF8 = myFile.encodeTypeUTF8;
	public static final int encodeTypeUTF16LE = myFile.encodeTypeUTF16LE;
	public static final int encodeTypeUTF16BE = myFile.encodeTypeUTF16BE;

	/**
	 * Parallel tables indexed by line number: the offset of the line's first char in theString and
	 * its char count; a start of -1 marks an unused entry, and null means the tables are not built
	 * yet.
	 */
	private int[] lineStart;
	private int[] lineLength;
	private static final int MAX_LINES = 512;
	
	private boolean skipBlankLines;
	private boolean skipComments;

	/**
	 * Fills both tables in one pass unless they already exist; callers must have checked theString
	 * for null. An empty string leaves entry 0 at -1, so it has no lines, while "abc" with no
	 * terminator gets start 0 and length 3 from the tail step after the loop.
	 */
	private void getLineIndexes() {
		if (lineStart != null) {
			return;
		}
		lineStart = new int[MAX_LINES];
		lineLength = new int[MAX_LINES];
		
		lineStart[0] = -1;
		int linePos = 2;
		int lineIndex = 0;
		int stringLength = theString.length();
		char thisChar;
		// commentStart is the offset where the current line begins; a terminator found at that
		// offset means the line is empty.
		int commentStart = 0;
		boolean skippingComment = false;
		int i = 0;
		
		for (; i < stringLength; ++i) {
			thisChar = theString.charAt(i);
			if (thisChar == '\r' || thisChar == '\n') {
				++linePos;
				// A terminator at the line's first offset is a blank line, which gets a
				// zero-length entry unless blank lines are skipped.
				if (i == commentStart) {
					if (!skipBlankLines) {
						lineStart[lineIndex] = i;
						lineLength[lineIndex] = 0;
						++lineIndex;
						// Stopping when the table is full leaves every entry in use, so no line
						// past the 512th can be reached.
						if (lineIndex >= MAX_LINES) {
							return;
						}
					}
				}
				if (i == commentStart) {
					++commentStart;
				} else {
					// When comments are skipped, a line that began with '/' ends here without an
					// entry.
					if (skippingComment) {
						skippingComment = false;
					} else {
						// end of the line
						lineLength[lineIndex] = i - lineStart[lineIndex];
						++lineIndex;
						if (lineIndex >= MAX_LINES) {
							return;
						}
						linePos = 1;				
					}
					commentStart = i + 1;
				}
				if (i < (stringLength-1)) {
					char nextChar = theString.charAt(i+1);
					if (nextChar == '\r' || nextChar == '\n') {
						// Example: "\r\n" with blank lines kept yields one zero-length line at
						// offset 0, because the \n is consumed here and commentStart moves past
						// it.
						if (nextChar != thisChar) {
							// pairs of \r\n or \n\r are interpreted as one line break
							++i;
							if (i == commentStart) {
								++commentStart;
							}
						}
					}
				}
			} else if (i == commentStart) {
				// Only the first char of a line decides whether the whole line counts as a
				// comment.
				if (skipComments && thisChar == '/') {
					skippingComment = true;
				} else if (linePos > 1) {
					lineStart[lineIndex] = commentStart;
				} else {
					--lineIndex;
					commentStart = lineStart[lineIndex];
				}
			}
		}
		if (i > commentStart && !skippingComment) {
			// copy the last line if there is no line terminator
			lineLength[lineIndex] = i - lineStart[lineIndex];
		}
		// mark all remaining lines as unused
		++lineIndex; 
		while (lineIndex < MAX_LINES) {
			lineStart[lineIndex] = -1;
			++lineIndex;
		}
	}

	public String theString;
	public int encoding;

	public text(String value, int encodingType, 
				boolean skipBlankLinesEnable, boolean skipCommentsEnable) {
		theString = value;
		encoding = encodingType;
		skipBlankLines = skipBlankLinesEnable;
		skipComments = skipCommentsEnable;
	}
	
	public text(myFile file, boolean skipBlankLinesEnable, boolean skipCommentsEnable) {
		theString = file.newTextFromFile();
		encoding = file.getEncoding();
		skipBlankLines = skipBlankLinesEnable;
		skipComments = skipCommentsEnable;
	}
	
	public text(myFile file) {
		this(file, false, false);
	}
	
	public text(String value, int encodingType) {
		this(value, encodingType, false, false);
	}
	
	/**
	 * Afterwards every lookup returns -1 or null, because theString is null.
	 */
	public void dispose() {
		if (theString != null) {
			theString = null;
		}
		if (lineStart != null) {
			lineStart = null;
		}
		if (lineLength != null) {
			lineLength = null;
		}
	}
	
	/**
	 * A null result from newStringEncoding leaves the string and encoding as they were; otherwise
	 * the line table is cleared, since the offsets may differ in the new string.
	 */
	public void convertEncoding(int encodingType) {
		if (encoding == encodingType) {
			return;
		}
		if (theString == null) {
			encoding = encodingType;
			return;
		}
		String newString = myFile.newStringEncoding(theString, encoding, encodingType);
		if (newString != null) {
			theString = newString;
			encoding = encodingType;
			lineStart = null;
		}
	}
	

	/**
	 * Returns -1 when there is no string, when the index is outside 0..511, or when the entry is
	 * unused.
	 */
	public int getLineStart(int lineIndex) {
		if (theString == null) {
			return -1;
		}
		if (lineIndex < 0 || lineIndex >= MAX_LINES) {
			return -1;
		}
		getLineIndexes();
		if (lineStart[lineIndex] < 0) {
			return -1;
		}
		return lineStart[lineIndex];
	}
	
	/**
	 * The entry's start, not its length, decides whether the line exists, so a blank line returns
	 * 0 rather than -1.
	 */
	public int getLineLength(int lineIndex) {
		if (theString == null) {
			return -1;
		}
		if (lineIndex < 0 || lineIndex >= MAX_LINES) {
			return -1;
		}
		getLineIndexes();
		if (lineStart[lineIndex] < 0) {
			return -1;
		}
		return lineLength[lineIndex];
	}
	
	/**
	 * The local lineStart hides the field. Returns null for any missing line, and "" for a blank
	 * line without calling substring.
	 */
	public String newTextOfLine(int lineIndex) {
		if (lineIndex < 0 || lineIndex >= MAX_LINES) {
			return null;
		}
		int lineStart = getLineStart(lineIndex);
		int lineTextLength = getLineLength(lineIndex);
		if (lineStart < 0 || lineTextLength < 0) {
			return null;
		}
		if (lineTextLength == 0) {
			return "";
		}
		return theString.substring(lineStart, lineStart + lineTextLength);
	}
	
}
