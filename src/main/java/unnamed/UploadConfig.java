package unnamed;

/** The upload settings and where their values are stored. */
public class UploadConfig {
    public ConfigStore configStore;
}
