/*
 * Offers one static method whose body is empty, so calling it has no effect.
 */
package shared.platform.compat.resources;

public abstract class ResourceNoOpHelper {
    public static void noOp() {
    }
}
