/*
 * Stores typed values (boolean, byte, int, string) either as named entries in the app's default
 * shared preferences or, while a binary write or read session is open, as a sequential byte stream
 * in a private app file. Each typed write or read method checks binaryWriteOn or binaryReadOn to
 * choose the target. In binary mode the name argument is ignored, so values must be read back in
 * the same order and with the same types they were written. Binary writes go through a 2048-byte
 * buffer that is written to the file when full and at writeBinaryEnd, and binary reads refill a
 * buffer of the same size on demand.
 */
package tools.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
	Preferences are stored either in the shared preferences or,
	between writeBinaryBegin/writeBinaryEnd and readBinaryBegin/readBinaryEnd,
	in a private binary file.
*/


public class myPrefs
{
	private Context theContext;
	private FileInputStream binaryReadFile;
	private FileOutputStream binaryWriteFile;
	
	// *** Preferences ***
	private SharedPreferences thePrefs;
	private SharedPreferences.Editor theEditor;

	
	// *** Binary ***
    private static final int PREFS_BINARY_SIZE = (2*1024);
	private byte binaryWriteData[];
	private byte binaryReadData[];
	/**
	 * binaryWriteIndex counts buffered bytes not yet written (0 to PREFS_BINARY_SIZE);
	 * binaryReadIndex is the next byte to hand out and binaryReadSize is how many bytes the last
	 * file read filled, or -1 at end of file.
	 */
	private int binaryWriteIndex;
	private int binaryReadIndex;
	private int binaryReadSize;
	/**
	 * The On flags switch the typed methods into binary mode, the Good flags mark that the file
	 * was opened, and the HadError flags collect any failure during a session and decide what the
	 * End methods return.
	 */
	private boolean binaryWriteOn;
	private boolean binaryWriteGood;
	private boolean binaryWriteHadError;
	private boolean binaryReadOn;
	private boolean binaryReadGood;
	private boolean binaryReadHadError;

	
	//*** Binary Methods ***---------------------------------------------------------------------------------------------
	private void writeBinaryBlock(boolean autoClose)
	{
		// Nothing reaches the file if it failed to open or an earlier write failed, but the buffer
		// is still emptied so callers can keep appending.
		if (binaryWriteHadError || !binaryWriteGood)
		{
		}
		else
		{
			try
			{
				binaryWriteFile.write(binaryWriteData, 0, binaryWriteIndex);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				binaryWriteHadError = true;
			}
		}
		binaryWriteIndex = 0;
	}

	private void writeBinaryData(int value)
	{
		// The index never passes PREFS_BINARY_SIZE because a full buffer is written out below;
		// once a write error is recorded, every later byte is dropped.
		if (binaryWriteHadError || binaryWriteIndex>PREFS_BINARY_SIZE)
		{
			binaryWriteHadError = true;
			return;
		}
		if (binaryWriteIndex==PREFS_BINARY_SIZE)
		{
			writeBinaryBlock(false);
		}
		binaryWriteData[binaryWriteIndex] = (byte)value;
		binaryWriteIndex++;
	}

	private boolean readBinaryBlock()
	{
		boolean retFlag = true;

		int readResult = 0;
		if (binaryReadHadError || binaryReadGood==false)
		{
			retFlag = false;
			binaryReadIndex = 0;
		}
		else
		{
			try
			{
				// read fills up to 2048 bytes and returns the count, or -1 at end of file; -1 is
				// kept in binaryReadSize so readBinaryData treats the stream as exhausted.
				binaryReadSize = binaryReadFile.read(binaryReadData);
				readResult = binaryReadSize;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
			binaryReadIndex = 0;
		}
		if ( retFlag )
		{
			if (readResult < 0 )
			{
				retFlag = false;
			}
		}
		return (retFlag);
	}

	/**
	 * Returns the next byte as 0..255, reading a new block once every byte of the last one is
	 * used. At end of file or after any failure it returns 0 and sets binaryReadHadError, which
	 * readBinaryEnd reports; the index still advances.
	 */
	private int readBinaryData()
	{
		boolean goodFlag = false;
		int dataValue = 0;
		
		if (binaryReadHadError)
		{
			goodFlag = false;
		}
		else
		{
			if (binaryReadData==null)
			{
				goodFlag = readBinaryBlock();
			}
			else
			{
				if (binaryReadIndex > binaryReadSize)
				{
					goodFlag = false;
				}
				else if (binaryReadIndex==binaryReadSize)
				{
					goodFlag = readBinaryBlock();
				}
				else
				{
					goodFlag = true;
				}
			}
		}
		if (goodFlag && binaryReadSize>=0)
		{
			dataValue = binaryReadData[binaryReadIndex];
		}
		else
		{
			binaryReadHadError = true;
		}
		// Java bytes are signed, so a stored 0xff comes out as -1 and adding 256 gives 255.
		if (dataValue<0)
		{
			dataValue += 256; // to unsigned
		}
		binaryReadIndex++;
		return (dataValue);
	}

	
	//*** Methods ***---------------------------------------------------------------------------------------------
	public myPrefs(Context context)
	{
		this.binaryWriteData = null;
		this.binaryWriteOn = false;
		this.binaryWriteGood = false;
		this.binaryReadData = null;
		this.binaryReadOn = false;
		this.binaryReadGood = false;
		thePrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// One editor is kept for the object's life and collects every named write and removal
		// until flush commits it.
		theEditor = thePrefs.edit();
		theContext = context;
	}

	public void dispose()
	{
	    if ( this.binaryWriteData!= null )
	    {
		    this.binaryWriteData=null;
	    }
	    if ( this.binaryReadData!= null )
	    {
		    this.binaryReadData=null;
	    }
		theEditor=null;
		thePrefs=null;
		theContext=null;
	}

	public void flush()
	{
		theEditor.commit();
	}

	public void deletePref(String name, boolean inBinaryFile)
	{
		if (inBinaryFile)
		{
			// In binary mode the name is a private file name, so the whole binary record is
			// removed.
			theContext.deleteFile(name);
		}
		else
		{
			theEditor.remove(name);
		}
	}


	//*** Binary Methods ***---------------------------------------------------------------------------------------------
	public boolean writeBinaryBegin(String name)
	{
		boolean retFlag = true;

		binaryWriteOn = true;
		binaryWriteGood = true;
		binaryWriteHadError = false;
		binaryWriteIndex = 0;
		binaryWriteData = new byte[PREFS_BINARY_SIZE];
		// An earlier file of this name is deleted first, so the new stream replaces it completely.
		theContext.deleteFile(name);
		
		try
		{
			binaryWriteFile = theContext.openFileOutput(name, Context.MODE_PRIVATE); // 0=default
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			// binaryWriteOn stays true after a failed open, so later typed writes still go into
			// the buffer and are discarded instead of going to shared preferences.
			binaryWriteGood = false;
			binaryWriteHadError = true;
			retFlag = false;
		}
		return (retFlag);
	}

	public boolean writeBinaryEnd()
	{
		boolean retFlag = true;

		// Writes the bytes still buffered before closing; without this the last partial block
		// would be lost.
		writeBinaryBlock(true);

		if (binaryWriteGood)
		{
			try
			{
				binaryWriteFile.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				binaryWriteHadError = true;
			}
		}
		else
		{
			binaryWriteHadError = true;
		}
		if (binaryWriteData != null)
		{
		    binaryWriteData=null;
		}
		binaryWriteGood = false;
		binaryWriteOn = false;
		if (binaryWriteHadError)
		{
			retFlag = false;
		}
		return (retFlag);
	}

	public void writeBoolean(String name, boolean value)
	{
		if (binaryWriteOn)
		{
		    // One byte, 1 or 0; readBoolean treats any nonzero byte as true.
		    int dataValue = (value) ? 1 : 0;
		    writeBinaryData(dataValue);
		}
		else
		{
            theEditor.putBoolean(name, value);
		}
	}

	public void writeByte(String name, byte value)
	{
		if (binaryWriteOn)
		{
			writeBinaryData((int)value);
		}
		else
		{
            theEditor.putInt(name, value);
		}
	}

	public void writeInt32(String name, int value)
	{
		if (binaryWriteOn)
		{
			// Big-endian: 0x01020304 is written as bytes 01, 02, 03, 04, and readInt32 shifts them
			// back in that order.
			writeBinaryData( (value >> 24) & 0xff);
			writeBinaryData( (value >> 16) & 0xff);
			writeBinaryData( (value >>  8) & 0xff);
			writeBinaryData( (value)       & 0xff);
		}
		else
		{
            theEditor.putInt(name, value);
		}
	}

	public void writeString(String name, String value)
	{
		if (binaryWriteOn)
		{
		    // Layout is a 2-byte big-endian char count followed by each char as 2 big-endian
		    // bytes, so "Hi" becomes 00 02 00 48 00 69.
		    int length = value.length();
		    writeBinaryData( (length >> 8) & 0xff );
		    writeBinaryData( (length)      & 0xff );
            for (int i = 0; i<length; i++)
            {
    			// write 2 bytes
                writeBinaryData( (value.charAt(i) >> 8) & 0xff);
                writeBinaryData( (value.charAt(i))      & 0xff);
            }
		}
		else
		{
            theEditor.putString(name, value);
		}
	}


	//*** Readers ***---------------------------------------------------------------------------------------------
	public boolean readBinaryBegin(String name)
	{
		binaryReadOn = true;
		binaryReadGood = true;
		binaryReadHadError = false;
		
		try
		{
			binaryReadFile = theContext.openFileInput(name);
		}
		catch (FileNotFoundException e)
		{
			// No error reported
			binaryReadOn = false;
			binaryReadGood = false;
			// A missing file leaves binaryReadOn false, so this returns false and the typed
			// readers use shared preferences instead.
			binaryReadHadError = true;
		}
		if (binaryReadOn)
		{
			binaryReadData = new byte[PREFS_BINARY_SIZE];
			binaryReadIndex = 0;
			// The first block is read at once; an empty file makes read return -1, which turns
			// binary mode off and makes this return false.
			binaryReadGood = binaryReadOn = readBinaryBlock();
		}
		return (binaryReadOn);
	}

	public boolean readBinaryEnd()
	{
		boolean retFlag = true;

		if (binaryReadGood)
		{
			try
			{
				binaryReadFile.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// A session whose file never opened or was empty is reported as a failure.
			binaryReadHadError = true;
		}
		if (binaryReadData != null)
		{
		    binaryReadData=null;
		}
		binaryReadGood = false;
		binaryReadOn = false;
		if (binaryReadHadError)
		{
			retFlag = false;
		}
		return (retFlag);
	}

	public boolean readBoolean(String name, boolean def)
	{
	    boolean retFlag = def;
	    if (!binaryReadOn)
	    {
	        retFlag = thePrefs.getBoolean(name, def);
	    }
	    else
	    {
	        int dataValue = readBinaryData();
	        retFlag = (dataValue != 0);
	    }
	    return (retFlag);
	}

	public byte readByte(String name, byte def)
	{
	    int retValue = (int)def;
	    if (!binaryReadOn)
	    {
	        retValue = thePrefs.getInt(name, def);
	    }
	    else
	    {
	        retValue = readBinaryData();
	    }
	    // A byte written as -1 reads back as 255, and this cast restores -1.
	    return ((byte)retValue);
	}

	public int readInt32(String name, int def)
	{
	    int retValue = def;
	    if (!binaryReadOn)
	    {
	        retValue = thePrefs.getInt(name, def);
	    }
	    else
	    {
	        // Each readBinaryData result is 0..255, so the shifts and ORs rebuild the signed int
	        // exactly; for example, bytes ff ff ff fe give -2.
	        retValue = (readBinaryData() << 24);
	        retValue |= (readBinaryData() << 16);
	        retValue |= (readBinaryData() << 8);
	        retValue |= (readBinaryData());
	    }
	    return (retValue);
	}

	public String newReadString(String name, String def)
	{
        String retString = null;
	    if (!binaryReadOn)
	    {
	        retString = thePrefs.getString(name, def);
	    }
	    else
	    {
        	retString = new String();
	        // stream format is 2-bytes for the length
	        int dataLength = (readBinaryData() << 8);
	        dataLength |= (readBinaryData());
	        // If the stream ends partway, each missing byte reads as 0, so the missing chars come
	        // back as char 0.
	        for (int i = 0; i<dataLength; i++)
	        {
	            // read 2 bytes at a time
	            int dataB0 = (readBinaryData() << 8);
	            int dataB1 = (readBinaryData());
	            int dataB = dataB0 | dataB1;
	            retString = retString + (char)dataB;
	        }
	    }
	    return (retString);
	}
} // myPrefs
