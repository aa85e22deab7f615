/*
 * Stand-in for the touch-effects library's inflater hook: plain, nothing visible.
 */
package com.lky.toucheffectsmodule.factory;

import android.app.Activity;

public class TouchEffectsFactory {
    public static void initTouchEffects(Activity activity) {
    }
}
