// Stand-in for the 2D engine the game is built on (not in the repository): repeats an action
// until it is stopped.
package org.selvirel.bananas.actions.base;

import org.selvirel.bananas.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private CCFiniteTimeAction inner;

    public static CCRepeatForever action(CCFiniteTimeAction inner) {
        CCRepeatForever a = new CCRepeatForever();
        a.inner = inner;
        return a;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        inner.start(target);
    }

    @Override
    public void step(float dt) {
        inner.step(dt);
        // Unlike cocos2d, the restart gets no step this frame.
        if (inner.isDone()) inner.start(target);
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
