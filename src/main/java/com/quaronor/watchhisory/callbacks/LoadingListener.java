package com.quaronor.watchhisory.callbacks;

/**
 * Callback carrying the new loading state as a flag.
 */
public interface LoadingListener {
    void onLoadingChanged(boolean loading);
}
