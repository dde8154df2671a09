// Stand-in for the Volcengine speech SDK's SpeechEngine (library not served here): the calls the recognizer makes.
package com.bytedance.speech.speechengine;

import android.content.Context;

public interface SpeechEngine {
    interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    long createEngine();

    void setContext(Context context);

    int initEngine();

    void setListener(SpeechListener listener);

    void destroyEngine();

    int sendDirective(int directive, String data);

    void setOptionString(String key, String value);

    void setOptionInt(String key, int value);

    void setOptionBoolean(String key, boolean value);
}
