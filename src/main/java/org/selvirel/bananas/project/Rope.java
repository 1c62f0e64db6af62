/*
 * Ties the banana to a fixed point with a Box2D rope joint and draws the rope as a stretched
 * sprite. The constructor makes a body at the point, which is static by BodyDef's default. It
 * joins that body to the banana and adds the sprite to the game's rope container. update then
 * restretches the sprite from the point to the banana. A null _joint marks a cut rope, and update,
 * cutRope and remove all do nothing once it is null.
 */
package org.selvirel.bananas.project;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;

import org.selvirel.bananas.nodes.CCSprite;
import org.selvirel.bananas.nodes.CCTextureCache;
import org.selvirel.bananas.opengl.CCTexture2D;
import org.selvirel.bananas.types.CGPoint;
import org.selvirel.bananas.types.CGRect;

/**
 * Rope from a fixed anchor to the banana: a Box2D rope joint as long as their distance when it is
 * made, drawn as rope.png inside the game's rope container, stretched from the anchor to the banana.
 */
public class Rope extends CCSprite {
    //可切断的距离
    static final float CUT_DISTANCE = 20;

    GameLayer _game;
    CGPoint _point;
    Body _anchor;
    RopeJoint _joint;

    Rope(GameLayer game, CGPoint point) {
        _game = game;
        _point = point;

        BodyDef bodyDef = new BodyDef();
        // Pixels to metres: at PTM_RATIO 32, a point at (320, 960) puts the anchor at (10, 30).
        bodyDef.position.set(point.x / b2Sprite.PTM_RATIO, point.y / b2Sprite.PTM_RATIO);
        _anchor = game.getWorld().createBody(bodyDef);

        Body banana = game.getBanana()._body;
        RopeJointDef jointDef = new RopeJointDef();
        jointDef.bodyA = _anchor;
        jointDef.bodyB = banana;
        jointDef.localAnchorA.setZero();
        jointDef.localAnchorB.setZero();
        // The rope starts taut. For example, an anchor at (10, 30) and a banana at (10, 25) give a
        // 5 m limit: the banana can swing closer but no farther.
        jointDef.maxLength = _anchor.getPosition().dst(banana.getPosition());
        _joint = (RopeJoint) game.getWorld().createJoint(jointDef);

        CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("image/play/rope.png");
        init(tex, CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
        setAnchorPoint(0, 0.5f);
        setPosition(point);
        game._ropeContainer.addChild(this);
        update(0);
    }

    void update(float dt) {
        if (_joint == null) {
            return;
        }
        CGPoint banana = _game.getBanana().getPosition();
        // A scale of distance over texture width makes the sprite span the gap; for example, a 64
        // px texture across 256 px gets scaleX 4.
        setScaleX(CGPoint.ccpDistance(_point, banana) / getTexture().getContentSize().width);
        // watchAngle counts counter-clockwise while sprite rotation turns clockwise, hence the
        // minus.
        setRotation(-G.watchAngle(_point, banana));
    }

    /** Whether the point lies on this rope while it is still whole. */
    boolean cutRope(CGPoint p) {
        if (_joint == null) {
            return false;
        }
        CGPoint b = _game.getBanana().getPosition();
        float dx = b.x - _point.x, dy = b.y - _point.y;
        float len2 = dx * dx + dy * dy;
        // t is where p projects onto the segment from the anchor to the banana. It is clamped to
        // [0, 1] so that points past either end measure to that end, and a zero-length rope uses
        // the anchor. Example: anchor (0, 0), banana (100, 0), p (50, 15) gives t 0.5, nearest
        // point (50, 0) and distance 15, which is under 20.
        float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - _point.x) * dx + (p.y - _point.y) * dy) / len2));
        return CGPoint.ccpDistance(p, CGPoint.ccp(_point.x + t * dx, _point.y + t * dy)) < CUT_DISTANCE;
    }

    void remove() {
        if (_joint == null) {
            return;
        }
        // The joint goes before its anchor body, because destroying a body in Box2D also destroys
        // its joints.
        _game.getWorld().destroyJoint(_joint);
        _game.getWorld().destroyBody(_anchor);
        // Once this is null, a second remove no longer touches the world.
        _joint = null;
        removeFromParentAndCleanup(true);
    }
}
