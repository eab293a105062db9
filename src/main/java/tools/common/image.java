/*
 * Wraps a GL texture that is filled lazily from a numbered image file under pathName, in one of
 * two modes chosen by the constructor. In single mode one texture is created up front and reloaded
 * in place. In combo mode two bitmap holders are loaded and merged into a new texture on each
 * load. load() does its work once and is blocked until unload() clears the attempt flag.
 * setNewResource() unloads so that the next load() reads the new index, and bind/unbind do nothing
 * while no texture exists.
 */
package tools.common;

import tools.platform.myGL;
import tools.platform.myTexture;


	public class image
{
	public int width;
	public int height;
	public boolean attemptedToLoad;
	public boolean succeededToLoad;
	public int resIndex;
	public int resIndex2;
	public boolean smoothScaling;
	public boolean repeating;
	private myTexture texture;
	private myTexture texture1;
	private myTexture texture2;
	public String pathName;
	private int numBitmaps;
	private boolean keepBitmaps;
	
	
	/**
	 * Combo mode: texture stays null until load() merges the two bitmaps, and numBitmaps 2 routes
	 * load and unload down the combo path.
	 */
	public image (myGL glPntr,
				  String name,
				  int res1,
				  int res2,
				  boolean scaleFlag,
				  boolean repeatFlag)
	{
		width = height = 0;
		attemptedToLoad = succeededToLoad = false;
		resIndex = res1;
		resIndex2 = res2;
		smoothScaling = scaleFlag;
		repeating = repeatFlag;
		texture = null;

		// combo image
		texture1 = new myTexture (glPntr);
		texture2 = new myTexture (glPntr);

		pathName = name;
		numBitmaps = 2;
		keepBitmaps = false;
	}


	/**
	 * Single mode: the texture object is made here and kept across unload/load cycles; numBitmaps
	 * 0 selects this path.
	 */
	public image (myGL glPntr,
				  String name,
				  int res1,
				  boolean scaleFlag,
				  boolean repeatFlag)
	{
		width = height = 0;
		attemptedToLoad = succeededToLoad = false;
		resIndex = res1;
		resIndex2 = 0;
		smoothScaling = scaleFlag;
		repeating = repeatFlag;
		texture = new myTexture (glPntr);

		texture1 = null;
		texture2 = null;

		pathName = name;
		numBitmaps = 0;
		keepBitmaps = false;
	}


	public void dispose ()
	{
		unload ();

		if (texture != null)
		{
			texture.dispose ();
			texture = null;
		}
		
		if (texture1 != null)
		{
			texture1.dispose ();
			texture1 = null;
		}

		if (texture2 != null)
		{
			texture2.dispose ();
			texture2 = null;
		}
		
		if (pathName != null)
			pathName = null;
	}


	public boolean isPremultiplied ()
	{
		// Combo images have no texture before a successful merge, so this reports false in that
		// state.
		if (texture == null)
			return (false);
		
		return (texture.textureIsPremultiplied ());
	}
	
	
	public void load ()
	{
		// A negative resource index marks an image with nothing to load.
		if (resIndex < 0)
			return;
		// Once tried, a failed load is not retried until unload() or setNewResource() resets the
		// flag.
		if (attemptedToLoad)
			return;

		if (numBitmaps > 0)
		{
			if ((texture1 == null) || (texture2 == null))
				return;
			if ((!texture1.textureCanLoad ()) || (!texture2.textureCanLoad ()))
				return;
		}
		else
		{
			if (texture == null)
				return;
			if (!texture.textureCanLoad ())
				return;
		}

		// Set before loading, so a failure still counts as an attempt and later calls return
		// early.
		attemptedToLoad = true;

		// File names are "b" plus the index, so resource 42 loads "b42.png".
		if (numBitmaps == 0)
		{
			// resource 19878 is stored as a jpg, all others as png
			if (resIndex == 19878)
				succeededToLoad = texture.textureLoad (pathName, "b" + Integer.toString (resIndex) + ".jpg", smoothScaling, repeating);
			else
				succeededToLoad = texture.textureLoad (pathName, "b" + Integer.toString (resIndex) + ".png", smoothScaling, repeating);
			if (succeededToLoad)
			{
				width = texture.textureGetWidth (false);
				height = texture.textureGetHeight (false);
			}
			
			return;
		}

		// combo image
		succeededToLoad = texture1.textureBitmapLoad (pathName, "b" + Integer.toString (resIndex) + ".png");
		// On failure the method returns with succeededToLoad false, but attemptedToLoad stays
		// true.
		if (!succeededToLoad)
			return;
		succeededToLoad = texture2.textureBitmapLoad (pathName, "b" + Integer.toString (resIndex2) + ".png");
		if (!succeededToLoad)
			return;

		// A fresh merged texture is built on every combo load, which is why unload() disposes it
		// rather than just unloading it.
		texture = new myTexture (texture1, texture2, false, true);
		
		// Unless keepBitmaps is set, the source bitmaps are released once merged, so only the
		// merged texture holds the pixels.
		if (!keepBitmaps)
		{
			texture1.textureUnload ();
			texture2.textureUnload ();
		}

		// If conversion fails, the merged texture object remains assigned but the image reports
		// not loaded.
		if (!texture.textureBitmapConvert (smoothScaling, repeating))
		{
			succeededToLoad = false;
			return;
		}
		
		width = texture.textureGetWidth (false);
		height = texture.textureGetHeight (false);
	}


	public void unload ()
	{
		// Combo mode throws away the merged texture, since load() rebuilds it; single mode keeps
		// the object so it can be reloaded into.
		if (numBitmaps > 0)
		{
			if (texture != null)
			{
				texture.dispose ();
				texture = null;
			}
		}
		else
		{
			if (texture != null)
				texture.textureUnload ();
		}
		
		// Clearing both flags is what lets the next load() run again.
		attemptedToLoad = false;
		succeededToLoad = false;
	}

	
	public void bind ()
	{
		if (texture != null)
			texture.textureBind ();
	}
	
	
	public void unbind ()
	{
		if (texture != null)
			texture.textureUnbind ();
	}
	
	
	public void setNewResource (int newRes)
	{
		// Passing the current index keeps the loaded texture; any other value unloads it so the
		// next load() reads the new file.
		if (newRes == resIndex)
			return;

		unload ();
		resIndex = newRes;
	}


	public void setNewResource (int newRes1,
								int newRes2)
	{
		if ((newRes1 == resIndex) && (newRes2 == resIndex2))
			return;

		// The merged texture is always dropped, but each bitmap is unloaded only if its own index
		// changed.
		unload ();

		if (newRes1 != resIndex)
		{
			if (texture1 != null)
				texture1.textureUnload ();

			resIndex = newRes1;
		}

		if (newRes2 != resIndex2)
		{
			if (texture2 != null)
				texture2.textureUnload ();

			resIndex2 = newRes2;
		}
	}
	
}
