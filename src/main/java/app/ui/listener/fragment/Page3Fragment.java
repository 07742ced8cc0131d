/*
 * Wires the settings page's controls to listener classes when the view is created. The night
 * switch starts from the Night_Mode preference, and the change log and group rows get their click
 * listeners. The options row opens a single-choice dialog over two fixed options. The hosting
 * activity must be a MainActivity, as the cast assumes.
 */
package app.ui.listener.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MainActivity;

import java.util.Arrays;

import app.ui.listener.ChangeLogClickListener;
import app.ui.listener.ConfigLinkClickListener2;
import app.ui.listener.NightModeCheckListener;
import app.ui.listener.OptionSelectListener;
import app.ui.listener.util.HtmlUtils;

/** The settings page: night mode, change log, QQ group, options. */
public class Page3Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page3_fragment, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        CompoundButton nightSwitch = view.findViewById(R.id.nightSwitch);
        // checked before the listener is set, so that it doesn't fire at start
        nightSwitch.setChecked(activity.getSharedPreferences("Night_Mode", Context.MODE_PRIVATE).getBoolean("Is_Night_Mode", false));
        nightSwitch.setOnCheckedChangeListener(new NightModeCheckListener(activity));
        view.findViewById(R.id.changeLog).setOnClickListener(new ChangeLogClickListener(activity));
        view.findViewById(R.id.qqGroup).setOnClickListener(new ConfigLinkClickListener2(activity));
        String[] options = {"选项一", "选项二"};
        // The checked row is the index of HtmlUtils.selectedOption in options. While it is null or
        // not one of them, indexOf gives -1 and no row is checked. The OK button has no listener
        // and only closes the dialog.
        view.findViewById(R.id.options).setOnClickListener(v -> new AlertDialog.Builder(activity).setTitle("选项")
                .setSingleChoiceItems(options, Arrays.asList(options).indexOf(HtmlUtils.selectedOption), new OptionSelectListener(options))
                .setPositiveButton("确定", null).show());
        return view;
    }
}
