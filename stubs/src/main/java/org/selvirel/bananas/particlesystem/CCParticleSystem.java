// Stand-in for the 2D engine the game is built on (not in the repository): a particle emitter.
// Drawing is the renderer and is not rebuilt: the emitter keeps its settings and shows nothing.
package org.selvirel.bananas.particlesystem;

import org.selvirel.bananas.nodes.CCNode;
import org.selvirel.bananas.opengl.CCTexture2D;
import org.selvirel.bananas.types.CGPoint;

public class CCParticleSystem extends CCNode {
    public static final int kCCParticleModeGravity = 0;

    public static class Color4F {
        public float r, g, b, a;
    }

    /**
     * No step of this class uses these settings, so duration, life and rate change nothing, while
     * the engine's emitter runs its own update each frame.
     */
    public float duration, angle, angleVar, life, lifeVar, emissionRate;
    public int totalParticles, emitterMode;
    public CGPoint posVar = CGPoint.zero(), gravity = CGPoint.zero();
    public float speed, speedVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar;
    public float startSize, startSizeVar, endSize;
    public Color4F startColor = new Color4F(), startColorVar = new Color4F();
    public Color4F endColor = new Color4F(), endColorVar = new Color4F();
    public CCTexture2D texture;
    public boolean blendAdditive;

    /**
     * No particle pool is made for this count, unlike the engine, which allocates that many
     * particles up front.
     */
    protected CCParticleSystem(int particles) {
        totalParticles = particles;
    }

    public void setEmitterMode(int mode) { emitterMode = mode; }
    public void setGravity(CGPoint g) { gravity = g; }
    public void setSpeed(float v) { speed = v; }
    public void setSpeedVar(float v) { speedVar = v; }
    public void setRadialAccel(float v) { radialAccel = v; }
    public void setRadialAccelVar(float v) { radialAccelVar = v; }
    public void setTangentialAccel(float v) { tangentialAccel = v; }
    public void setTangentialAccelVar(float v) { tangentialAccelVar = v; }
    public void setStartSize(float v) { startSize = v; }
    public void setStartSizeVar(float v) { startSizeVar = v; }
    public void setEndSize(float v) { endSize = v; }
    public void setTexture(CCTexture2D t) { texture = t; }
    public void setBlendAdditive(boolean b) { blendAdditive = b; }
}
