// Stand-in for the 2D engine the game is built on (not in the repository): a menu item, which
// calls its target's selector with itself when it is activated.
package org.selvirel.bananas.menus;

import org.selvirel.bananas.nodes.CCNode;

public class CCMenuItem extends CCNode {
    Object target;
    String selector;

    CCMenuItem() {
        setAnchorPoint(0.5f, 0.5f);
    }

    void selected(boolean pressed) {
    }

    void activate() {
        if (target != null) perform(target, selector, this);
    }
}
