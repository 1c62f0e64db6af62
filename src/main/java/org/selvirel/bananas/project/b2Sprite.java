package org.selvirel.bananas.project;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;

import org.selvirel.bananas.nodes.CCSprite;
import org.selvirel.bananas.types.CGPoint;

/**
 * Sprite tied to a Box2D body: PTM_RATIO pixels make one metre, and the sprite's clockwise degrees
 * are the body's counter-clockwise radians.
 */
public class b2Sprite extends CCSprite {
    /**
     * 32 px per metre: the 800 px wide screen is 25 m.
     */
    public static final float PTM_RATIO = 32.0f;

    GameLayer _game;
    Body _body;

    b2Sprite(GameLayer game) {
        _game = game;
    }

    void setSpritePosition(CGPoint pos) {
        setPosition(pos);
        _body.setTransform(pos.x / PTM_RATIO, pos.y / PTM_RATIO, _body.getAngle());
    }

    void setSpriteAngle(float degrees) {
        setRotation(degrees);
        // The sign flips the direction: 90 degrees clockwise becomes -π/2 radians.
        _body.setTransform(_body.getPosition(), -degrees * MathUtils.degreesToRadians);
    }

    //精灵跟随刚体
    void update(float dt) {
        // The body leads; a plain setPosition is overwritten on the next update.
        setPosition(_body.getPosition().x * PTM_RATIO, _body.getPosition().y * PTM_RATIO);
        setRotation(-_body.getAngle() * MathUtils.radiansToDegrees);
    }

    void reset() {
    }
}
