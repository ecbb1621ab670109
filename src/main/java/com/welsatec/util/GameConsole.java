package com.welsatec.util;

/**
 * Tells the game of events; the native game library implements it.
 */
public class GameConsole {
    /**
     * A native method: a call made before the game library is loaded throws UnsatisfiedLinkError.
     */
    public static native void OnConsole(String name, String value);
}
