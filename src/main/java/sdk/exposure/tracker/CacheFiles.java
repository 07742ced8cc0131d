package sdk.exposure.tracker;

/** Names of the library's files, appended to the app prefix (no "/": they live in the files folder). */
public class CacheFiles {

    /** Pages "pr", events "ev", header "he" and "pyd" not yet sent. */
    public static final String cacheFile = "cache.json";

    /** The session in progress. */
    public static final String sessionFile = "session.json";

    /** Start of the name of each payload waiting for upload. */
    public static final String queueFile = "queue_";
}
