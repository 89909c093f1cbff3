package app.resources.config;

/**
 * The app's version as a number: features are enabled from 2.3 on.
 */
public final class AppConfig {

    public static final double version = 2.3;
}
