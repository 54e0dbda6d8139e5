package com.pelrifen.ekotribe;

/**
 * Receives the outcome of a device registration: the registration id, or the failure.
 */
public interface GcmRegistrationListener {
    void onError(Exception e);
    void onSuccess(String accessKey);
}
