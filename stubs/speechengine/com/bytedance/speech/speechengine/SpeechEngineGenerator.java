// Stand-in for the Volcengine speech SDK's SpeechEngineGenerator (library not served here): an engine that runs no recognition (init and directives answer -1).
package com.bytedance.speech.speechengine;

import android.content.Context;

public class SpeechEngineGenerator {
    private static final int NOT_AVAILABLE = -1;

    public static SpeechEngine getInstance() {
        // Engines from this stub never run speech recognition: createEngine gives 0, initEngine
        // and sendDirective always give -1, and the listener and options are ignored.
        return new SpeechEngine() {
            @Override
            public long createEngine() {
                return 0;
            }

            @Override
            public void setContext(Context context) {
            }

            @Override
            public int initEngine() {
                return NOT_AVAILABLE;
            }

            @Override
            public void setListener(SpeechListener listener) {
            }

            @Override
            public void destroyEngine() {
            }

            @Override
            public int sendDirective(int directive, String data) {
                return NOT_AVAILABLE;
            }

            @Override
            public void setOptionString(String key, String value) {
            }

            @Override
            public void setOptionInt(String key, int value) {
            }

            @Override
            public void setOptionBoolean(String key, boolean value) {
            }
        };
    }
}
