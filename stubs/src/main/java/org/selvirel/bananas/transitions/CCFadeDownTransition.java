// Stand-in for the 2D engine the game is built on (not in the repository): a transition. Drawing
// is not rebuilt, so it hands its scene straight through.
package org.selvirel.bananas.transitions;

import org.selvirel.bananas.layers.CCScene;

public class CCFadeDownTransition {
    public static CCScene transition(float duration, CCScene scene) {
        return scene;
    }
}
