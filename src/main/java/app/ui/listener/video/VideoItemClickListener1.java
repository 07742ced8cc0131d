/*
 * Opens TxxqActivity for one tapped video card, passing that card's name, img and url as string
 * extras read from the adapter's items list.
 */
package app.ui.listener.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.shixin.tool.TxxqActivity;

import app.ui.listener.avatar.HandlerHolder;

// 视频卡片的点击事件监听器
public class VideoItemClickListener1 implements View.OnClickListener {
    public final HandlerHolder.ItemAdapter adapter;
    /**
     * Fixed when the listener is bound; the items entry is looked up only at click time, so that
     * index must still exist in the list then.
     */
    public final int position;

    public VideoItemClickListener1(HandlerHolder.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent((Activity) adapter.fragment.getContext(), TxxqActivity.class);
        intent.putExtra("name", (String) adapter.items.get(position).get("name"));
        intent.putExtra("img", (String) adapter.items.get(position).get("img"));
        intent.putExtra("url", (String) adapter.items.get(position).get("url"));
        adapter.fragment.startActivity(intent);
    }
}
