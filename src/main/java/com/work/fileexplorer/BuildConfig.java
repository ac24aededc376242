package com.work.fileexplorer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
