/*
 * Plays looping background music on a MediaPlayer that is made anew for each piece, and short
 * effects from a SoundPool. playEffect needs init to have loaded the pool first. G's music and
 * sound flags are read at each play call, not at load time.
 */
package org.selvirel.bananas.project;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import org.selvirel.bananas.R;
import org.selvirel.bananas.nodes.CCDirector;

/**
 * Music (one looping piece at a time, while G.g_nMusicFlag is 1) on MediaPlayer and effects
 * (each played once, while G.g_nSoundFlag is 1) on SoundPool.
 */
public class SoundManager {
    static final int[] EFFECTS = {R.raw.buttonclick, R.raw.itemcollect, R.raw.bubblegot, R.raw.movergot,
            R.raw.bananagot, R.raw.destroy, R.raw.bubbledestroy, R.raw.ropecut};

    static MediaPlayer music;
    static SoundPool effects;
    static final SparseIntArray soundIds = new SparseIntArray();

    //加载音效
    static void init(Context context) {
        // init runs on each activity creation, so the previous music and pool are released before
        // new ones are made.
        stopBackgroundMusic();
        if (effects != null) {
            effects.release();
        }
        effects = new SoundPool.Builder().setMaxStreams(4).build();
        for (int id : EFFECTS) {
            // Maps resource id to the pool's sample id for playEffect; a resource not loaded here
            // looks up as 0.
            soundIds.put(id, effects.load(context, id, 1));
        }
    }

    public static void playBackgroundMusic(int resId) {
        stopBackgroundMusic();
        if (G.g_nMusicFlag == 1) {
            music = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), resId);
            music.setLooping(true);
            music.start();
        }
    }

    public static void stopBackgroundMusic() {
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }
    }

    public static void playEffect(int resId) {
        if (G.g_nSoundFlag == 1) {
            effects.play(soundIds.get(resId), 1, 1, 0, 0, 1);
        }
    }
}
