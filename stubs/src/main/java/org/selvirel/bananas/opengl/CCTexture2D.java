// Stand-in for the 2D engine the game is built on (not in the repository): an image of the
// assets. Drawing is not rebuilt, so only its size is read.
package org.selvirel.bananas.opengl;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.types.CGSize;

public class CCTexture2D {
    public final String path;
    private final CGSize size;

    public CCTexture2D(String path) {
        this.path = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("no image " + path, e);
        }
        size = CGSize.make(options.outWidth, options.outHeight);
    }

    public CGSize getContentSize() {
        return size;
    }
}
