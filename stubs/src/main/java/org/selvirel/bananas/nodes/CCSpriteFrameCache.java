// Stand-in for the 2D engine the game is built on (not in the repository): named sprite frames
// read from a plist whose "frame" strings are {{x,y},{w,h}} rectangles of the image beside it.
package org.selvirel.bananas.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.selvirel.bananas.opengl.CCTexture2D;
import org.selvirel.bananas.types.CGPoint;
import org.selvirel.bananas.types.CGRect;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();
    private static final Pattern FRAME = Pattern.compile(
            "<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{(\\d+),(\\d+)\\},\\{(\\d+),(\\d+)\\}\\}</string>");
    private final HashMap<String, CCSpriteFrame> frames = new HashMap<>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return shared;
    }

    public void addSpriteFrames(String plist) {
        String text;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalArgumentException("no plist " + plist, e);
        }
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(plist.replaceAll("\\.plist$", ".png"));
        Matcher m = FRAME.matcher(text);
        while (m.find()) {
            // Offsets are always zero and rotation flags are never read, unlike the engine, which
            // keeps both for trimmed or rotated frames.
            CGRect rect = CGRect.make(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
            frames.put(m.group(1), CCSpriteFrame.frame(texture, rect, CGPoint.zero()));
        }
    }

    public CCSpriteFrame spriteFrameByName(String name) {
        return frames.get(name);
    }
}
