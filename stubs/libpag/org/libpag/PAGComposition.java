// Stand-in for libpag's PAGComposition (the registry serves libpag, but its renderer needs a native library that doesn't load on the JVM).
package org.libpag;

public class PAGComposition {
}
