/*
 * Declares an empty abstract type with no members; it can only be subclassed.
 */
package app.ui.support.base;

public abstract class CedarStub {
}
