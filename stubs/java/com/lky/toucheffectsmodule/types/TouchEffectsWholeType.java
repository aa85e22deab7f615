/*
 * Stand-in for the touch-effects library's effect kinds.
 */
package com.lky.toucheffectsmodule.types;

public enum TouchEffectsWholeType { NONE, SCALE }
