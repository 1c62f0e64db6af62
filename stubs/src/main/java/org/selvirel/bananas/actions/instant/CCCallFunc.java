// Stand-in for the 2D engine the game is built on (not in the repository): calls the target's
// method of that name, without arguments.
package org.selvirel.bananas.actions.instant;

import org.selvirel.bananas.actions.base.CCFiniteTimeAction;
import org.selvirel.bananas.nodes.CCNode;

public class CCCallFunc extends CCFiniteTimeAction {
    private Object callTarget;
    private String selector;

    public static CCCallFunc action(Object target, String selector) {
        CCCallFunc a = new CCCallFunc();
        a.callTarget = target;
        a.selector = selector;
        return a;
    }

    @Override
    protected void update(float t) {
        CCNode.perform(callTarget, selector);
    }
}
