// Stand-in for the 2D engine the game is built on (not in the repository): a layer of menu items.
// A touch that goes down and up on the same visible item activates it.
package org.selvirel.bananas.menus;

import android.view.MotionEvent;

import org.selvirel.bananas.layers.CCLayer;
import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.nodes.CCNode;
import org.selvirel.bananas.types.CGPoint;

public class CCMenu extends CCLayer {
    private CCMenuItem pressed;

    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) menu.addChild(item);
        menu.setIsTouchEnabled(true);
        return menu;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        pressed = itemAt(event);
        if (pressed != null) pressed.selected(true);
        return pressed != null;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItem item = pressed;
        pressed = null;
        if (item == null) return false;
        item.selected(false);
        if (itemAt(event) == item) item.activate();
        return true;
    }

    private CCMenuItem itemAt(MotionEvent event) {
        CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        for (CCNode child : getChildren()) {
            CGPoint local = child.convertToNodeSpace(p);
            if (child instanceof CCMenuItem && child.getVisible() && local.x >= 0 && local.y >= 0
                    && local.x <= child.getContentSize().width && local.y <= child.getContentSize().height) {
                return (CCMenuItem) child;
            }
        }
        return null;
    }
}
