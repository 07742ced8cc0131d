/*
 * Tests the music screen opened through ItemLauncher. Search fills items from the server
 * StubServer.start() brings up, and tapping a row plays through ShadowMediaPlayer and shows the
 * lyric. The play button and download act on the song being played. search and playing chain, so
 * each test starts from a loaded list or a playing song.
 */
package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jilumeiyike.androidapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.file.util.PathUtils;
import app.ui.listener.manager.ItemLauncher;
import standin.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // ShadowMediaPlayer only plays sources it has been told about. This registers the song's
        // source with a 6000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://m.kuwo.cn/mp3/3301.mp3"),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
    }

    /** Opens the screen from the tool directory and searches the keyword. */
    static MusicActivity search(String keyword) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ItemLauncher.launch(main, "音乐搜索器");
        Intent open = shadowOf(main).getNextStartedActivity();
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, open).setup().get();
        ((EditText) music.findViewById(R.id.keywordInput)).setText(keyword);
        music.findViewById(R.id.search).performClick();
        // Waits until items is filled, then lays out the list so row views exist to be tapped.
        TestViews.await(() -> !music.items.isEmpty());
        MainActivityTest.layout(music.findViewById(R.id.list));
        return music;
    }

    static MusicActivity playing() throws Exception {
        MusicActivity music = search("海边");
        ((RecyclerView) music.findViewById(R.id.list)).getChildAt(0).performClick();
        // Waits for both playback and non-empty lrcView text, so tests start with the player and
        // the lyric ready.
        TestViews.await(() -> music.mediaPlayer.isPlaying() && music.lrcView.getText().length() > 0);
        return music;
    }

    static int icon(MusicActivity music) {
        // The button's play or pause state is read as the resource id its drawable was created
        // from.
        return shadowOf(music.playButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchFillsList() throws Exception {
        MusicActivity music = search("小林");
        assertEquals(2, music.items.size());
        assertEquals("MUSIC_3301", music.items.get(0).get("MUSICRID"));
        assertTrue(TestViews.text(music).contains("夜行列车"));
    }

    @Test
    public void tapShowsSongAndLyricAndPlays() throws Exception {
        MusicActivity music = playing();
        String shown = TestViews.text(music);
        assertTrue(shown.contains("海边的风\n小林\n"));
        assertTrue(shown.contains("风吹过海边"));
        assertEquals(R.drawable.ic_twotone_pause_circle_filled_24, icon(music));
        // Advancing the clock by 2.5 s moves playback forward, so lrcView shows a later line and
        // the progress bar reaches at least 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("浪花轻轻拍岸", music.lrcView.getText().toString());
        assertTrue(music.progressBar.getProgress() >= 2000);
        // Tapping the bar expands the bottom sheet, and a second of clock lets it settle.
        music.findViewById(R.id.bar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(music.findViewById(R.id.sheet)).getState());
    }

    @Test
    public void playPauseTogglesAndDownloadWritesFile() throws Exception {
        MusicActivity music = playing();
        music.playButton.performClick();
        assertFalse(music.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_twotone_play_circle_filled_24, icon(music));
        music.playButton.performClick();
        assertTrue(music.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_twotone_pause_circle_filled_24, icon(music));

        music.findViewById(R.id.download).performClick();
        File mp3 = new File(PathUtils.getStoragePath() + "/记录每一刻/音乐搜索器/小林-海边的风.mp3");
        TestViews.await(() -> TestViews.text(music).contains("下载成功"));
        // The saved file must be as long as stubs/catalogue/song.mp3, read relative to the working
        // directory, so the whole download was written.
        assertEquals(new File("stubs/catalogue/song.mp3").length(), mp3.length());
    }
}
