package org.caldelia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
