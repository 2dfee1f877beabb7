package com.nortarix.monetization.nativeads;

/**
 * The player's progress, answered by the game engine.
 */
public class NativeCodeBridge {
    /**
     * Implemented by the engine. Calling before its library is loaded throws UnsatisfiedLinkError.
     */
    public static native int getCurrentLevel();

    public static native int getMaxLevel();

    public static native int getCoinsBalance();
}
