package app.ui.listener;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
  
  public final LinearLayout homeItem;
  
  public final LinearLayout aboutItem;
  
  public final LinearLayout settingsItem;
  
  public final ImageView homeIcon;
  
  public final ImageView aboutIcon;
  
  public final ImageView settingsIcon;
  
  public final TextView homeLabel;
  
  public final TextView aboutLabel;
  
  public final TextView settingsLabel;
  
  public HomeClickListener(MainActivity activity, DrawerLayout drawerLayout, ViewPager viewPager, LinearLayout homeItem, LinearLayout aboutItem, LinearLayout settingsItem, ImageView homeIcon, ImageView aboutIcon, ImageView settingsIcon, TextView homeLabel, TextView aboutLabel, TextView settingsLabel) {
    this.activity = activity;
    this.drawerLayout = drawerLayout;
    this.viewPager = viewPager;
    this.homeItem = homeItem;
    this.aboutItem = aboutItem;
    this.settingsItem = settingsItem;
    this.homeIcon = homeIcon;
    this.aboutIcon = aboutIcon;
    this.settingsIcon = settingsIcon;
    this.homeLabel = homeLabel;
    this.aboutLabel = aboutLabel;
    this.settingsLabel = settingsLabel;
  }
  
  @Override
  public final void onClick(View view) {
    AppCompatActivity mainActivity = this.activity;
    DrawerLayout drawerLayout = this.drawerLayout;
    ViewPager viewPager = this.viewPager;
    LinearLayout linearLayout1 = this.homeItem;
    LinearLayout linearLayout2 = this.aboutItem;
    LinearLayout linearLayout3 = this.settingsItem;
    ImageView imageView1 = this.homeIcon;
    ImageView imageView2 = this.aboutIcon;
    ImageView imageView3 = this.settingsIcon;
    TextView textView1 = this.homeLabel;
    TextView textView2 = this.aboutLabel;
    TextView textView3 = this.settingsLabel;
    EventBus.getDefault().post("刷新首页");
    // 8388611 is GravityCompat.START
    drawerLayout.closeDrawer(8388611);
    viewPager.setCurrentItem(0);
    // Highlight the home entry and reset the other two entries
    HtmlUtils.setRippleBackground(mainActivity, linearLayout1, 810649588, mainActivity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
    HtmlUtils.setRippleBackground(mainActivity, linearLayout2, mainActivity.getResources().getColor(R.color.backgroundColor), mainActivity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
    HtmlUtils.setRippleBackground(mainActivity, linearLayout3, mainActivity.getResources().getColor(R.color.backgroundColor), mainActivity.getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
    imageView1.setImageTintList(ColorStateList.valueOf(mainActivity.getResources().getColor(R.color.fabColor)));
    imageView2.setImageTintList(ColorStateList.valueOf(mainActivity.getResources().getColor(R.color.editTextColor)));
    imageView3.setImageTintList(ColorStateList.valueOf(mainActivity.getResources().getColor(R.color.editTextColor)));
    textView1.setTextColor(mainActivity.getResources().getColor(R.color.fabColor));
    textView2.setTextColor(mainActivity.getResources().getColor(R.color.editTextColor));
    textView3.setTextColor(mainActivity.getResources().getColor(R.color.editTextColor));
  }
}
