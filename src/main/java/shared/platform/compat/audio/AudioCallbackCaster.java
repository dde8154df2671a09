/*
 * Casts any object to the platform AudioRecordingCallback type, throwing ClassCastException for
 * other types and passing null through.
 */
package shared.platform.compat.audio;

import android.media.AudioManager.AudioRecordingCallback;

public abstract class AudioCallbackCaster {
    public static AudioRecordingCallback toAudioRecordingCallback(Object callback) {
        return (AudioRecordingCallback) callback;
    }
}
