// Stand-in for the 2D engine the game is built on (not in the repository): an action that a node
// steps every frame until it is done. Running it again starts it over.
package org.selvirel.bananas.actions.base;

import org.selvirel.bananas.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    public void start(CCNode target) {
        this.target = target;
    }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
