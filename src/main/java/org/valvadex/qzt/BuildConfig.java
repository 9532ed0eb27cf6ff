package org.valvadex.qzt;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
