/*
 * Stand-in for the TranslateAPI library, which asks an online translation service that can't be
 * reached here. It translates nothing: it answers with the text marked with the two language
 * codes, such as "[en>fr] hello", on the main thread once the caller has set its listener.
 */
package com.mannan.translateapi;

import android.os.Handler;
import android.os.Looper;

public class TranslateAPI {

    public interface TranslateListener {
        void onSuccess(String translatedText);

        void onFailure(String errorText);
    }

    private TranslateListener listener;

    /**
     * Makes no network call, unlike the library; the answer is posted once, so a listener set
     * after that main-looper turn hears nothing.
     */
    public TranslateAPI(final String from, final String to, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (from == null || to == null) {
                    listener.onFailure("No language chosen");
                } else if (text == null || text.trim().isEmpty()) {
                    listener.onFailure("No text to translate");
                } else {
                    listener.onSuccess("[" + from + ">" + to + "] " + text);
                }
            }
        });
    }

    public void setTranslateListener(TranslateListener listener) {
        this.listener = listener;
    }
}
