// Stand-in for the 2D engine the game is built on (not in the repository): textures by path.
package org.selvirel.bananas.nodes;

import java.util.HashMap;

import org.selvirel.bananas.opengl.CCTexture2D;

public class CCTextureCache {
    private static final CCTextureCache shared = new CCTextureCache();
    private final HashMap<String, CCTexture2D> textures = new HashMap<>();

    public static CCTextureCache sharedTextureCache() {
        return shared;
    }

    public CCTexture2D addImage(String path) {
        return textures.computeIfAbsent(path, CCTexture2D::new);
    }
}
