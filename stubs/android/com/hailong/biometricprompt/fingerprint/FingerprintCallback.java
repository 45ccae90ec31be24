/*
 * Stand-in for the biometricprompt fingerprint library (com.hailong.biometricprompt), which no
 * reachable registry serves: only the members this app calls, written from its callers.
 */
package com.hailong.biometricprompt.fingerprint;

public interface FingerprintCallback {
    void onSucceeded();

    void onFailed();

    void onHwUnavailable();

    void onNoneEnrolled();

    void onUsepwd();

    void onCancel();
}
