/*
 * A stateless singleton over MainActivity.preferences. Every read splits the stored string again
 * and every write replaces it, so MainActivity.preferences must be set before any call.
 */
package app.ui.listener.data;

import com.shixin.tool.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search history: the tool names opened from the search, newest first, kept in the app's
 * preferences as one comma-joined string.
 */
public final class AppState {
    private static final String KEY = "history";
    private static final AppState INSTANCE = new AppState();

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }

    public void saveHistory(String history) {
        MainActivity.preferences.edit().putString(KEY, history).apply();
    }

    public List<String> getHistoryList() {
        List<String> list = new ArrayList<>();
        // An unset value gives [""] from split, which the empty check drops, so an empty history
        // is an empty list; a name holding a comma would come back as two names.
        for (String name : MainActivity.preferences.getString(KEY, "").split(",")) {
            if (!name.isEmpty()) {
                list.add(name);
            }
        }
        return list;
    }

    /** Records a name at the front; an earlier entry of it is dropped. */
    public void add(String name) {
        List<String> list = getHistoryList();
        // remove(Object) drops only the first match. For example, "b,a" plus a gives [b], then [a,
        // b], which is saved as "a,b".
        list.remove(name);
        list.add(0, name);
        saveHistory(String.join(",", list));
    }
}
