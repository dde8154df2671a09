/*
 * Declares an empty abstract type with no members; it can only be subclassed.
 */
package app.ui.support.shared;

public abstract class GlacierStub {
}
