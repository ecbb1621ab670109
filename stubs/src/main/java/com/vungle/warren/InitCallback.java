package com.vungle.warren;

/**
 * Stands in for the Vungle SDK's init callback.
 */
public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
