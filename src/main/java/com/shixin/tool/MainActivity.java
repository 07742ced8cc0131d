/*
 * Start screen. Before the layout is inflated it applies the saved night-mode choice and keeps the
 * shared "data" preferences in a static field. It then attaches a three-page pager and a drawer
 * whose rows switch pages, wires the avatar and name editing, and starts the update check. The
 * three row listeners share the same views, each passing its own row first. The update request's
 * response goes to an ActivityTaskHolder from app.net.http.task, a class separate from the
 * app.net.http.callback one the video lists use.
 */
package com.shixin.tool;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jilumeiyike.androidapp.R;

import java.util.HashMap;

import app.net.http.HttpRequest;
import app.net.http.task.ActivityTaskHolder;
import app.ui.listener.AvatarEditClickListener;
import app.ui.listener.DrawerMenuClickListener;
import app.ui.listener.HomeClickListener;
import app.ui.listener.MainNavClickListener;
import app.ui.listener.fragment.Page1Fragment;
import app.ui.listener.fragment.Page2Fragment;
import app.ui.listener.fragment.Page3Fragment;
import app.ui.listener.util.HtmlUtils;

/** The start: a drawer with three rows and a pager of three pages (home, tool directory, settings). */
public class MainActivity extends AppCompatActivity {
    public static SharedPreferences preferences;
    public DrawerLayout drawer;
    public ViewPager viewPager;
    public HashMap<String, Object> qqInfo;
    public HashMap<String, Object> configMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode is read from its own "Night_Mode" file and is off when never saved.
        boolean night = getSharedPreferences("Night_Mode", MODE_PRIVATE).getBoolean("Is_Night_Mode", false);
        // This is set before super.onCreate, so the first inflation already uses the chosen mode
        // and the activity is not recreated.
        getDelegate().setLocalNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // The static field is set again on every create, so other code reading it gets this
        // activity's preferences once a MainActivity has started.
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        drawer = findViewById(R.id.drawer);
        viewPager = findViewById(R.id.viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED; the
        // pages beside it stay STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is home and 1 is the tool directory; any other position, which here
                // can only be 2, is settings.
                return position == 0 ? new Page1Fragment() : position == 1 ? new Page2Fragment() : new Page3Fragment();
            }
        });
        findViewById(R.id.menu).setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
        LinearLayout home = findViewById(R.id.nav1), tools = findViewById(R.id.nav2), settings = findViewById(R.id.nav3);
        ImageView homeIcon = findViewById(R.id.navIcon1), toolsIcon = findViewById(R.id.navIcon2), settingsIcon = findViewById(R.id.navIcon3);
        TextView homeText = findViewById(R.id.navText1), toolsText = findViewById(R.id.navText2), settingsText = findViewById(R.id.navText3);
        // each listener highlights the first row it is given
        home.setOnClickListener(new HomeClickListener(this, drawer, viewPager, home, tools, settings,
                homeIcon, toolsIcon, settingsIcon, homeText, toolsText, settingsText));
        tools.setOnClickListener(new DrawerMenuClickListener(this, drawer, viewPager, tools, home, settings,
                toolsIcon, homeIcon, settingsIcon, toolsText, homeText, settingsText));
        settings.setOnClickListener(new MainNavClickListener(this, drawer, viewPager, settings, home, tools,
                settingsIcon, homeIcon, toolsIcon, settingsText, homeText, toolsText));
        ImageView avatar = findViewById(R.id.avatar);
        TextView name = findViewById(R.id.name);
        avatar.setOnClickListener(new AvatarEditClickListener(this, avatar, name));
        // The avatar and the name each get their own listener instance, but both get the same
        // avatar and name views to edit.
        name.setOnClickListener(new AvatarEditClickListener(this, avatar, name));
        // the update check: the config names the newest version
        if (!HtmlUtils.isRequestBlocked()) {
            // The config address comes from a string resource and is requested only when requests
            // are not blocked.
            HttpRequest request = HttpRequest.create(this, getString(R.string.配置链接));
            request.addHeader("Charset", "UTF-8");
            request.callback = new ActivityTaskHolder(this);
            request.execute();
        }
    }

    public void loadImage(String url, ImageView view) {
        // Loads into the view through Glide, tied to this activity's lifecycle so the load is
        // dropped once the activity is destroyed.
        Glide.with(this).load(url).into(view);
    }
}
