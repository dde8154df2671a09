/*
 * Declares an empty abstract class with no fields or methods, usable only as a supertype.
 */
package shared.platform.compat.core;

public abstract class CoreBaseS {}
