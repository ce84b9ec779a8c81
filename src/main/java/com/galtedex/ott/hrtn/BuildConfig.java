package com.galtedex.ott.hrtn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
