package app.ui.listener.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MainActivity;

import app.ui.listener.NightModeCheckListener;

/** The settings page. */
public class Page3Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page3_fragment, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        CompoundButton nightSwitch = view.findViewById(R.id.nightSwitch);
        // checked before the listener is set, so that it doesn't fire at start
        nightSwitch.setChecked(activity.getSharedPreferences("Night_Mode", 0).getBoolean("Is_Night_Mode", false));
        nightSwitch.setOnCheckedChangeListener(new NightModeCheckListener(activity));
        return view;
    }
}
