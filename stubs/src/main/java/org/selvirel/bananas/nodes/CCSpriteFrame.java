// Stand-in for the 2D engine the game is built on (not in the repository): a rectangle of a
// texture.
package org.selvirel.bananas.nodes;

import org.selvirel.bananas.opengl.CCTexture2D;
import org.selvirel.bananas.types.CGPoint;
import org.selvirel.bananas.types.CGRect;

public class CCSpriteFrame {
    CCTexture2D texture;
    CGRect rect;

    public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        CCSpriteFrame f = new CCSpriteFrame();
        f.texture = texture;
        f.rect = rect;
        return f;
    }

    public CCTexture2D getTexture() {
        return texture;
    }
}
