package com.jalvono.community;

/**
 * Build constants of the community module (Gradle generates this class; Maven does not).
 * isBuildModule is true only when the module is built as an app of its own.
 */
public final class BuildConfig {
    public static final Boolean isBuildModule = false;
}
