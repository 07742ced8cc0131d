/*
 * Starts a film keyword search on one site when the search view is clicked. With a non-empty
 * keyword, it shows loading and sends a request, whose reply goes to ZitvResultCallback. An empty
 * keyword instead shows an error on the keyword layout and sends nothing. The activity is fixed at
 * construction, and its keywordInput and keywordLayout are read on each click.
 */
package app.ui.listener;

import android.net.Uri;
import android.view.View;

import com.shixin.tool.Sou1Activity;

import app.util.common.anim.AnimUtilKt;
import app.net.http.HttpRequest;
import app.ui.listener.util.HtmlUtils;

public final class Sou1SearchClickListener implements View.OnClickListener {
    public final Sou1Activity activity;

    @Override
    public final void onClick(View view) {
        if (!AnimUtilKt.isEmpty(this.activity.keywordInput)) {
            // If isRequestBlocked reports true, the click does nothing: no loading, no request and
            // no error.
            if (!HtmlUtils.isRequestBlocked()) {
                HtmlUtils.showLoading(this.activity);
                // The keyword text goes into the query string encoded. The callback is set before
                // execute so the response reaches ZitvResultCallback.
                HttpRequest request = HttpRequest.create(this.activity, "http://www.zitv.cc/vodsearch/-------------.html?wd=" + Uri.encode(this.activity.keywordInput.getText().toString()) + "&submit=");
                request.addHeader("Charset", "UTF-8");
                request.callback = new ZitvResultCallback(this.activity);
                request.execute();
            }
        }
        else {
            this.activity.keywordLayout.setError("请输入影片关键字");
            this.activity.keywordLayout.setErrorEnabled(true);
        }
    }

    public Sou1SearchClickListener(Sou1Activity activity) {
        this.activity = activity;
    }
}
