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

/**
 * Opens Ysxq2Activity for one list item with a shared-element transition from its card.
 */
public class DetailTransitionListener implements View.OnClickListener {
    public final Sou2Activity.SongAdapter activity;
    public final MaterialCardView card;
    public final int position;

    public DetailTransitionListener(Sou2Activity.SongAdapter activity, MaterialCardView card, int position) {
        this.activity = activity;
        this.card = card;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The target screen must give its view the same transition name, or the shared-element
        // animation does not run.
        Pair<View, String> pair = new Pair<>(card, "共享元素");
        Bundle bundle = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity.hostActivity, pair).toBundle();
        Intent intent = new Intent(activity.hostActivity, Ysxq2Activity.class);
        intent.setClass(activity.hostActivity, Ysxq2Activity.class);
        // name, img and url are copied under the same keys.
        AnimUtilKt.putExtraFromMap(activity.items.get(position), "name", intent, "name");

        AnimUtilKt.putExtraFromMap(activity.items.get(position), "img", intent, "img");

        AnimUtilKt.putExtraFromMap(activity.items.get(position), "url", intent, "url");

        activity.hostActivity.startActivity(intent, bundle);
    }
}
