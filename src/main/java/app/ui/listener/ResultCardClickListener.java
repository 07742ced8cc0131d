package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.android.material.card.MaterialCardView;
import com.shixin.tool.Mhys1Activity;
import com.shixin.tool.Ysxq2Activity;

import app.util.common.anim.AnimUtilKt;

public class ResultCardClickListener implements View.OnClickListener {
	public final Mhys1Activity.ResultAdapter adapter;
	public final MaterialCardView card;
	/**
	 * Index into adapter data, fixed when this listener was built.
	 */
	public final int position;

	public ResultCardClickListener(Mhys1Activity.ResultAdapter adapter, MaterialCardView card, int position) {
		this.adapter = adapter;
		this.card = card;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The shared-element name must match the transition name on the detail screen's view, or
		// no shared animation plays.
		Pair<View, String> pair = new Pair<>(card, "共享元素");
		Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.activity, pair).toBundle();
		Intent intent = new Intent(adapter.activity, Ysxq2Activity.class);
		intent.setClass(adapter.activity, Ysxq2Activity.class);
		// Only name, img and url are passed on; the caption fields stay behind.
		AnimUtilKt.putExtraFromMap(adapter.data.get(position), "name", intent, "name");
		AnimUtilKt.putExtraFromMap(adapter.data.get(position), "img", intent, "img");
		AnimUtilKt.putExtraFromMap(adapter.data.get(position), "url", intent, "url");
		adapter.activity.startActivity(intent, bundle);
	}
}
