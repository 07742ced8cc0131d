package sdk.exposure.tracker;

/** Passed along with a page record; the library calls nothing on it. */
public interface ResultCallback {
}
