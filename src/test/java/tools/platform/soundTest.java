/*
 * Runs under Robolectric: it loads two mySound objects, disposes the first and plays the second.
 * It then reads the static audioPool by reflection and asks that pool's shadow whether the second
 * sound's resource was played.
 */
package tools.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.selvaria.klondikeforever.R;

//-------------------------------------------------------------------------------------------------
// The sounds, which share one sound pool

@RunWith(RobolectricTestRunner.class)
public class soundTest {

//-------------------------------------------------------------------------------------------------
// One sound let go leaves the pool to the others, which still play

@Test
public void disposingOneSoundLeavesTheOthersPlaying()
	{
	Context context = RuntimeEnvironment.getApplication();
	mySound move = new mySound(context, R.raw.card_move), flip = new mySound(context, R.raw.card_flip);
	move.load();
	flip.load();
	// Disposing before the play is the point of the order, because the play must still reach the
	// pool afterwards.
	move.dispose();
	flip.play();
	SoundPool pool = ReflectionHelpers.getStaticField(mySound.class, "audioPool");
	// The shadow matches by raw resource ID, so the check names R.raw.card_flip rather than an ID
	// the pool handed out.
	assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.card_flip));
	}

//-------------------------------------------------------------------------------------------------
} // soundTest
//-------------------------------------------------------------------------------------------------
