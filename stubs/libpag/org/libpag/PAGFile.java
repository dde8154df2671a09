// Stand-in for libpag's PAGFile (the registry serves libpag, but its renderer needs a native library that doesn't load on the JVM): the app's .pag assets here are placeholder images, one solid shape each, decoded as a picture.
package org.libpag;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile extends PAGComposition {
    final Bitmap picture;

    private PAGFile(Bitmap picture) {
        this.picture = picture;
    }

    /** Null when the asset is missing or isn't a picture. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            return picture == null ? null : new PAGFile(picture);
        } catch (IOException e) {
            return null;
        }
    }
}
