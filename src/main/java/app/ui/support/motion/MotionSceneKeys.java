/*
 * Converts two motion scene attribute names to the ids 600 and 601, and converts those ids to a
 * further small code; anything unmatched gives -1 either way.
 */
package app.ui.support.motion;

import androidx.constraintlayout.core.motion.utils.TypedValues;

public abstract class MotionSceneKeys {

    static {
        String str = TypedValues.MotionScene.NAME;
    }

    // Maps a motion scene attribute name to its id, or -1 if unknown.
    public static int keyToCode(String str) {
        // A null name throws a NullPointerException here, before any comparison is made.
        str.hashCode();
        if (!str.equals("defaultDuration")) {
            if (str.equals("layoutDuringTransition")) {
                return 601;
            }
        } else {
            return 600;
        }
        return -1;
    }

    /**
     * Chained after keyToCode, this gives 2 for defaultDuration (600) and 1 for
     * layoutDuringTransition (601); any other id, including -1, returns -1.
     */
    public static int codeToKey(int i) {
        if (i == 600) {
            return 2;
        }
        if (i != 601) {
            return -1;
        }
        return 1;
    }
}
