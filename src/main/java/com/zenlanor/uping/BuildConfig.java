package com.zenlanor.uping;

// Wrapper for environment specific properties
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zenlanor.uping";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yingyonghui";
    public static final int VERSION_CODE = 29;
    public static final String VERSION_NAME = "1.0.4";
}
