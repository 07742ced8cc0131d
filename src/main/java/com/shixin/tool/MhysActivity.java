/*
 * Shows the four video lists of one site as tabs through TxdqActivity.showPages. Titles and
 * fragments are matched by order: anime goes to VideoListFragment, film to MovieListFragment, TV
 * series to VodListFragment and variety to VideoListFragment2.
 */
package com.shixin.tool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import app.ui.listener.video.MovieListFragment;
import app.ui.listener.video.VideoListFragment;
import app.ui.listener.video.VideoListFragment2;
import app.ui.listener.video.VodListFragment;

/** The video pages of www.97kpz.com, one tab each. */
public class MhysActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mhys);
        TxdqActivity.showPages(this, new String[] {"动漫", "电影", "电视剧", "综艺"},
                new VideoListFragment(), new MovieListFragment(), new VodListFragment(), new VideoListFragment2());
    }
}
