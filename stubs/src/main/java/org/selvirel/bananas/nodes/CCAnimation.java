// Stand-in for the 2D engine the game is built on (not in the repository): frames shown one
// after another, each for the same delay.
package org.selvirel.bananas.nodes;

import java.util.ArrayList;

public class CCAnimation {
    public final ArrayList<CCSpriteFrame> frames = new ArrayList<>();
    public float delay;

    public static CCAnimation animation(String name, float delay) {
        CCAnimation a = new CCAnimation();
        a.delay = delay;
        return a;
    }

    public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
        CCAnimation a = animation(name, delay);
        a.frames.addAll(frames);
        return a;
    }

    public void addFrame(CCSpriteFrame frame) {
        frames.add(frame);
    }
}
