package app.data.store.local.cache;

/** The tool directory's cache slot; the directory keeps a field of it and stores nothing in it yet. */
public class DataCache {
}
