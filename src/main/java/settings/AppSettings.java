package settings;

/**
 * Type of {@code Application.appSettings}; the settings themselves are the default shared
 * preferences.
 */
public class AppSettings {
}
