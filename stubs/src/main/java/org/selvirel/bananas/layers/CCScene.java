// Stand-in for the 2D engine the game is built on (not in the repository): the root of a screen.
package org.selvirel.bananas.layers;

import org.selvirel.bananas.nodes.CCNode;

public class CCScene extends CCNode {
    public static CCScene node() {
        return new CCScene();
    }
}
