// Stand-in for the 2D engine the game is built on (not in the repository): a size.
package org.selvirel.bananas.types;

public class CGSize {
    public float width, height;

    public static CGSize make(float width, float height) {
        CGSize s = new CGSize();
        s.width = width;
        s.height = height;
        return s;
    }
}
