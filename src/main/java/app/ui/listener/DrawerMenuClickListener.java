package app.ui.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MainActivity;

import app.ui.listener.util.HtmlUtils;

/**
 * Drawer handler for the tools entry. It closes the drawer, shows page 1, marks the tools row, icon
 * and label as selected, and resets the home and settings entries.
 */
public final class DrawerMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final TextView settingsLabel;
    public final ImageView settingsIcon;
    public final LinearLayout settingsRow;
    public final TextView homeLabel;
    public final ImageView homeIcon;
    public final LinearLayout homeRow;
    public final TextView toolsLabel;
    public final ImageView toolsIcon;
    public final LinearLayout toolsRow;
    public final ViewPager viewPager;
    public final DrawerLayout drawerLayout;

    @Override
    public final void onClick(View view) {

        this.drawerLayout.closeDrawer(androidx.core.view.GravityCompat.START);
        this.viewPager.setCurrentItem(1);
        // The tools row gets its own fixed highlight fill. The other two rows go back to
        // backgroundColor with the same ripple and corner arguments.
        HtmlUtils.setRippleBackground(this.activity, this.toolsRow, 0x305187f4, this.activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        HtmlUtils.setRippleBackground(this.activity, this.homeRow, this.activity.getResources().getColor(R.color.backgroundColor), this.activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        HtmlUtils.setRippleBackground(this.activity, this.settingsRow, this.activity.getResources().getColor(R.color.backgroundColor), this.activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        // The selected entry uses fabColor for its icon and text, and the others use
        // editTextColor.
        this.toolsIcon.setImageTintList(android.content.res.ColorStateList.valueOf(this.activity.getResources().getColor(R.color.fabColor)));
        this.homeIcon.setImageTintList(android.content.res.ColorStateList.valueOf(this.activity.getResources().getColor(R.color.editTextColor)));
        this.settingsIcon.setImageTintList(android.content.res.ColorStateList.valueOf(this.activity.getResources().getColor(R.color.editTextColor)));
        this.toolsLabel.setTextColor(this.activity.getResources().getColor(R.color.fabColor));
        this.homeLabel.setTextColor(this.activity.getResources().getColor(R.color.editTextColor));
        this.settingsLabel.setTextColor(this.activity.getResources().getColor(R.color.editTextColor));
    }

    /**
     * Rows, icons and labels are each passed in tools, home, settings order. Passing them in another
     * order highlights the wrong entry.
     */
    public DrawerMenuClickListener(MainActivity activity, DrawerLayout drawerLayout, ViewPager viewPager, LinearLayout toolsRow, LinearLayout homeRow, LinearLayout settingsRow, ImageView toolsIcon, ImageView homeIcon, ImageView settingsIcon, TextView toolsLabel, TextView homeLabel, TextView settingsLabel) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.viewPager = viewPager;
        this.toolsRow = toolsRow;
        this.homeRow = homeRow;
        this.settingsRow = settingsRow;
        this.toolsIcon = toolsIcon;
        this.homeIcon = homeIcon;
        this.settingsIcon = settingsIcon;
        this.toolsLabel = toolsLabel;
        this.homeLabel = homeLabel;
        this.settingsLabel = settingsLabel;
    }
}
