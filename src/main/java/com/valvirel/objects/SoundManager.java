/*
 * Preloads raw sound resources into a SoundPool keyed by name and plays them back by that name.
 * addSound must be called for a name before playSound uses it.
 */
package com.valvirel.objects;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.TreeMap;

public class SoundManager {
    public static final int maxSounds = 2;
    private SoundPool mSoundPool;
    private TreeMap<String, Integer> mSoundPoolMap;
    private AudioManager  mAudioManager;
    private Context mContext;

    public SoundManager(Context theContext )
    {
        mContext = theContext;
        // At most one stream plays at a time.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        mSoundPoolMap = new TreeMap<String, Integer>();
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void addSound(String name, int index){
        // load returns the pool's own sound id, which is what play needs, rather than the resource
        // id.
        mSoundPoolMap.put(name, mSoundPool.load(mContext, index, 1));
    }


    public void playSound(String name){
        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // An unregistered name makes get return null, and unboxing that null throws a
        // NullPointerException.
        mSoundPool.play(mSoundPoolMap.get(name), streamVolume, streamVolume, 1, 0, 1f);
    }
}
