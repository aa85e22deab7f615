/*
 * Two callbacks, onKnow and onRefused, that a dialog's host implements.
 */
package com.raldator.livevoicechange.utils;

public interface DialogClickInterface {
    void onKnow();
    void onRefused();
}
