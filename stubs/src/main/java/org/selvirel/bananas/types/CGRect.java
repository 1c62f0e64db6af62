// Stand-in for the 2D engine the game is built on (not in the repository): a rectangle.
package org.selvirel.bananas.types;

public class CGRect {
    public CGPoint origin;
    public CGSize size;

    public static CGRect make(float x, float y, float w, float h) {
        CGRect r = new CGRect();
        r.origin = CGPoint.ccp(x, y);
        r.size = CGSize.make(w, h);
        return r;
    }

    public boolean contains(float x, float y) {
        return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
    }
}
