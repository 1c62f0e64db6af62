// Stand-in for the 2D engine the game is built on (not in the repository): see CCParticleSystem.
package org.selvirel.bananas.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
    public CCQuadParticleSystem(int particles) {
        super(particles);
    }
}
