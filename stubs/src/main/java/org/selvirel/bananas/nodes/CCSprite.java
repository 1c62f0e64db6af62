// Stand-in for the 2D engine the game is built on (not in the repository): a node showing a
// rectangle of a texture. Drawing is not rebuilt: the texture, the rectangle and the opacity are
// kept, and the rectangle is the content size.
package org.selvirel.bananas.nodes;

import org.selvirel.bananas.opengl.CCTexture2D;
import org.selvirel.bananas.types.CGRect;

public class CCSprite extends CCNode {
    private CCTexture2D texture;
    private CCSpriteFrame frame;
    private int opacity = 255;

    public CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCSprite sprite(String path) {
        CCSprite s = new CCSprite();
        CCTexture2D t = CCTextureCache.sharedTextureCache().addImage(path);
        s.init(t, CGRect.make(0, 0, t.getContentSize().width, t.getContentSize().height));
        return s;
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite s = new CCSprite();
        s.init(frame);
        return s;
    }

    public void init(CCSpriteFrame frame) {
        setDisplayFrame(frame);
    }

    public void init(CCTexture2D texture, CGRect rect) {
        setTexture(texture);
        setTextureRect(rect);
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        init(frame.texture, frame.rect);
        this.frame = frame;
    }

    public CCSpriteFrame displayedFrame() {
        return frame;
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public void setTextureRect(CGRect rect) {
        frame = null;
        setContentSize(rect.size);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
