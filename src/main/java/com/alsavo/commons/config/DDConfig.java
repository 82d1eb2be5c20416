package com.alsavo.commons.config;

/** The running app's configuration. */
public class DDConfig {
    /**
     * Created at class load, so appInfo is never null; only guid is unset before onCreate.
     */
    public static AppConfig appConfig = new AppConfig();

    public static class AppConfig {
        public AppInfo appInfo = new AppInfo();
    }

    public static class AppInfo {
        /** The running app's id; the application sets it at start. */
        public String guid;
    }
}
