/*
 * Opens the detail screen for one search-result row. The adapter and row position are fixed at
 * construction. On click, it reads that row's name and url from the adapter's items and passes
 * both as intent extras to Ysxq1Activity, started from the adapter's activity.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.shixin.tool.Sou1Activity;
import com.shixin.tool.Ysxq1Activity;

public final class ResultItemClickListener implements View.OnClickListener {
    public final Sou1Activity.ResultItemList adapter;

    public final int position;

    @Override
    public final void onClick(View view) {
        // Rows whose name is empty open nothing.
        if ((!((String)this.adapter.items.get(this.position).get("name")).equals(""))) {
            Intent intent = new Intent();
            intent.setClass(this.adapter.activity, Ysxq1Activity.class);
            intent.putExtra("name", (String)this.adapter.items.get(this.position).get("name"));
            intent.putExtra("url", (String)this.adapter.items.get(this.position).get("url"));
            this.adapter.activity.startActivity(intent);
        }
    }

    public ResultItemClickListener(Sou1Activity.ResultItemList adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }
}
