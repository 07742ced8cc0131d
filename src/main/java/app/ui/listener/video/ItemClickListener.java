/*
 * Opens Ysxq2Activity for one card, copying the row's name, img and url into the intent under the
 * same extra names, with a scene transition from the card. The public constructors only pull the
 * fragment and the row list out of four adapter types (VideoListFragment2's adapter calls its list
 * data), so all share one onClick. The list is kept by reference and read at tap time, at the
 * position fixed when the listener was made.
 */
package app.ui.listener.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.shixin.tool.Ysxq2Activity;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.common.anim.AnimUtilKt;

/** A video card's tap: the row's detail (name, img, url) opens with the card's picture moving across. */
public class ItemClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final ArrayList<HashMap<String, Object>> items;
    public final MaterialCardView card;
    public final int position;

    public ItemClickListener(VideoListFragment.VideoAdapter adapter, MaterialCardView card, int position) {
        this(adapter.fragment, adapter.items, card, position);
    }

    public ItemClickListener(MovieListFragment.ItemAdapter adapter, MaterialCardView card, int position) {
        this(adapter.fragment, adapter.items, card, position);
    }

    public ItemClickListener(VideoListFragment2.VideoAdapter adapter, MaterialCardView card, int position) {
        this(adapter.fragment, adapter.data, card, position);
    }

    public ItemClickListener(VodListFragment.VideoAdapter adapter, MaterialCardView card, int position) {
        this(adapter.fragment, adapter.items, card, position);
    }

    /**
     * Every constructor ends here. The fragment starts the activity, so it must still be attached
     * when the card is tapped.
     */
    private ItemClickListener(Fragment fragment, ArrayList<HashMap<String, Object>> items, MaterialCardView card, int position) {
        this.fragment = fragment;
        this.items = items;
        this.card = card;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity both builds the intent and anchors the transition.
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, Ysxq2Activity.class);
        AnimUtilKt.putExtraFromMap(items.get(position), "name", intent, "name");
        AnimUtilKt.putExtraFromMap(items.get(position), "img", intent, "img");
        AnimUtilKt.putExtraFromMap(items.get(position), "url", intent, "url");
        // the detail's picture carries the same transition name
        fragment.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, new Pair<View, String>(card, "共享元素")).toBundle());
    }
}
