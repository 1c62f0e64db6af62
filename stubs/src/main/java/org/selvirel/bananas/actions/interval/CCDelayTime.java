// Stand-in for the 2D engine the game is built on (not in the repository): waits.
package org.selvirel.bananas.actions.interval;

import org.selvirel.bananas.actions.base.CCFiniteTimeAction;

public class CCDelayTime extends CCFiniteTimeAction {
    public static CCDelayTime action(float duration) {
        CCDelayTime a = new CCDelayTime();
        a.duration = duration;
        return a;
    }
}
