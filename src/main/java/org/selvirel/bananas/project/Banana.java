/*
 * Sets up a dynamic Box2D body with one circular fixture whose filter mask is zero, and a sprite
 * that can switch between a normal frame and a bubble frame. The body's user data points back at
 * the sprite, so code that walks the physics world can reach the banana. reset returns it to a
 * visible, non-bubble, motionless and unrotated state while keeping its current position.
 */
package org.selvirel.bananas.project;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.selvirel.bananas.nodes.CCSpriteFrame;
import org.selvirel.bananas.nodes.CCTextureCache;
import org.selvirel.bananas.opengl.CCTexture2D;
import org.selvirel.bananas.types.CGPoint;
import org.selvirel.bananas.types.CGRect;

public class Banana extends b2Sprite{
    public boolean _isBubble;
    
    public CCSpriteFrame _normalFrame;
    public CCSpriteFrame _bubbleFrame;
    
    Banana(GameLayer game){
        super(game);

        //刚体
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        _body = _game.getWorld().createBody(bodyDef);
        
        //刚体参数
        bodyDef.allowSleep = true;
                
        //碰撞体
        CircleShape circle = new CircleShape();
        // Integer division by G.g_Rate runs first, so with g_Rate 1 the radius is 43 divided by
        // PTM_RATIO, and a rate of 2 would give 21, not 21.5; the frame sizes below follow the
        // same integer rule.
        circle.setRadius(43/G.g_Rate/PTM_RATIO);
        
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.density = 1.0f;
        fixtureDef.friction = 0.5f;
        fixtureDef.restitution = 0.2f;
        
        //不与其他个体产生碰撞
        fixtureDef.filter.maskBits = 0;
        
        _body.createFixture(fixtureDef);
        
        //刚体保持对精灵的引用
        _body.setUserData(this);
        
        //图片帧
        CCTexture2D tex1 = CCTextureCache.sharedTextureCache().addImage("image/play/banana.png");
        CCTexture2D tex2 = CCTextureCache.sharedTextureCache().addImage("image/play/banana_b.png");
        
        _normalFrame = CCSpriteFrame.frame(tex1, CGRect.make(0, 0, 121 / G.g_Rate, 121 / G.g_Rate), CGPoint.zero());
        _bubbleFrame = CCSpriteFrame.frame(tex2, CGRect.make(0, 0, 103 / G.g_Rate, 103 / G.g_Rate), CGPoint.zero());

        //图片
        init(_normalFrame);
    }
    
    /**
     * Only the displayed frame changes; the fixture keeps the same radius in both states.
     */
    void setBubble(boolean b){
        _isBubble = b;
        
        if( _isBubble ){
            setDisplayFrame(_bubbleFrame);
        }else{
            setDisplayFrame(_normalFrame);
        }
    }
    
    boolean isBubble(){
        return _isBubble;
    }
    
    @Override
    void reset(){
        setVisible(true);
        setBubble(false);
        
        // Velocities are cleared before the transform, so the reused body starts still, at its
        // current position with zero rotation.
        _body.setAngularVelocity(0);
        _body.setLinearVelocity(new Vector2(0,0));
        _body.setTransform(_body.getPosition(), 0);
    }
    
    //取代CCNode的创建方法
    Banana create(GameLayer game){
        return new Banana(game);
    }
}
