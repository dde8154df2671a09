// Stand-in for libpag's PAGScaleMode constants (the registry serves libpag, but its renderer needs a native library that doesn't load on the JVM).
package org.libpag;

public class PAGScaleMode {
    public static final int Zoom = 3;
}
