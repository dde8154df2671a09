/*
 * Declares an abstract type with no members, so only subclasses can be instantiated.
 */
package app.core.support.contract;

public abstract class ComponentTarget {
}
