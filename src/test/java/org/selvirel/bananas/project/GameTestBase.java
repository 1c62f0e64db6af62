package org.selvirel.bananas.project;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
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
import org.selvirel.bananas.nodes.CCSprite;

/** Starts PickingMonkey as a user would and drives it through its view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    ActivityController<PickingMonkey> controller;
    PickingMonkey activity;

    void start() {
        // Robolectric's MediaPlayer needs media info for each source; here every one lasts 500 ms
        // and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controller = Robolectric.buildActivity(PickingMonkey.class).setup();
        activity = controller.get();
    }

    void restart() {
        controller.pause().stop().destroy();
        start();
    }

    /** Starts the app with levels 1 to `unlocked` open and opens the level from level select. */
    GameLayer play(int level, int unlocked) {
        // Must come before start, since the stored progress is read when the activity is created.
        preset(unlocked);
        start();
        tap(400, 896);
        if (level > 20) tap(650, 180);
        int i = (level - 1) % 20;
        // Four buttons per row, 160 px apart from x 160; rows 150 px down from y 920. Level 7 is
        // (480, 770).
        tap(i % 4 * 160 + 160, 920 - i / 4 * 150);
        return (GameLayer) layer();
    }

    /** Cuts every rope, puts the banana on the monkey, and waits for the result screen. */
    void win(GameLayer game) {
        for (Rope rope : game._ropes) rope.remove();
        game.setBananaPos(game._monkey.getPosition().x, game._monkey.getPosition().y);
        idle(1.7);
    }

    void back() {
        // Only a key-down is sent; the activity handles back in onKeyDown.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** How many of the layer's sprites show the image. */
    int shown(CCNode node, String image) {
        int n = 0;
        for (CCNode c : node.getChildren()) {
            if (c instanceof CCSprite && c.getVisible() && ((CCSprite) c).getTexture().path.equals(image)) n++;
        }
        return n;
    }

    /** The image of a child of a button on level select page 1: 0 the button's, 2 its score badge. */
    String buttonImage(int button, int child) {
        CCNode item = ((LevelSetLayer) layer())._levelBtns.get(button);
        return ((CCSprite) item.getChildren().get(child)).getTexture().path;
    }

    int musicPlaying() {
        return SoundManager.music != null && SoundManager.music.isPlaying() ? shadowOf(SoundManager.music).getSourceResId() : 0;
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PickingMonkey", Context.MODE_PRIVATE);
    }

    void preset(int gameLevel, int... scores) {
        SharedPreferences.Editor e = prefs().edit().putInt("GameLevel", gameLevel);
        // Scores go to levels 1 to scores.length; other stored scores stay. commit writes them
        // before start reads them.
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
        // Game points are y-up on 800x1280 and view pixels y-down: (400, 896) on an 800x1280 view
        // lands at (400, 384).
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
        // Each x, the first one too, gets a move.
        for (float x : xs) touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, xs[xs.length - 1], y);
    }

    boolean effectPlayed(int res) {
        // Asks only the current pool; init on restart makes a new one, so earlier plays no longer
        // count.
        return shadowOf(SoundManager.effects).wasResourcePlayed(res);
    }
}
