package com.beltadex.newroad;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
