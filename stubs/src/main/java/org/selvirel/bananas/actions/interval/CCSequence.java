// Stand-in for the 2D engine the game is built on (not in the repository): runs actions one after
// another.
package org.selvirel.bananas.actions.interval;

import org.selvirel.bananas.actions.base.CCFiniteTimeAction;
import org.selvirel.bananas.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
    private CCFiniteTimeAction[] actions;
    private int index;

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        CCSequence s = new CCSequence();
        s.actions = actions;
        for (CCFiniteTimeAction a : actions) s.duration += a.getDuration();
        return s;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        index = 0;
        actions[0].start(target);
    }

    @Override
    public void step(float dt) {
        while (index < actions.length) {
            actions[index].step(dt);
            // Unlike cocos2d, overshoot is not carried over.
            dt = 0;
            if (!actions[index].isDone()) return;
            if (++index < actions.length) actions[index].start(target);
        }
    }

    @Override
    public boolean isDone() {
        return index >= actions.length;
    }
}
