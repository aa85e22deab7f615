/*
 * Stand-in for the touch-effects library: plain, the settings change nothing that is drawn.
 */
package com.lky.toucheffectsmodule;

import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

public class TouchEffectsManager {
    public static TouchEffectsManager build(TouchEffectsWholeType type) {
        return new TouchEffectsManager();
    }

    public TouchEffectsManager addViewType(String viewType) {
        return this;
    }

    public TouchEffectsManager setListWholeType(TouchEffectsWholeType type) {
        return this;
    }
}
