/*
 * Takes the user back to the home page from the navigation drawer. Each click posts a refresh
 * event on the default EventBus, closes the drawer, moves the pager to page 0, and restyles the
 * three drawer entries so that only home looks selected. The constructor captures the activity and
 * the eleven views it works on. The listener keeps no other state, so repeated clicks always
 * produce the same result.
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
import org.greenrobot.eventbus.EventBus;

public final class HomeClickListener implements View.OnClickListener {
  
  public final MainActivity activity;
  
  public final DrawerLayout drawerLayout;
  
  public final ViewPager viewPager;
  
  /**
   * The three drawer rows get a new ripple background on every click, so their previous styling
   * never carries over.
   */
  public final LinearLayout homeItem;
  
  public final LinearLayout toolsItem;
  
  public final LinearLayout settingsItem;
  
  public final ImageView homeIcon;
  
  public final ImageView toolsIcon;
  
  public final ImageView settingsIcon;
  
  public final TextView homeLabel;
  
  public final TextView toolsLabel;
  
  public final TextView settingsLabel;
  
  public HomeClickListener(MainActivity activity, DrawerLayout drawerLayout, ViewPager viewPager, LinearLayout homeItem, LinearLayout toolsItem, LinearLayout settingsItem, ImageView homeIcon, ImageView toolsIcon, ImageView settingsIcon, TextView homeLabel, TextView toolsLabel, TextView settingsLabel) {
    this.activity = activity;
    this.drawerLayout = drawerLayout;
    this.viewPager = viewPager;
    this.homeItem = homeItem;
    this.toolsItem = toolsItem;
    this.settingsItem = settingsItem;
    this.homeIcon = homeIcon;
    this.toolsIcon = toolsIcon;
    this.settingsIcon = settingsIcon;
    this.homeLabel = homeLabel;
    this.toolsLabel = toolsLabel;
    this.settingsLabel = settingsLabel;
  }
  
  @Override
  public final void onClick(View view) {
    // Subscribers get the plain string "刷新首页" as the event object, so they must match that exact
    // text.
    EventBus.getDefault().post("刷新首页");
    drawerLayout.closeDrawer(GravityCompat.START);
    // Page index 0 is the home page, the page whose drawer entry is highlighted below.
    viewPager.setCurrentItem(0);
    // Highlight the home entry and reset the other two entries
    HtmlUtils.setRippleBackground(activity, homeItem, 810649588, activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
    HtmlUtils.setRippleBackground(activity, toolsItem, activity.getResources().getColor(R.color.backgroundColor), activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
    HtmlUtils.setRippleBackground(activity, settingsItem, activity.getResources().getColor(R.color.backgroundColor), activity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
    // fabColor marks the selected entry and editTextColor the unselected ones, for both the icon
    // tints and the label colours.
    homeIcon.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.fabColor)));
    toolsIcon.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.editTextColor)));
    settingsIcon.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.editTextColor)));
    homeLabel.setTextColor(activity.getResources().getColor(R.color.fabColor));
    toolsLabel.setTextColor(activity.getResources().getColor(R.color.editTextColor));
    settingsLabel.setTextColor(activity.getResources().getColor(R.color.editTextColor));
  }
}
