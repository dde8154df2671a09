/*
 * Declares an empty abstract type with no members; it can only be subclassed.
 */
package app.ui.support.common;

public abstract class EmberStub {
}
