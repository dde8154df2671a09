/*
 * Declares an empty abstract type with no members; it can only be subclassed.
 */
package app.ui.support.core;

public abstract class HarborStub {
}
