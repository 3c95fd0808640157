package unnamed;

/** The ads request configuration; -1 leaves a tag unset. */
public class RequestSettings {
    public int primaryTag = -1;
    public int secondaryTag = -1;
}
