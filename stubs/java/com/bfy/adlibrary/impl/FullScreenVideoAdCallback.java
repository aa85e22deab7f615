/*
 * Stand-in for the ad service's callback (the ad service is not rebuilt here).
 */
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void OnClose();

    void onRewardSuccessShow();

    void error(boolean jilixiazai, String slotid, int errorCode);
}
