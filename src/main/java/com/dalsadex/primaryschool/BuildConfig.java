package com.dalsadex.primaryschool;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
