package config;

/**
 * The keys DownloadManager.getTasks groups download tasks by.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Tasks not yet finished and not failed. */
    public String getDownloadingKey() {
        return "downloading";
    }

    /** Finished tasks. */
    public String getFinishedKey() {
        return "finished";
    }

    /** Failed tasks. */
    public String getFailedKey() {
        return "failed";
    }
}
