/*
 * Declares an empty abstract type with no members; it can only be subclassed.
 */
package app.ui.support.view;

public abstract class TundraStub {
}
