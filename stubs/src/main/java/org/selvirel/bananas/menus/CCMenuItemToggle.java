// Stand-in for the 2D engine the game is built on (not in the repository): a menu item that shows
// one of its items and, when activated, moves on to the next before calling its selector.
package org.selvirel.bananas.menus;

public class CCMenuItemToggle extends CCMenuItem {
    private CCMenuItem[] items;
    private int index;

    public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
        CCMenuItemToggle toggle = new CCMenuItemToggle();
        toggle.target = target;
        toggle.selector = selector;
        toggle.items = items;
        for (CCMenuItem item : items) toggle.addChild(item);
        toggle.setSelectedIndex(0);
        return toggle;
    }

    public void setSelectedIndex(int i) {
        index = i;
        for (CCMenuItem item : items) item.setVisible(item == items[i]);
        setContentSize(items[i].getContentSize());
        items[i].setPosition(getContentSize().width / 2, getContentSize().height / 2);
    }

    public int selectedIndex() {
        return index;
    }

    @Override
    void selected(boolean pressed) {
        items[index].selected(pressed);
    }

    @Override
    void activate() {
        setSelectedIndex((index + 1) % items.length);
        super.activate();
    }
}
