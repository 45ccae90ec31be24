/*
 * Stand-in for the biometricprompt fingerprint library (com.hailong.biometricprompt), which no
 * reachable registry serves: only the members this app calls, written from its callers. It acts
 * as a phone with no fingerprint enrolled.
 */
package com.hailong.biometricprompt.fingerprint;

import android.app.Activity;

public class FingerprintVerifyManager {

    private FingerprintVerifyManager(Builder builder) {
        if (builder.callback != null) {
            builder.callback.onNoneEnrolled();
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private FingerprintCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Starts verification; with no fingerprint enrolled the callback hears onNoneEnrolled.
         */
        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
