package app.core.support.contract;

/**
 * 抛出异常并验证内容为 null
 *
 * @throws ClassCastException 当内容不为 null 时抛出此异常
 */
public abstract class NullCheck {

    public static void requireNull(Object content) {
        if (content != null) {
            // Only non-null input fails; null returns normally and has no effect.
            throw new ClassCastException();
        }
    }
}
