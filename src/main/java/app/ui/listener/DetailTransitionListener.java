/*
 * Opens the detail screen for one song card with a shared-element transition. The click pairs the
 * tapped card with a transition name and builds the animation options from the adapter's host
 * activity. It copies the song's name, image and link from the adapter's item map into the Intent
 * and starts the screen.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.android.material.card.MaterialCardView;
import com.shixin.tool.Sou2Activity;
import com.shixin.tool.Ysxq2Activity;

import app.util.common.anim.AnimUtilKt;

public class DetailTransitionListener implements View.OnClickListener {
    public final Sou2Activity.SongAdapter adapter;
    public final MaterialCardView card;
    public final int position;

    public DetailTransitionListener(Sou2Activity.SongAdapter adapter, MaterialCardView card, int position) {
        this.adapter = adapter;
        this.card = card;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The card is passed as the shared element under the name "共享元素", so the transition
        // animates this card into the opened screen.
        Pair<View, String> pair = new Pair<>(card, "共享元素");
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.hostActivity, pair).toBundle();
        Intent intent = new Intent(adapter.hostActivity, Ysxq2Activity.class);
        intent.setClass(adapter.hostActivity, Ysxq2Activity.class);
        // The three extras use the same keys as the item map, and all are read from the item at
        // the position held when the listener was made.
        AnimUtilKt.putExtraFromMap(adapter.items.get(position), "name", intent, "name");

        AnimUtilKt.putExtraFromMap(adapter.items.get(position), "img", intent, "img");

        AnimUtilKt.putExtraFromMap(adapter.items.get(position), "url", intent, "url");

        adapter.hostActivity.startActivity(intent, bundle);
    }
}
