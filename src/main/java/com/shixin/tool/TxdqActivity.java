package com.shixin.tool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jilumeiyike.androidapp.R;

import app.ui.listener.avatar.HandlerHolder;
import app.ui.listener.video.AvatarFragment;
import app.ui.listener.video.AvatarFragment2;
import app.ui.listener.video.ImageListFragment;

/** The avatar pages of m.woyaogexing.com, one tab each. */
public class TxdqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txdq);
        showPages(this, new String[] {"情侣", "男生", "女生", "微信"},
                new AvatarFragment(), new HandlerHolder(), new ImageListFragment(), new AvatarFragment2());
    }

    /** The pages in the layout's ViewPager, their titles on its TabLayout. */
    static void showPages(AppCompatActivity activity, String[] titles, Fragment... pages) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) activity.findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
