/*
 * Starts a keyword search on one site when the search view is clicked. With a non-empty keyword,
 * it shows loading and sends a request for the first result page, whose reply goes to
 * KpzResultCallback. An empty keyword instead shows an error on the keyword layout and sends
 * nothing. The activity is fixed at construction, and its keywordInput and keywordLayout are read
 * on each click.
 */
package app.ui.listener;

import android.net.Uri;
import android.view.View;

import com.shixin.tool.SouActivity;

import app.util.common.anim.AnimUtilKt;
import app.net.http.HttpRequest;
import app.ui.listener.util.HtmlUtils;

public final class KpzSearchClickListener implements View.OnClickListener {
    public final SouActivity activity;

    @Override
    public final void onClick(View view) {
        if (!AnimUtilKt.isEmpty(this.activity.keywordInput)) {
            // If isRequestBlocked reports true, the click does nothing at all: no loading, no
            // request and no error.
            if (!HtmlUtils.isRequestBlocked()) {
                HtmlUtils.showLoading(this.activity);
                // The keyword text goes into the query string encoded. The callback is set before
                // execute so the response reaches KpzResultCallback.
                HttpRequest request = HttpRequest.create(this.activity, "http://www.97kpz.com/search.php?page=1&searchword=" + Uri.encode(this.activity.keywordInput.getText().toString()) + "&searchtype=");
                request.addHeader("Charset", "UTF-8");
                request.callback = new KpzResultCallback(this.activity);
                request.execute();
            }
        }
        else {
            this.activity.keywordLayout.setError("请输入关键字");
            this.activity.keywordLayout.setErrorEnabled(true);
        }
    }

    public KpzSearchClickListener(SouActivity activity) {
        this.activity = activity;
    }
}
