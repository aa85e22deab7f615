/*
 * Stand-in for the touch-effects library: it only keeps the chosen settings; nothing is drawn.
 */
package com.lky.toucheffectsmodule;

import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

import java.util.ArrayList;
import java.util.List;

public class TouchEffectsManager {
    public static TouchEffectsWholeType wholeType;
    public static TouchEffectsWholeType listWholeType;
    public static final List<String> viewTypes = new ArrayList<>();

    public static TouchEffectsManager build(TouchEffectsWholeType type) {
        wholeType = type;
        return new TouchEffectsManager();
    }

    public TouchEffectsManager addViewType(String viewType) {
        viewTypes.add(viewType);
        return this;
    }

    public TouchEffectsManager setListWholeType(TouchEffectsWholeType type) {
        listWholeType = type;
        return this;
    }
}
