/*
 * Declares an abstract type with no members, so only subclasses can be instantiated.
 */
package app.core.support.model;

public abstract class ModifierUpdateIntent {
}
