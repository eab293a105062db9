/*
 * Wraps one input stream, opened from a path or File or given directly, and offers three ways to
 * read it. They are whole-file text decoding with byte-order-mark detection, binary values in a
 * selectable byte order, and char-by-char text in a given charset. The binary and char readers
 * need createDataReader or createTextReader first, since they read through the wrappers those
 * calls store. Encoding types are int codes that getCharset maps to Java charset names. I/O errors
 * are printed and turned into default results such as null, -1, 0 or false rather than thrown.
 */
package tools.platform;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;

public class myFile {
	private InputStream fileStream = null;	
	private DataInputStream dataStream = null;
	private InputStreamReader streamReader = null;
	private Reader textReader = null;	

	/**
	 * Set by createDataReader; false makes the multi-byte readers swap bytes after
	 * DataInputStream's big-endian read.
	 */
	private boolean bigEndian;
	/**
	 * Holds the encoding detected by the last newTextFromFile call, and UTF-8 before any such
	 * call.
	 */
	private int lastEncoding = encodeTypeUTF8;


	/**
	 * opens a file for reading
	 * 
	 * @param pathName	pathname of the file to open
	 */
	public myFile(String pathName) {
		// If opening fails, fileStream stays null, so newTextFromFile returns null and both create
		// methods return false.
		try {
			fileStream = new FileInputStream(pathName);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * opens a file for reading
	 * 
	 * @param pathName	pathname of the file to open
	 */
	public myFile(File pathName) {
		try {
			fileStream = new FileInputStream(pathName);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * reads a file from an input stream
	 * 
	 * @param sourceStream	input stream to read 
	 */
	public myFile(InputStream sourceStream) {
		fileStream = sourceStream;
	}

	// encoding masks define how the data is encoded (read or write) from or to a file
	public static final int encodeMask16Bit = 0x70;
	public static final int encodeMask8Bit = 0xF; 
	public static final int encodeMaskUnicode = 0xF8; 
	// encoding types define how the data is stored in a string
	public static final int encodeTypeUnknown = 0;
	public static final int encodeTypeAscii = 1;
	public static final int encodeTypeIso = 2;
	public static final int encodeTypeUTF8 = 8;
	public static final int encodeTypeUTF16LE = 16;
	public static final int encodeTypeUTF16BE = 32;


	private static final String charsetUTF16LE = "UTF-16LE";
	private static final String charsetUTF16BE = "UTF-16BE";
	private static final String charsetUTF8 = "UTF-8";
	private static final String charsetIso = "ISO-8859-1";
	private static final String charsetAscii = "US-ASCII";
	
	/**
	 * Maps an encoding type to its Java charset name; encodeTypeUnknown and any other code give
	 * null.
	 */
	private static String getCharset(int encoding) {
		if (encoding == encodeTypeAscii) {
			return charsetAscii;
		} else if (encoding == encodeTypeIso) {
			return charsetIso;
		} else if (encoding == encodeTypeUTF8) {
			return charsetUTF8;
		} else if (encoding == encodeTypeUTF16LE) {
			return charsetUTF16LE;
		} else if (encoding == encodeTypeUTF16BE) {
			return charsetUTF16BE;
		} else {
			return null;
		}
	}
	
	/**
	 * Closing a DataInputStream or a reader also closes the stream it wraps, so in those cases
	 * fileStream is only cleared, and it is closed directly only when no wrapper exists.
	 */
	public void close() {
		if (dataStream != null) {
			try {
				dataStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			dataStream = null;
			fileStream = null;
		}
		if (textReader != null) {
			try {
				textReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			textReader = null;
			fileStream = null;
		}
		if (fileStream != null) {
			try {
				fileStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fileStream = null;
		}
	}
	
	public void dispose() {
	}
	
	/**
	 * Returns the next byte as 0..255, or -1 at end of stream or after an I/O error.
	 */
	public int readByte() {
		int result = -1;
		
		try {
			result = fileStream.read();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	

	/**
	 * check for a byte-order-mark (U+FEFF) and returns the file's encoding, UTF16, UTF8 or 8Bit (called ISO)
	 * 
	 * @param bom array in which the bytes not associated to a BOM are stored
	 * @return file's encoding; without a BOM this is UTF8 if bom is given, ISO otherwise
	 */
	public int readBOM(int[] bom) {
		int byte1 = 0;
		int byte2 = 0;
		int byte3 = 0;
		// Counts the bytes consumed so they can be handed back when they turn out not to be part
		// of a mark.
		int byteStored = 0;
		int result = encodeTypeUTF8;

		try {
			byte1 = fileStream.read();
			++byteStored;
			byte2 = fileStream.read();
			if (byte1 == 0xFF && byte2 == 0xFE) {
				result = encodeTypeUTF16LE;
				++byteStored;
			} else if (byte1 == 0xFE && byte2 == 0xFF) {
				result = encodeTypeUTF16BE;
				++byteStored;
			} else if (byte1 == 0xEF && byte2 == 0xBB) {
				byteStored = 2;
				byte3 = fileStream.read();
				++byteStored;
				if (byte3 == 0xBF) {
					result = encodeTypeUTF8;
				} else {
					result = encodeTypeIso;
				}
			} else {
				result = encodeTypeIso;
				++byteStored;
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = encodeTypeIso;
		}

		if (bom != null) {		
			// Example: bytes EF BB 41 are not a mark, so bom becomes EF, BB, 41, -1 and UTF-8 is
			// returned; bom therefore needs room for four entries, and an end-of-stream -1 is
			// copied as is.
			if (result == encodeTypeIso) {
				if (byteStored > 0) {
					bom[0] = byte1;
				}
				if (byteStored > 1) {
					bom[1] = byte2;
				}
				if (byteStored > 2) {
					bom[2] = byte3;
				}
				bom[byteStored] = -1;
				return encodeTypeUTF8;
			} else {
				// A leading -1 tells the caller that no bytes are left over.
				bom[0] = -1;
			}
		}		
		return result;
	}
	
	/**
	 * reads the entire text file from disk into a string and returns the string
	 * @return content of the file
	 */	
	public String newTextFromFile() {
		int byte1 = 0;
		int byte2 = 0;
		int byte3 = 0;
        Reader reader = null;
        int theByte;
		
		StringBuffer sbuf = new StringBuffer();
		int byteStored = 0;
		
		if (fileStream == null) {
			return null;
		}
		
		// Here ISO only means that no mark was found; below it is replaced by UTF-8.
		lastEncoding = encodeTypeIso;
		try {
			byte1 = fileStream.read();
			++byteStored;
			byte2 = fileStream.read();
			if (byte1 == 0xFF && byte2 == 0xFE) {
				lastEncoding = encodeTypeUTF16LE;
				byteStored = 2;
			} else if (byte1 == 0xFE && byte2 == 0xFF) {
				lastEncoding = encodeTypeUTF16BE;
				byteStored = 2;
			} else if (byte1 == 0xEF && byte2 == 0xBB) {
				byteStored = 2;
				byte3 = fileStream.read();
				byteStored = 3;
				if (byte3 == 0xBF) {
					lastEncoding = encodeTypeUTF8;
				}
			} else {
				byteStored = 2;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// without a mark, the bytes read are decoded with the rest of the file
		byte[] head = new byte[3];
		int headLength = 0;
		if (lastEncoding == encodeTypeIso) {
			lastEncoding = encodeTypeUTF8;
			// The >= 0 checks drop end-of-stream values, so a one-byte file replays just that byte
			// and an empty file yields "".
			if (byteStored > 0 && byte1 >= 0) {
				head[headLength++] = (byte)byte1;
			}
			if (byteStored > 1 && byte2 >= 0) {
				head[headLength++] = (byte)byte2;
			}
			if (byteStored > 2 && byte3 >= 0) {
				head[headLength++] = (byte)byte3;
			}
		}
		
		InputStreamReader streamReader = null;
		try {
			// SequenceInputStream yields the replayed head bytes before the rest of fileStream, so
			// the decoder sees the whole file minus any mark.
			streamReader = new InputStreamReader(new SequenceInputStream(new ByteArrayInputStream(head, 0, headLength), fileStream), getCharset(lastEncoding));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (streamReader != null) {
			reader = new BufferedReader(streamReader);
		}
		
		if (reader == null) {
			return null;
		}

		try {
			while ((theByte = reader.read()) > -1) {
			   sbuf.append((char) theByte);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// Closing the reader chain closes fileStream as well, so text can be read only once
			// per opened file.
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return sbuf.toString();
	}
	
	public int getEncoding() {
		return lastEncoding;
	}
	
	/**
	 * Round-trips text through destEncoding's bytes; sourceEncoding only takes part in the
	 * equality shortcut. Chars the charset cannot hold come back as its replacement, so "é"
	 * converted to ASCII gives "?". An unknown destination returns text unchanged, and an
	 * unsupported charset gives null.
	 */
	public static String newStringEncoding(String text, int sourceEncoding, int destEncoding) {
		if (text == null) {
			return text;
		}

		if (sourceEncoding == destEncoding) {
			return text;
		}
		String newText = null;
		String charSet = getCharset(destEncoding);
		if (charSet == null) {
			return text;
		}
		
		try {
			byte[] buffer = text.getBytes(charSet);
			newText = new String(buffer, 0, buffer.length, charSet);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
		return newText;
	}	
	
	/**
	 * Stores the byte order that the readData methods use; returns false when no stream is open.
	 */
	public boolean createDataReader(boolean bigEndianFlag) {
		if (fileStream == null) {
			return false;
		}
		dataStream = new DataInputStream(fileStream);
		bigEndian = bigEndianFlag;
		return true;
	}
	
	/**
	 * Any nonzero byte is true; a failed read, including one at end of stream, gives false.
	 */
	public boolean readDataBoolean() {
		boolean result = false;
		byte val = 0;
		
		try {
			val = dataStream.readByte();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (val != 0) {
			result = true;
		}
		
		return result;
	}

	/**
	 * Returns 0 on a failed read, so a 0 result does not prove the byte was present.
	 */
	public byte readDataByte() {
		byte result = 0;
		
		try {
			result = dataStream.readByte();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	public int readDataUByte() {
		int result = 0;
		
		try {
			result = dataStream.readUnsignedByte();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public short readDataInt16() {
		short result = 0;
		
		try {
			result = dataStream.readShort();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!bigEndian) {
			// Example: bytes 01 02 read as 0x0102 and swap to 0x0201, which is 513. The & 0xFF
			// after the shift removes the sign extension of negative values.
			result = (short)(((result & 0xFF)<< 8) | (((int)result >> 8) & 0xFF)); 
		}
		
		return result;
	}
	
	public int readDataUInt16() {
		int result = 0;
		
		try {
			result = dataStream.readUnsignedShort();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!bigEndian) {
			// The unsigned read gives 0..65535, so the plain shift needs only the mask and no
			// other sign handling.
			result = ((result & 0xFF) << 8) | (result >> 8) & 0xFF;
		}
		
		return result;
	}
	
	public int readDataInt32() {
		int result = 0;
		
		try {
			result = dataStream.readInt();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!bigEndian) {
			// Reverses all four bytes, so 0x01020304 becomes 0x04030201; masking after each shift
			// removes the sign bits that a negative value would bring in.
			result = ((result & 0xFF) << 24) | (((result >> 24) & 0xFF) | ((result >> 8) & 0xFF00) | ((result & 0xFF00) << 8));
		}

		return result;
	}
	
	/**
	 * Wraps fileStream for readTextChar in the given charset without any mark handling, and
	 * reports whether the reader was created.
	 */
	public boolean createTextReader(int encoding) {
		if (fileStream == null) {
			return false;
		}

		try {
			streamReader = new InputStreamReader(fileStream, getCharset(encoding));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (streamReader != null) {
			textReader = new BufferedReader(streamReader);
		}
		
		return textReader != null;
	}
	
	/**
	 * Returns the next char, or -1 at end of text or after an I/O error.
	 */
	public int readTextChar() {
		int result = -1;
		
		try {
			result = textReader.read();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
