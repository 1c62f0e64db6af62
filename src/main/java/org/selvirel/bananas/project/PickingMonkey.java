/*
 * Starts the game: a plain View is handed to the shared director at the G.WIN_W x G.WIN_H design
 * size, Box2D, saved progress and sound effects are set up, and the menu scene runs. The static
 * app field holds the last created activity. The back key goes to G.keyLayer whenever one is set.
 */
package org.selvirel.bananas.project;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Box2D;

import org.selvirel.bananas.ads.InterstitialAds;
import org.selvirel.bananas.nodes.CCDirector;

/**
 * The launcher activity and the start: the director draws into its view at G.WIN_W x G.WIN_H,
 * progress is loaded and the main menu runs.
 */
public class PickingMonkey extends Activity {
    static PickingMonkey app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;

        View view = new View(this);
        setContentView(view);
        CCDirector director = CCDirector.sharedDirector();
        director.attachInView(view);
        director.setScreenSize(G.WIN_W, G.WIN_H);

        // Loads libGDX's native Box2D code, which has to happen before any physics World is built.
        Box2D.init();
        G.loadGameInfo();
        SoundManager.init(this);
        director.runWithScene(MenuLayer.scene());
    }

    //插屏广告
    void showInterstitialAds() {
        InterstitialAds.show(this, G.APP_ID);
    }

    //返回键交给当前界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no key layer, the key falls through to Activity, whose default for back finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && G.keyLayer != null) {
            G.keyLayer.keyBackClicked();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        SoundManager.stopBackgroundMusic();
        super.onDestroy();
    }
}
