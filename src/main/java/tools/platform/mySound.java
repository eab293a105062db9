/*
 * Plays one sound resource through a SoundPool shared by all instances, with a static count of
 * loaded instances deciding when the pool is created and released. load runs once per instance,
 * queues the resource in the pool and takes its volume from the current system music volume; play
 * calls it lazily. A stop/play/pause state guards the pool calls, so pause, stop, looping and
 * volume changes reach the pool only while a stream is active and are otherwise kept for the next
 * play.
 */
package tools.platform;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class mySound
{
    private static final int MAX_SOUNDS = 5;
    
    private static final int STATE_STOP = 0;
    private static final int STATE_PLAY = 1;
    private static final int STATE_PAUSE = 2;

    private static SoundPool audioPool = null;
    private static int audioPoolUsers = 0;
    private int resourceID;
    private int audioID;
    private int streamID;
    private float volume;
    private int state;
    private boolean loopOn;
    private boolean attemptedToLoad;
    private boolean succeeded;
    private Context context;
    
    @SuppressWarnings("deprecation")
	private SoundPool newSoundPool_OLD()
    {
      return (new SoundPool(MAX_SOUNDS, AudioManager.STREAM_MUSIC, 0));
    }
    
    public mySound(Context context, int resourceID)
    {
      volume = 1.0f;
      state = STATE_STOP;
      loopOn = false;
      attemptedToLoad = false;
      succeeded = false;
      this.context = context;
      this.resourceID = resourceID;
    }

    public void dispose()
    {
      stop();
      // Only instances that loaded count as pool users, so the pool is released when the last of
      // them is disposed. attemptedToLoad stays set, so a disposed instance never loads again and
      // later play calls do nothing.
      if (audioPool!=null && succeeded && --audioPoolUsers == 0)
      {
        audioPool.release();
        audioPool = null;
      }
      succeeded = false;
    }

    public boolean load()
    {
      boolean retFlag = succeeded;
  	  if ( attemptedToLoad )
  	  {
  		  // ok
  	  }
  	  else
  	  {
          attemptedToLoad = true;
          succeeded = false;
    	  if ( audioPool == null )
    	  {
              audioPool = newSoundPool_OLD();
    	  }
    	  audioID = audioPool.load(context, resourceID, 1);
    	  audioPoolUsers++;
    	  AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	  float volumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC); // System Current Value
    	  float volumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	  // Ratio of the current to the maximum music volume; for example, 5 of 15 gives about
    	  // 0.33.
    	  volume = volumeCurrent / volumeMax;
    	  succeeded = true;
    	  retFlag = true;
  	  }
  	  return ( retFlag );
    }

    public void play()
    {
  	  load();
    	  
      if (succeeded)
      {
        if ( state == STATE_PAUSE )
        {
          audioPool.resume(streamID);
        }
        else
        {
          if ( loopOn )
          {
        	  if ( state == STATE_PLAY )
        	  {
        		  // A looping restart stops the old endless stream first so two loops never
        		  // overlap; a loop count of -1 repeats until stopped.
        		  audioPool.stop(streamID);
        	  }
        	  streamID = audioPool.play(audioID,volume,volume,1,-1,1.0f);
          }
          else
          {
              // A non-looping play does not stop an earlier stream, and streamID then tracks only
              // the newest one.
              streamID = audioPool.play(audioID,volume,volume,1,0,1.0f);
          }
        }
        state = STATE_PLAY;
      }
    }

    public void pause()
    {
      if (succeeded && state==STATE_PLAY)
      {
        audioPool.pause(streamID);
        state = STATE_PAUSE;
      }
    }

    public void stop()
    {
      if (succeeded && state!=STATE_STOP)
      {
        audioPool.stop(streamID);
        state = STATE_STOP;
      }
    }

    public void setLooping(boolean loopOn)
    {
      if (loopOn==this.loopOn)
      {
        return;
      }
      // Only a playing stream is changed here; otherwise the flag takes effect on the next play.
      if (succeeded && state==STATE_PLAY)
      {
        if (loopOn)
        {
            audioPool.setLoop(streamID, -1);
        }
        else
        {
            audioPool.setLoop(streamID, 0);
        }
      }
      this.loopOn = loopOn;
    }

    public void setVolume(float volume)
    {
      if (volume==this.volume)
      {
        return;
      }
      if (succeeded && state==STATE_PLAY)
      {
        audioPool.setVolume(streamID, volume, volume);
      }
      this.volume = volume;
    }

} // mySound
