// Stand-in for libpag's PAGFile (the registry serves libpag, but its renderer needs a native library that doesn't load on the JVM): keeps the asset path; nothing is decoded.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;

public class PAGFile extends PAGComposition {
    final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    /** Null when the asset is missing. */
    public static PAGFile Load(AssetManager manager, String path) {
        try {
            manager.open(path).close();
            return new PAGFile(path);
        } catch (IOException e) {
            return null;
        }
    }
}
