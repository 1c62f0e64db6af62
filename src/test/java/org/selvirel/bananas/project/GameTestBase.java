package org.selvirel.bananas.project;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.nodes.CCNode;

/** Starts PickingMonkey as a user would and drives it through its view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    ActivityController<PickingMonkey> controller;
    PickingMonkey activity;

    void start() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controller = Robolectric.buildActivity(PickingMonkey.class).setup();
        activity = controller.get();
    }

    void restart() {
        controller.pause().stop().destroy();
        start();
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PickingMonkey", Context.MODE_PRIVATE);
    }

    void preset(int gameLevel, int... scores) {
        SharedPreferences.Editor e = prefs().edit().putInt("GameLevel", gameLevel);
        for (int i = 0; i < scores.length; i++) e.putInt("LevelScore" + (i + 1), scores[i]);
        e.commit();
    }

    /** The layer on the screen. */
    CCNode layer() {
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private void touch(int action, float x, float y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * view.getWidth() / G.WIN_W, (G.WIN_H - y) * view.getHeight() / G.WIN_H, 0));
    }

    /** A tap at a point of the 800x1280 screen. */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A swipe along y through the given x values. */
    void swipe(float y, float... xs) {
        touch(MotionEvent.ACTION_DOWN, xs[0], y);
        for (float x : xs) touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, xs[xs.length - 1], y);
    }

    boolean effectPlayed(int res) {
        return shadowOf(SoundManager.effects).wasResourcePlayed(res);
    }
}
