/*
 * Declares an empty abstract class with no members, so it can only be subclassed.
 */
package shared.platform.compat.audio;

public abstract class AudioBaseB { }
