/*
 * Saves the switch state as "Is_Night_Mode" in the private "Night_Mode" preferences and sets the
 * activity's local night mode to match. It then kills the process, so the choice takes effect on
 * the next launch. The two branches differ only in the stored boolean and the night-mode constant.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.shixin.tool.MainActivity;

public final class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    public final MainActivity activity;
    
    public NightModeCheckListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            //设置状态为黑夜模式并退出app
            SharedPreferences.Editor editor =
                    activity.getApplicationContext().getSharedPreferences("Night_Mode", Context.MODE_PRIVATE)
                                .edit();
            editor.putBoolean("Is_Night_Mode", true);
            // commit() writes synchronously. With apply() the asynchronous write could be lost,
            // because the process is killed a few lines later.
            editor.commit();
            activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            // Ends the app right away; nothing after this point in the activity can be relied on
            // to run.
            Process.killProcess(Process.myPid());
            System.exit(2);
        } else {
            //设置状态为白天模式并退出app
            SharedPreferences.Editor editor =
                    activity.getApplicationContext().getSharedPreferences("Night_Mode", Context.MODE_PRIVATE)
                                .edit();
            editor.putBoolean("Is_Night_Mode", false);
            editor.commit();
            activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            Process.killProcess(Process.myPid());
            System.exit(2);
        }
    }
    
}
