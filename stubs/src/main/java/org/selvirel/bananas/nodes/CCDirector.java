// Stand-in for the 2D engine the game is built on (not in the repository): the director. It keeps
// the running scene, runs the frame loop on the main looper and hands the view's touches to the
// touch-enabled layers. Drawing is not rebuilt: the view shows nothing of the scene.
package org.selvirel.bananas.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.selvirel.bananas.layers.CCLayer;
import org.selvirel.bananas.layers.CCScene;
import org.selvirel.bananas.types.CGPoint;
import org.selvirel.bananas.types.CGSize;

public class CCDirector implements Runnable, View.OnTouchListener {
    private static final CCDirector shared = new CCDirector();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private View view;
    private CCScene runningScene;
    private CGSize winSize = CGSize.make(0, 0);
    private long lastFrame;

    public static CCDirector sharedDirector() {
        return shared;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Takes the view's touches and starts the frame loop, about 60 frames a second. */
    public void attachInView(View view) {
        this.view = view;
        activity = (Activity) view.getContext();
        view.setOnTouchListener(this);
        handler.removeCallbacks(this);
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(this, 16);
    }

    public void setScreenSize(float width, float height) {
        winSize = CGSize.make(width, height);
    }

    public CGSize winSize() {
        return winSize;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    public void replaceScene(CCScene scene) {
        runningScene = scene;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    /** From the view's pixels, origin at the top, to the win size's points, origin at the bottom. */
    public CGPoint convertToGL(CGPoint p) {
        return CGPoint.ccp(p.x * winSize.width / view.getWidth(),
                winSize.height - p.y * winSize.height / view.getHeight());
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) return;
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastFrame) / 1000f;
        lastFrame = now;
        for (CCNode node : nodes(runningScene, new ArrayList<>())) {
            if (node.isRunning()) node.tick(dt);
        }
        handler.postDelayed(this, 16);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean claimed = false;
        for (CCNode node : nodes(runningScene, new ArrayList<>())) {
            if (!(node instanceof CCLayer) || !((CCLayer) node).isTouchEnabled()
                    || !node.getVisible() || !node.isRunning()) continue;
            CCLayer layer = (CCLayer) node;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    claimed |= layer.ccTouchesBegan(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    claimed |= layer.ccTouchesMoved(event);
                    break;
                default:
                    claimed |= layer.ccTouchesEnded(event);
            }
        }
        return claimed;
    }

    private static ArrayList<CCNode> nodes(CCNode node, ArrayList<CCNode> out) {
        if (node == null) return out;
        out.add(node);
        for (CCNode child : node.getChildren()) nodes(child, out);
        return out;
    }
}
