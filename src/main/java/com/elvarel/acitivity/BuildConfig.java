package com.elvarel.acitivity;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
