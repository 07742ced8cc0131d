package me.wcy.lrcview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the lyric view library (not served): parses [mm:ss.xx] lyric lines and draws the
 * line of the playing time.
 */
public class LrcView extends TextView {
    private static final Pattern LINE = Pattern.compile("\\[(\\d+):(\\d+)(?:\\.(\\d+))?](.*)");
    private final List<Long> times = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the lyric (the second, translated text is not shown) and shows its first line. */
    public void loadLrc(String mainLrcText, String secondLrcText) {
        times.clear();
        lines.clear();
        for (String line : String.valueOf(mainLrcText).split("\n")) {
            Matcher m = LINE.matcher(line.trim());
            if (m.matches()) {
                String fraction = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
                times.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + Long.parseLong(fraction));
                lines.add(m.group(4));
            }
        }
        updateTime(0);
    }

    /** Shows the last line that starts at or before the time (ms). */
    public void updateTime(long time) {
        String current = "";
        for (int i = 0; i < times.size() && times.get(i) <= time; i++) {
            current = lines.get(i);
        }
        setText(current);
    }
}
