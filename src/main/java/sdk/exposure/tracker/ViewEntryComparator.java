/*
 * Compares b's depth with a's, reversing the natural order, so an entry of depth 5 sorts ahead of
 * one of depth 2.
 */
package sdk.exposure.tracker;

import android.view.View;

import java.util.Comparator;
import java.util.Map;

/** Orders collected views (entries view → depth in the tree) deepest first. */
public class ViewEntryComparator implements Comparator<Map.Entry<View, Integer>> {

    public ViewEntryComparator(ExposureTracker tracker) {
    }

    @Override
    public int compare(Map.Entry<View, Integer> a, Map.Entry<View, Integer> b) {
        return b.getValue().compareTo(a.getValue());
    }
}
