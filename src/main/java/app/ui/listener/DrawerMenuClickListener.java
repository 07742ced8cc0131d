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
 * Drawer handler for the home entry. It closes the drawer, shows page 1, marks the home row, icon
 * and label as selected, and resets the search and about entries.
 */
public final class DrawerMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final TextView aboutLabel;
    public final ImageView aboutIcon;
    public final LinearLayout navAboutRow;
    public final TextView searchLabel;
    public final ImageView searchIcon;
    public final LinearLayout navSearchRow;
    public final TextView homeLabel;
    public final ImageView homeIcon;
    public final LinearLayout navHomeRow;
    public final ViewPager viewPager;
    public final DrawerLayout drawerLayout;

    @Override
    public final void onClick(View view) {

        this.drawerLayout.closeDrawer(androidx.core.view.GravityCompat.START);
        this.viewPager.setCurrentItem(1);
        // The home row gets its own fixed highlight fill. The other two rows go back to
        // backgroundColor with the same ripple and corner arguments.
        HtmlUtils.setRippleBackground(this.activity, this.navHomeRow, 0x305187f4, this.activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        HtmlUtils.setRippleBackground(this.activity, this.navSearchRow, this.activity.getResources().getColor(R.color.backgroundColor), this.activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        HtmlUtils.setRippleBackground(this.activity, this.navAboutRow, this.activity.getResources().getColor(R.color.backgroundColor), this.activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        // The selected entry uses fabColor for its icon and text, and the others use
        // editTextColor.
        this.homeIcon.setImageTintList(android.content.res.ColorStateList.valueOf(this.activity.getResources().getColor(R.color.fabColor)));
        this.searchIcon.setImageTintList(android.content.res.ColorStateList.valueOf(this.activity.getResources().getColor(R.color.editTextColor)));
        this.aboutIcon.setImageTintList(android.content.res.ColorStateList.valueOf(this.activity.getResources().getColor(R.color.editTextColor)));
        this.homeLabel.setTextColor(this.activity.getResources().getColor(R.color.fabColor));
        this.searchLabel.setTextColor(this.activity.getResources().getColor(R.color.editTextColor));
        this.aboutLabel.setTextColor(this.activity.getResources().getColor(R.color.editTextColor));
    }

    /**
     * Rows, icons and labels are each passed in home, search, about order. Passing them in another
     * order highlights the wrong entry.
     */
    public DrawerMenuClickListener(MainActivity activity, DrawerLayout drawerLayout, ViewPager viewPager, LinearLayout navHomeRow, LinearLayout navSearchRow, LinearLayout navAboutRow, ImageView homeIcon, ImageView searchIcon, ImageView aboutIcon, TextView homeLabel, TextView searchLabel, TextView aboutLabel) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.viewPager = viewPager;
        this.navHomeRow = navHomeRow;
        this.navSearchRow = navSearchRow;
        this.navAboutRow = navAboutRow;
        this.homeIcon = homeIcon;
        this.searchIcon = searchIcon;
        this.aboutIcon = aboutIcon;
        this.homeLabel = homeLabel;
        this.searchLabel = searchLabel;
        this.aboutLabel = aboutLabel;
    }
}
