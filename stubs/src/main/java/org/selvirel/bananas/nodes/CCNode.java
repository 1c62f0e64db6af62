// Stand-in for the 2D engine the game is built on (not in the repository): a node of the scene
// tree with its transform, its actions and its scheduled selectors. Drawing is not rebuilt.
package org.selvirel.bananas.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.selvirel.bananas.actions.base.CCAction;
import org.selvirel.bananas.types.CGPoint;
import org.selvirel.bananas.types.CGRect;
import org.selvirel.bananas.types.CGSize;

/**
 * Keeps a node's tree, transform, actions and scheduled selectors as plain state, which the
 * director's frame loop steps through tick. Unlike the engine's node, it has no onEnter or onExit:
 * whether a node runs is worked out on each call from its root, so nodes start and stop without
 * those calls.
 */
public class CCNode {
    private final ArrayList<CCNode> children = new ArrayList<>();
    private final ArrayList<CCAction> actions = new ArrayList<>();
    private final ArrayList<String> selectors = new ArrayList<>();
    private CCNode parent;
    private int zOrder;
    private CGPoint position = CGPoint.zero();
    private CGPoint anchorPoint = CGPoint.zero();
    private CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true;

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    public void addChild(CCNode child, int z) {
        child.parent = this;
        child.zOrder = z;
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z) i++;
        children.add(i, child);
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (children.remove(child)) {
            child.parent = null;
            // Cleanup stops only this node's own actions and selectors, not its children's, while
            // the engine's cleanup goes down the whole subtree.
            if (cleanup) {
                child.stopAllActions();
                child.unscheduleAllSelectors();
            }
        }
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) parent.removeChild(this, cleanup);
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public void setContentSize(CGSize size) {
        contentSize = size;
    }

    public CGSize getContentSize() {
        return contentSize;
    }

    public void setScale(float s) {
        scaleX = scaleY = s;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public float getScale() {
        return scaleX;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    /** A point of this node's own space in its parent's space (rotation is clockwise). */
    private CGPoint toParent(float x, float y) {
        double r = Math.toRadians(rotation);
        float sx = (x - anchorPoint.x * contentSize.width) * scaleX;
        float sy = (y - anchorPoint.y * contentSize.height) * scaleY;
        return CGPoint.ccp((float) (sx * Math.cos(r) + sy * Math.sin(r)) + position.x,
                (float) (-sx * Math.sin(r) + sy * Math.cos(r)) + position.y);
    }

    /** A point of the scene's space in this node's own space, through all its parents. */
    public CGPoint convertToNodeSpace(CGPoint p) {
        if (parent != null) p = parent.convertToNodeSpace(p);
        double r = Math.toRadians(rotation);
        float dx = p.x - position.x, dy = p.y - position.y;
        float x = (float) (dx * Math.cos(r) - dy * Math.sin(r)) / scaleX;
        float y = (float) (dx * Math.sin(r) + dy * Math.cos(r)) / scaleY;
        return CGPoint.ccp(x + anchorPoint.x * contentSize.width, y + anchorPoint.y * contentSize.height);
    }

    /** The box in the parent's space that holds the turned and scaled content. */
    public CGRect getBoundingBox() {
        float[] xs = new float[4], ys = new float[4];
        for (int i = 0; i < 4; i++) {
            CGPoint c = toParent(i % 2 * contentSize.width, i / 2 * contentSize.height);
            xs[i] = c.x;
            ys[i] = c.y;
        }
        float minX = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
        float minY = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3]));
        float maxX = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
        float maxY = Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3]));
        return CGRect.make(minX, minY, maxX - minX, maxY - minY);
    }

    public void runAction(CCAction action) {
        action.start(this);
        actions.add(action);
    }

    public void stopAllActions() {
        actions.clear();
    }

    public void schedule(String selector) {
        if (!selectors.contains(selector)) selectors.add(selector);
    }

    public void unschedule(String selector) {
        selectors.remove(selector);
    }

    public void unscheduleAllSelectors() {
        selectors.clear();
    }

    /** True while the node hangs in the director's running scene. */
    public boolean isRunning() {
        CCNode n = this;
        while (n.parent != null) n = n.parent;
        return n == CCDirector.sharedDirector().getRunningScene();
    }

    /** One frame: steps the running actions and calls the scheduled selectors with dt. */
    void tick(float dt) {
        for (CCAction action : new ArrayList<>(actions)) {
            if (!actions.contains(action)) continue;
            action.step(dt);
            if (action.isDone()) actions.remove(action);
        }
        // Each selector runs every frame, since schedule here takes no interval as the engine's
        // two-argument form does.
        for (String selector : new ArrayList<>(selectors)) {
            if (isRunning() && selectors.contains(selector)) perform(this, selector, dt);
        }
    }

    /** Calls the public method of that name that takes as many arguments as are given. */
    public static void perform(Object target, String selector, Object... args) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(selector) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(target, args);
                    return;
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException("no method " + selector + " in " + target.getClass());
    }
}
