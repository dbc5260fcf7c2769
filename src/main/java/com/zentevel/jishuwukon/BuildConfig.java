package com.zentevel.jishuwukon;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
