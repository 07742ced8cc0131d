/*
 * Returns a fresh StringBuilder on each call, so each caller can append its own file name without
 * affecting the others.
 */
package stat.common.util.text;

/** The analytics library's own helper (the app's AnimUtilKt lives elsewhere). */
public final class AnimUtilKt {

    private AnimUtilKt() {
    }

    /** Starts a file name with the app's prefix; the caller appends the file's own name. */
    public static StringBuilder buildFileKey(String prefix) {
        return new StringBuilder(prefix);
    }
}
