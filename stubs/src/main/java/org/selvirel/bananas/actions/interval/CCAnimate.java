// Stand-in for the 2D engine the game is built on (not in the repository): shows an animation's
// frames on the target sprite, once.
package org.selvirel.bananas.actions.interval;

import org.selvirel.bananas.actions.base.CCFiniteTimeAction;
import org.selvirel.bananas.nodes.CCAnimation;
import org.selvirel.bananas.nodes.CCSprite;

public class CCAnimate extends CCFiniteTimeAction {
    private CCAnimation animation;

    public static CCAnimate action(CCAnimation animation) {
        CCAnimate a = new CCAnimate();
        a.animation = animation;
        a.duration = animation.frames.size() * animation.delay;
        return a;
    }

    @Override
    protected void update(float t) {
        int n = animation.frames.size();
        ((CCSprite) target).setDisplayFrame(animation.frames.get(Math.min(n - 1, (int) (t * n))));
    }
}
