/*
 * Shows the saved history as tool chips in the recent layout and rebuilds them whenever the string
 * 刷新首页 is posted on the default EventBus. Registration lasts from view creation to view
 * destruction, the same lifetime as recentLayout.
 */
package app.ui.listener.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.widget.AutoFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.listener.data.AppState;

/** The home page: the tools opened recently, reloaded when 刷新首页 is posted. */
public class Page1Fragment extends Fragment {
    public AutoFlowLayout recentLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page1_fragment, container, false);
        recentLayout = view.findViewById(R.id.recent);
        // The layout is filled once directly, before registering, so the page shows the history
        // without waiting for an event.
        refresh("刷新首页");
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here keeps later posts from touching the destroyed view's layout.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String event) {
        // Every posted String reaches this method, so any other string is ignored.
        if ("刷新首页".equals(event)) {
            recentLayout.setAdapter(new FlowAdapter(this, AppState.getInstance().getHistoryList()));
        }
    }
}
