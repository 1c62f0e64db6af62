// Stand-in for the 2D engine the game is built on (not in the repository): a menu item showing one
// image, and another while it is pressed.
package org.selvirel.bananas.menus;

import org.selvirel.bananas.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
    CCSprite normal, pressed;

    public static CCMenuItemImage item(String normalImage, String selectedImage) {
        return item(normalImage, selectedImage, null, null);
    }

    public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
        CCMenuItemImage item = new CCMenuItemImage();
        item.target = target;
        item.selector = selector;
        item.normal = CCSprite.sprite(normalImage);
        item.pressed = CCSprite.sprite(selectedImage);
        for (CCSprite s : new CCSprite[] {item.normal, item.pressed}) {
            s.setAnchorPoint(0, 0);
            item.addChild(s);
        }
        item.setContentSize(item.normal.getContentSize());
        item.selected(false);
        return item;
    }

    @Override
    void selected(boolean isPressed) {
        normal.setVisible(!isPressed);
        pressed.setVisible(isPressed);
    }
}
