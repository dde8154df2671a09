/*
 * Declares an empty abstract class that has no members and cannot be instantiated.
 */
package shared.platform.compat.job;

public abstract class JobBaseG {}
