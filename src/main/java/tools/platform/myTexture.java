/*
 * Wraps one OpenGL ES texture. Its pixels come from a drawable resource, from two merged bitmaps,
 * or from a myString that supplies its own texture id. A resource can be uploaded at once with
 * textureLoad, or decoded with textureBitmapLoad, stitched by merging, and then uploaded with
 * textureBitmapConvert, which drops the bitmap. Each size is kept twice: the allocated bitmap
 * size, and the "real" size of the content, which can be smaller after power-of-two padding. When
 * textureString is set, binding and size queries go to it and the loaders do nothing.
 */
package tools.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

import app.platform.appHeader;

public class myTexture
{
	private myGL textureGL;
	public myString textureString; //leave at null if you have a bitmap
	/**
	 * GL texture name, where zero means nothing is uploaded; textureLoad and textureUnload test
	 * for zero to skip work.
	 */
	private int textureID;
	/**
	 * Decoded pixels held between textureBitmapLoad or merging and textureBitmapConvert; cleared
	 * after upload or unload.
	 */
	private Bitmap textureBitmap;
	/**
	 * Allocated width and height, which may include power-of-two padding; the Real pair holds the
	 * content size.
	 */
	private int textureWidth;
	private int textureHeight;
	private int textureRealWidth;
	private int textureRealHeight;

	public myTexture(myGL glDev)
	{
		textureGL = glDev;
		textureString = null;
		textureID = 0;
		textureBitmap = null;
		
		textureWidth = 0;
		textureHeight = 0;
		textureRealWidth = 0;
		textureRealHeight = 0;		
	}
	
	/**
	 * With bString true the myString is kept and asked for its id on each bind. With false only
	 * its current sizes and texture id are copied, so textureUnload later deletes that id.
	 */
	public myTexture(myString sfont, myGL glDev, boolean bString) //fills in based on the myString
	{		
		textureGL = glDev;
	    if(bString)
	    {
	    	textureString = sfont;
			textureWidth = 0;
			textureHeight = 0;
			textureRealWidth = 0;
			textureRealHeight = 0;
			textureID = 0;
			textureBitmap = null;	    		
	    }
	    else
	    {
			textureString = null;
			textureWidth = sfont.getWidth(true);
			textureHeight = sfont.getHeight(true);
			textureRealWidth = sfont.getWidth(false);
			textureRealHeight = sfont.getHeight(false);
			textureID = sfont.getTexture(true); 
			textureBitmap = null;			    	
	    }
	}
	
	/**
	 * Both sources must still hold bitmaps, meaning loaded by textureBitmapLoad and not yet
	 * converted. Otherwise the combined bitmap is null and the allocated size stays zero.
	 */
	public myTexture(myTexture tex1, myTexture tex2, boolean go_horizontal, boolean bSquishToPower2)
	{
		textureGL = tex1.textureGL;	// hopefully they are the same myGL and belong to the same RenderThread
		textureString = null;
		textureID = 0;
		textureBitmap = null;
		
		textureWidth = 0;
		textureHeight = 0;
		textureRealWidth = 0;
		textureRealHeight = 0;

		// request merge a texture to another
		textureBitmap = textureBitmapCombine(tex1.textureBitmap, tex2.textureBitmap, go_horizontal, bSquishToPower2);
		if(go_horizontal)
		{
			// Content width adds tex1's allocated width to tex2's real width; the other side is
			// taken from tex1 alone.
			textureRealWidth = tex1.textureWidth + tex2.textureRealWidth;
			textureRealHeight = tex1.textureRealHeight;
		}
		else
		{
			textureRealWidth = tex1.textureRealWidth;
			textureRealHeight = tex1.textureHeight + tex2.textureRealHeight;
		}
		
		if(textureBitmap != null)
		{
			textureWidth = textureBitmap.getWidth();
			textureHeight = textureBitmap.getHeight();			
		}
	}
	
	/**
	 * Draws bp1 at the origin and bp2 to its right or below it on a new ARGB_8888 bitmap. The
	 * untouched direction follows bp1, so a taller or wider bp2 is cut off at the bitmap edge.
	 */
	private static Bitmap textureBitmapCombine(Bitmap bp1, Bitmap bp2, boolean go_horizontal, boolean bSquishToPower2)
	{
		if(bp1==null) return(null);
		if(bp2==null) return(null);

		int nSizeX;
		int nSizeY;
		
		if(go_horizontal)	// the 'bp2' is the right side of 'bp1'
		{
			nSizeX = bp1.getWidth() + bp2.getWidth();
			nSizeY = bp1.getHeight();
		}
		else
		{
			nSizeX = bp1.getWidth();
			nSizeY = bp1.getHeight() + bp2.getHeight();
		}
		// Rounds each side on its own up to 64, 128, 256, 512, 1024 or 2048. For example, a
		// horizontal merge of 100x50 and 60x50 gives 160x50, which becomes 256x64. Any side over
		// 1024 becomes 2048, so content past 2048 falls outside the bitmap.
		if (bSquishToPower2)
		{
			// round the size up to a power of two, capped at 2048
			if (nSizeX <= 64) nSizeX = 64;
			else if (nSizeX <= 128) nSizeX = 128;
			else if (nSizeX <= 256) nSizeX = 256;
			else if (nSizeX <= 512) nSizeX = 512;
			else if (nSizeX <= 1024) nSizeX = 1024;
			else nSizeX = 2048;
			
			if (nSizeY <= 64) nSizeY = 64;
			else if (nSizeY <= 128) nSizeY = 128;
			else if (nSizeY <= 256) nSizeY = 256;
			else if (nSizeY <= 512) nSizeY = 512;
			else if (nSizeY <= 1024) nSizeY = 1024;
			else nSizeY = 2048;
		}

		Bitmap combined = Bitmap.createBitmap(nSizeX, nSizeY, Bitmap.Config.ARGB_8888);	//Creates a mutable bitmap with the specified width and height
		if(combined == null)
		{
			return(combined);			
		}
		
		Canvas canvas = new Canvas(combined);
		// DENSITY_NONE keeps the canvas from rescaling the drawn bitmaps by screen density, so
		// pixels copy one to one.
		canvas.setDensity(Bitmap.DENSITY_NONE);
		canvas.drawBitmap(bp1, 0, 0, null);			
		if(go_horizontal)	// bp2 is to the right of bp1
		{
			canvas.drawBitmap(bp2, bp1.getWidth(), 0, null);		
		}
		else	// bp2 is below bp1
		{
			canvas.drawBitmap(bp2, 0, bp1.getHeight(), null);				
		}
		return(combined);
	}
	
	/**
	 * Releases the GL texture while textureGL is still set, then the bitmap and the owned
	 * myString; textureGL is cleared last, so later loads fail.
	 */
	public void dispose()
	{
		textureUnload();
		if(textureBitmap != null)
		{
			textureBitmap = null;
		}
		
		if(textureString != null)
		{
			textureString.dispose();
			textureString = null;
		}
		
		textureGL = null;
	}

	/**
	 * Decodes the drawable and uploads it in one step without keeping the bitmap. Returns true
	 * early if a texture id or myString already exists, and false if there is no GL context, the
	 * resource id is zero or decoding fails.
	 */
	public boolean textureLoad(String szFile, String filename, boolean bLinear, boolean bRepeat)
	{
		int[] texIDarray =  new int[1];
			
		if(textureID != 0)
		{
			return(true);
		}
		
		if(textureString != null)
		{
			return(true);
		}		
		
		if (textureGL != null)
		{
			if (textureGL.gl != null)
			{
				int resId = appHeader.getResourceId(filename, true);
				if (resId == 0)
				{
					return (false);
				}			
				Bitmap textureBmp = BitmapFactory.decodeResource(textureGL.res, resId);
				if (textureBmp == null)
				{
					return (false);
				}
					
				textureWidth = textureBmp.getWidth();
				textureHeight = textureBmp.getHeight();
				textureRealWidth = textureWidth;
				textureRealHeight = textureHeight;
				
				textureGL.gl.glGenTextures(1, texIDarray, 0);
				textureID = texIDarray[0];
				
				// The name is bound before the parameters and image are set, because both apply to
				// whichever texture is currently bound.
				textureGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
				if(bLinear)
				{
					//minification
					textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
					//magnification
					textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);				
				}
				else
				{
					textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
					textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);							
				}				
				if(bRepeat)
				{
					textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
					textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
				}
				else
				{
					textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
					textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);				
				}
				// Uploads mip level 0 only; the LINEAR and NEAREST minification filters chosen
				// above need no further levels.
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, textureBmp, 0);
				return(true);
			}
		}
		return(false);		
	}
	
	public void textureUnload()
	{
		// The GL name is deleted only when a context is reachable, but textureID and the bitmap
		// are cleared either way, so a later textureLoad generates a fresh name.
		if (textureID != 0)
		{
			if (textureGL != null)
			{
				if (textureGL.gl != null)
				{
					int[] texIDarray =  new int[1];
					texIDarray[0] = textureID;
					textureGL.gl.glDeleteTextures(1, texIDarray, 0);
				}
			}
		}	
		textureID = 0;
		if(textureBitmap != null)
		{
			 textureBitmap = null;
		}
	}	
	
	public boolean textureCanLoad()
	{
		// The same context test that textureLoad and textureBitmapLoad make before decoding.
		if (textureGL != null)		
		{
			if (textureGL.gl != null)
			{
				return(true);
			}
		}	
		return(false);
	}
	
	public void textureBind()
	{
		if(textureString != null)
		{
			// The id is fetched again on every bind and reset to zero afterwards, so textureUnload
			// never deletes a texture belonging to the string.
			textureID = textureString.getTexture(false);
			if(textureID != 0)
			{
				textureGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
				textureID = 0;
			}
		}
		else
		{
			if(textureID != 0)
			{
				textureGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
			}
		}
	}
	
	public void textureUnbind()
	{
	}
	
	public boolean textureIsPremultiplied()
	{
		return(true);
	}
	
	//loads only the bitmap; textureBitmapConvert uploads it to GL later
	public boolean textureBitmapLoad(String szFile, String filename)
	{
		// Holding a bitmap or a myString already counts as success; a GL context is still required
		// although nothing is uploaded here.
		if(textureBitmap != null)
		{
			return(true);
		}
		
		if(textureString != null)
		{
			return(true);
		}		
		
		if (textureGL != null)
		{
			if (textureGL.gl != null)
			{
				int resId = appHeader.getResourceId(filename, true);
				if (resId == 0)
				{
					return (false);
				}			
				textureBitmap = BitmapFactory.decodeResource(textureGL.res, resId);
				if (textureBitmap == null)
				{
					return (false);
				}
					
				textureWidth = textureBitmap.getWidth();
				textureHeight = textureBitmap.getHeight();
				textureRealWidth = textureWidth;
				textureRealHeight = textureHeight;
				return(true);
			}
		}
		return(false);		
	}

	//merges this bitmap (left or top) with the bitmap of tex1 (right or bottom)
	public boolean textureBitmapMerge(myTexture tex1, boolean go_horizontal, boolean bSquishToPower2)
	{
		// Both bitmaps must be present, so merging has to happen before textureBitmapConvert
		// releases this one; tex1 is left unchanged.
		if(textureBitmap == null)	return(false);
		if(tex1.textureBitmap == null)	return(false);
		
		Bitmap tmpBmp = textureBitmapCombine(textureBitmap,tex1.textureBitmap,go_horizontal,bSquishToPower2);
		if(tmpBmp == null)
		{
			//cancel the merge
			return(false);			
		}
		
		//get us the latest bitmap version
		textureBitmap = tmpBmp;
		
		//update the real width and height values
		if(go_horizontal)
		{
			// Example: a 100x50 content merged horizontally with 60x40 under squishing gives a
			// 256x64 bitmap with a real size of 160x50.
			textureRealWidth += tex1.textureRealWidth;
		}
		else
		{
			textureRealHeight += tex1.textureRealHeight;			
		}
		
		textureWidth = textureBitmap.getWidth();
		textureHeight = textureBitmap.getHeight();
		
		if(!bSquishToPower2)
		{
			// Without padding the bitmap holds exactly the content, so the real size becomes the
			// bitmap size.
			textureRealWidth = textureWidth;
			textureRealHeight = textureHeight;
		}
		
		return(true);
	}
	
	/**
	 * Uploads the held bitmap to a newly generated name with the same filter and wrap choices as
	 * textureLoad, then drops the bitmap. A second call, or a later merge, then returns false.
	 */
	public boolean textureBitmapConvert(boolean bLinear, boolean bRepeat)
	{	
		int[] texIDarray =  new int[1];				
		if(textureBitmap == null) return(false);
			
		textureGL.gl.glGenTextures(1, texIDarray, 0);
		textureID = texIDarray[0];
			
		textureGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
		if(bLinear)
		{
			//minification
			textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			//magnification
			textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);				
		}
		else
		{
			textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);							
		}
		
		if(bRepeat)
		{
			textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		}
		else
		{
			textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			textureGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);				
		}		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, textureBitmap, 0);
		textureBitmap = null;
		return true;
	}	
	
	public int textureGetWidth( boolean real_size )
	{
		if(textureString != null)
		{
			// The flag is inverted because the constructor copies getWidth(true) into the
			// allocated textureWidth. So real_size true asks the string for its content width.
			return( textureString.getWidth( !real_size ) );
		}
		else
		{		
			if (real_size)
				return(textureRealWidth);
			return(textureWidth);
		}
	}

	public int textureGetHeight( boolean real_size )
	{
		if(textureString != null)
		{
			// Inverted for the same reason as in textureGetWidth, since getHeight(true) fills the
			// allocated textureHeight.
			return( textureString.getHeight( !real_size ) );
		}
		else
		{
			if (real_size)
				return(textureRealHeight);
			return(textureHeight);
		}
	}
}
