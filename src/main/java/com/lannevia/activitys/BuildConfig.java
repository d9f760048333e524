package com.lannevia.activitys;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
