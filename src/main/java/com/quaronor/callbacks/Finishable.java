package com.quaronor.callbacks;

/**
 * Told when the user leaves a list or screen with the back key.
 */
public interface Finishable {
    void onFinished();
}
