// Stand-in for libpag's PAGComposition (library not served here; the real one renders natively).
package org.libpag;

public class PAGComposition {
}
