package app.core.support.image;

/**
 * 错误日志入口，当前不做任何处理。
 */
public abstract class ErrorLogger {

    /**
     * @param msg 出错内容
     * @param e	  出错原因
     */
    public static void memoryErrorLogger(final String msg, final Throwable e) {

    }
}
