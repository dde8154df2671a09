/*
 * Declares an empty abstract class with no members, so it can only be subclassed.
 */
package shared.platform.compat.resources;

public abstract class ResourceBaseE { }
