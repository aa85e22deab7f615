package com.raldator.livevoicechange.utils;

/**
 * The two answers of the permission notice.
 */
public interface OnClickCallBack {
    void OnConfirm();

    void OnRejection();
}
