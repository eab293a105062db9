package tools.platform;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.glDevice;

//-------------------------------------------------------------------------------------------------
// Textures made of two pictures, one above the other: b10130 is 64 x 64, b10148 32 x 32

@RunWith(RobolectricTestRunner.class)
public class textureTest {

//-------------------------------------------------------------------------------------------------

private static myTexture loaded(myGL gl, String name)
	{
	myTexture t = new myTexture(gl);
	assertTrue(t.textureBitmapLoad(null, name));
	return t;
	}

//-------------------------------------------------------------------------------------------------
// A merge rounded up to a power of two keeps the pictures' real size (64 x 96) beside the bitmap's

@Test
public void mergeKeepsTheRealSizeInsideThePadding()
	{
	myGL gl = new myGL(glDevice.newGL(), RuntimeEnvironment.getApplication().getResources());
	myTexture top = loaded(gl, "b10130.png");
	assertTrue(top.textureBitmapMerge(loaded(gl, "b10148.png"), false, true));
	assertEquals(96, top.textureGetHeight(true));
	assertEquals(128, top.textureGetHeight(false));
	}

//-------------------------------------------------------------------------------------------------
// A top picture already sent to GL has no bitmap left to combine: the combination makes no texture

@Test
public void combiningWithoutTheTopBitmapMakesNoTexture()
	{
	myGL gl = new myGL(glDevice.newGL(), RuntimeEnvironment.getApplication().getResources());
	myTexture top = loaded(gl, "b10130.png");
	assertTrue(top.textureBitmapConvert(false, false));
	assertFalse(new myTexture(top, loaded(gl, "b10148.png"), false, true).textureBitmapConvert(false, false));
	}

//-------------------------------------------------------------------------------------------------
} // textureTest
//-------------------------------------------------------------------------------------------------
