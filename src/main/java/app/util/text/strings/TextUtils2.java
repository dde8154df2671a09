package app.util.text.strings;

public final class TextUtils2 {
    private TextUtils2() {
    }

    /** {@code s} written {@code n} times; empty for {@code n <= 0}. */
    public static String repeat(String s, int n) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append(s);
        }
        return builder.toString();
    }
}
