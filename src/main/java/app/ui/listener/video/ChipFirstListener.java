/*
 * Makes one chip of a group the checked one, hands its tag to the fragment as the new base
 * address, and starts a refresh of its list. The public constructors wrap the fragment's baseUrl
 * field in a Consumer, so the field is written at tap time. refreshLayout, by contrast, is read
 * once when the listener is made and must already exist.
 */
package app.ui.listener.video;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.function.Consumer;

/**
 * A category chip of a video page (every chip's listener): the chip checked and the others not,
 * its category (the address in its tag) made the page's, and the list refreshed.
 */
public class ChipFirstListener implements View.OnClickListener {
    public final Consumer<String> category;
    public final SmartRefreshLayout refreshLayout;
    public final Chip chip;
    public final Chip[] others;

    public ChipFirstListener(MovieListFragment fragment, Chip chip, Chip... others) {
        this(address -> fragment.baseUrl = address, fragment.refreshLayout, chip, others);
    }

    public ChipFirstListener(VodListFragment fragment, Chip chip, Chip... others) {
        this(address -> fragment.baseUrl = address, fragment.refreshLayout, chip, others);
    }

    private ChipFirstListener(Consumer<String> category, SmartRefreshLayout refreshLayout, Chip chip, Chip[] others) {
        this.category = category;
        this.refreshLayout = refreshLayout;
        this.chip = chip;
        this.others = others;
    }

    @Override
    public void onClick(View v) {
        chip.setChecked(true);
        for (Chip other : others) {
            other.setChecked(false);
        }
        // The tag must be a String; a chip without a tag sets the address to null.
        category.accept((String) chip.getTag());
        refreshLayout.autoRefresh();
    }
}
