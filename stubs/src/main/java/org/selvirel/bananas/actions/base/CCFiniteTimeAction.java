// Stand-in for the 2D engine the game is built on (not in the repository): an action that lasts a
// fixed time; update gets the part of it that has passed, from 0 to 1.
package org.selvirel.bananas.actions.base;

import org.selvirel.bananas.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;
    private float elapsed;

    @Override
    public void start(CCNode target) {
        super.start(target);
        elapsed = 0;
    }

    public float getDuration() {
        return duration;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration == 0 ? 1 : Math.min(1, elapsed / duration));
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    protected void update(float t) {
    }
}
