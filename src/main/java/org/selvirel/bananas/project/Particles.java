package org.selvirel.bananas.project;

import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.nodes.CCTextureCache;
import org.selvirel.bananas.particlesystem.CCQuadParticleSystem;
import org.selvirel.bananas.types.CGPoint;
import org.selvirel.bananas.types.CGSize;

public class Particles extends CCQuadParticleSystem {

	/** Short burst of particles from the centre of the screen; all particles
	 * are emitted within the duration.
	 */
	
	public Particles(int particles) {
		
		super(particles);
        {
        	// duration
            duration  = 0.1f;
	
            // Emitter mode: Gravity Mode
            setEmitterMode(kCCParticleModeGravity);
	
            // Gravity mode: gravity
            setGravity(CGPoint.ccp(0,0));
	
            // Gravity mode: speed of particles
            setSpeed(70);
            setSpeedVar(40);
	
            // Gravity mode: radial
            setRadialAccel(0);
            setRadialAccelVar(0);
	
            // Gravity mode: tagential
            setTangentialAccel(0);
            setTangentialAccelVar(0);
	
            // angle
            angle = 90;
            angleVar = 360;
	
            // emitter position
            CGSize winSize = CCDirector.sharedDirector().winSize();
            setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
            posVar = CGPoint.zero();
	
            // life of particles
            life = 1.0f;
            lifeVar = 1.0f;
	
            // size, in pixels
            setStartSize( 15.0f );
            setStartSizeVar( 10.0f );
            setEndSize( 0.0f );
	
            // emits per second
            emissionRate = totalParticles/duration;
	
            // color of particles
            startColor.r = 0.7f;
            startColor.g = 0.1f;
            startColor.b = 0.2f;
            startColor.a = 1.0f;
            startColorVar.r = 0.5f;
            startColorVar.g = 0.5f;
            startColorVar.b = 0.5f;
            // Start alpha varies by 0 and end alpha is 0, so each particle fades from fully opaque
            // to transparent.
            startColorVar.a = 0.0f;
            endColor.r = 0.5f;
            endColor.g = 0.5f;
            endColor.b = 0.5f;
            endColor.a = 0.0f;
            endColorVar.r = 0.5f;
            endColorVar.g = 0.5f;
            endColorVar.b = 0.5f;
            endColorVar.a = 0.0f;
	
            // The texture is loaded through the shared texture cache, so fire.png must be among
            // the app's images.
            setTexture(CCTextureCache.sharedTextureCache().addImage("fire.png"));
	
            // additive
            setBlendAdditive(false);
        }
    }
	
}
