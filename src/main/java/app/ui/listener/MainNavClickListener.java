/*
 * Click handler for a drawer entry that closes the start-side drawer, switches the pager to page
 * index 2, then restyles the three navigation rows so the first row looks selected. Every click
 * rewrites all three row backgrounds, icon tints and label colours, so no earlier selection state
 * has to be tracked. The listener holds only the activity and views passed to its constructor.
 */
package app.ui.listener;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MainActivity;

import app.ui.listener.util.HtmlUtils;

import java.util.Objects;

public final class MainNavClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final DrawerLayout drawerLayout;
    public final ViewPager viewPager;
    /**
     * The rows, icons and labels pair up by position: the First set is styled as selected and the
     * Second and Third sets as unselected.
     */
    public final LinearLayout navLayoutFirst, navLayoutSecond, navLayoutThird;
    public final ImageView iconFirst, iconSecond, iconThird;
    public final TextView labelFirst, labelSecond, labelThird;

    public MainNavClickListener(MainActivity activity, DrawerLayout drawerLayout, ViewPager viewPager,
                             LinearLayout navLayoutFirst, LinearLayout navLayoutSecond, LinearLayout navLayoutThird,
                             ImageView iconFirst, ImageView iconSecond, ImageView iconThird,
                             TextView labelFirst, TextView labelSecond, TextView labelThird) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.viewPager = viewPager;
        this.navLayoutFirst = navLayoutFirst;
        this.navLayoutSecond = navLayoutSecond;
        this.navLayoutThird = navLayoutThird;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
    }

    @Override
    public final void onClick(View view) {
        // If no activity was supplied, this throws NullPointerException before any view is
        // touched.
        Objects.requireNonNull(activity);
        drawerLayout.closeDrawer(GravityCompat.START);
        // ViewPager counts pages from zero, so index 2 is the third page.
        viewPager.setCurrentItem(2);
        // the selected entry gets a translucent highlight colour, the others the plain background
        HtmlUtils.setRippleBackground(activity, navLayoutFirst, 810649588, activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        // Both unselected rows get the same ripple colour and the same four trailing values as the
        // selected row, so only their base colour differs.
        HtmlUtils.setRippleBackground(activity, navLayoutSecond, activity.getResources().getColor(R.color.backgroundColor), activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        HtmlUtils.setRippleBackground(activity, navLayoutThird, activity.getResources().getColor(R.color.backgroundColor), activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        // The selected icon and label use fabColor, and the other two use editTextColor, matching
        // the background split above.
        iconFirst.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.fabColor)));
        iconSecond.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.editTextColor)));
        iconThird.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.editTextColor)));
        labelFirst.setTextColor(activity.getResources().getColor(R.color.fabColor));
        labelSecond.setTextColor(activity.getResources().getColor(R.color.editTextColor));
        labelThird.setTextColor(activity.getResources().getColor(R.color.editTextColor));
    }
}
