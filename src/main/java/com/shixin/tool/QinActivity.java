/*
 * Works out the Chinese kinship term for a chain of relatives entered by tapping buttons. The
 * listeners are each given this activity and work on its public state: expression is the text
 * updateDisplay shows, sequence holds the relation codes in order, history holds QinList copies,
 * and lastCode is the last code added. refresh turns sequence into a term through term, which
 * shortens the chain with STEPS and then looks it up in TERMS. The static helpers take the
 * activity as an argument so callers outside the class can use them.
 */
package com.shixin.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import java.util.ArrayList;
import java.util.Stack;

import app.ui.listener.AltNameAppendClickListener;
import app.ui.listener.AppendMotherSuffixListener;
import app.ui.listener.AppendSonSuffixListener;
import app.ui.listener.InputAppendListener;
import app.ui.listener.NameAppendClickListener;
import app.ui.listener.QinAddClickListener;
import app.ui.listener.QinDeleteClickListener;
import app.ui.listener.QinSuffixClickListener;

/**
 * Kinship calculator: the buttons build a chain of relatives ("我的爸爸的妈妈…") and the term of the
 * chain is shown. The four toggled views are the partner side that a male or female relative rules out.
 */
public class QinActivity extends AppCompatActivity {
    /** Pairs of steps that name a shorter chain: 妈妈的丈夫 is 爸爸, a sister's parents are one's own. */
    private static final String[] STEPS = {"m,h", "f", "os,f", "f", "os,m", "m", "ls,f", "f", "ls,m", "m",
            "h,s", "s", "os,os", "os", "ls,ls", "ls"};
    /**
     * Pairs of chain and term. A chain missing from this list gets the too-distant reply. Terms
     * joined by a slash cover chains that can mean more than one person; f,s, for example, is a
     * brother or oneself.
     */
    private static final String[] TERMS = {"f", "爸爸", "m", "妈妈", "h", "丈夫", "s", "儿子", "os", "姐姐",
            "ls", "妹妹", "f,f", "爷爷", "f,m", "奶奶", "m,f", "外公", "m,m", "外婆", "h,f", "公公", "h,m", "婆婆",
            "s,s", "孙子", "os,h", "姐夫", "ls,h", "妹夫", "f,os", "姑姑", "f,ls", "姑姑", "m,os", "姨妈",
            "m,ls", "姨妈", "os,s", "外甥", "ls,s", "外甥", "f,s", "哥哥/弟弟/自己", "m,s", "哥哥/弟弟/自己",
            "h,os", "大姑子", "h,ls", "小姑子", "s,f", "丈夫/自己", "s,m", "妻子/自己", "s,os", "女儿", "s,ls", "女儿",
            "os,ls", "姐姐/妹妹/自己", "ls,os", "姐姐/妹妹/自己", "f,f,f", "曾祖父", "f,f,m", "曾祖母",
            "f,m,f", "曾外祖父", "f,m,m", "曾外祖母", "m,f,f", "外曾祖父", "m,f,m", "外曾祖母", "m,m,f", "外曾外祖父",
            "m,m,m", "外曾外祖母", "f,f,os", "姑奶奶", "f,f,ls", "姑奶奶", "f,m,os", "姨奶奶", "f,m,ls", "姨奶奶",
            "m,f,os", "姑外婆", "m,f,ls", "姑外婆", "m,m,os", "姨外婆", "m,m,ls", "姨外婆", "f,f,s", "伯父/叔叔/爸爸",
            "f,m,s", "伯父/叔叔/爸爸", "m,f,s", "舅舅", "m,m,s", "舅舅", "f,os,h", "姑父", "f,ls,h", "姑父",
            "m,os,h", "姨父", "m,ls,h", "姨父", "f,os,s", "表哥/表弟", "f,ls,s", "表哥/表弟", "m,os,s", "表哥/表弟",
            "m,ls,s", "表哥/表弟", "f,s,s", "侄子/儿子", "m,s,s", "侄子/儿子", "os,s,s", "外甥孙", "ls,s,s", "外甥孙",
            "s,s,s", "曾孙"};

    /**
     * Starts as 我 and is shown on the display from onCreate on.
     */
    public StringBuilder expression = new StringBuilder("我");
    public Stack<QinList> history = new Stack<>();
    public QinList sequence = new QinList();
    /**
     * Null until a relative is added, and isLastMale is false while it is null.
     */
    public String lastCode;
    public TextView display;
    public TextView result;
    public Button okButton;
    public View pager;
    public View inputLayout;
    public View resultLayout;
    public View historyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qin);
        display = findViewById(R.id.display);
        result = findViewById(R.id.result);
        okButton = findViewById(R.id.okButton);
        pager = findViewById(R.id.pager);
        inputLayout = findViewById(R.id.inputLayout);
        resultLayout = findViewById(R.id.resultLayout);
        historyLayout = findViewById(R.id.historyLayout);
        findViewById(R.id.father).setOnClickListener(new QinSuffixClickListener(this));
        findViewById(R.id.mother).setOnClickListener(new AppendMotherSuffixListener(this));
        pager.setOnClickListener(new QinAddClickListener(this));
        inputLayout.setOnClickListener(new InputAppendListener(this));
        findViewById(R.id.son).setOnClickListener(new AppendSonSuffixListener(this));
        findViewById(R.id.olderSister).setOnClickListener(new AltNameAppendClickListener(this));
        findViewById(R.id.youngerSister).setOnClickListener(new NameAppendClickListener(this));
        okButton.setOnClickListener(new QinDeleteClickListener(this));
        // Shows the starting 我 before any tap.
        updateDisplay(this);
    }

    public static void updateDisplay(QinActivity activity) {
        activity.display.setText(activity.expression);
    }

    public static void enableView(QinActivity activity, View view) {
        view.setEnabled(true);
    }

    public static void disableView(QinActivity activity, View view) {
        view.setEnabled(false);
    }

    /** Shows the term of the chain. */
    public void refresh() {
        // An empty chain shows nothing, instead of the too-distant reply that term would give for
        // it.
        result.setText(sequence.size == 0 ? "" : term(sequence.get(0)));
    }

    /** Whether the last relative (lastCode) is male, so the wife side is the one to offer. */
    public boolean isLastMale() {
        // Calling equals on the literal keeps a null lastCode false instead of throwing.
        return "f".equals(lastCode) || "h".equals(lastCode) || "s".equals(lastCode);
    }

    /** The term of a comma-joined chain, reduced pair by pair until no step applies. */
    static String term(String chain) {
        // The commas on both ends make every code a whole token. ,s, then never matches inside
        // ,os, or ,ls,, and the first and last codes match just like the middle ones.
        String padded = "," + chain + ",";
        String before;
        // Repeats until a pass changes nothing, because one replacement can form a new pair;
        // ,m,h,f, becomes ,f,f, on the first pass.
        do {
            before = padded;
            for (int i = 0; i < STEPS.length; i += 2) {
                // replace skips overlapping matches, because neighbouring tokens share a comma.
                // ,os,os,os, becomes ,os,os, on one pass and ,os, on the next.
                padded = padded.replace("," + STEPS[i] + ",", "," + STEPS[i + 1] + ",");
            }
        } while (!padded.equals(before));
        // Strips the padding commas again. A leftover ,f,f, gives f,f, which TERMS names 爷爷.
        String reduced = padded.substring(1, padded.length() - 1);
        for (int i = 0; i < TERMS.length; i += 2) {
            if (TERMS[i].equals(reduced)) {
                return TERMS[i + 1];
            }
        }
        // Reached by any reduced chain that is not in TERMS, including an empty one.
        return "关系太远，算不出来";
    }

    /** The chain of relation codes; the history keeps copies of it. */
    public static class QinList {
        private final ArrayList<String> codes;
        /**
         * add and removeLast keep this equal to codes.size(), and get reads only up to it.
         */
        public int size;

        public QinList() {
            codes = new ArrayList<>();
        }

        public QinList(QinList other) {
            // Builds a new ArrayList, so the copy and the original can change independently.
            codes = new ArrayList<>(other.codes);
            size = other.size;
        }

        public void add(String code) {
            codes.add(code);
            size = codes.size();
        }

        public void removeLast() {
            // Removing from an empty chain does nothing instead of throwing.
            if (size > 0) {
                codes.remove(--size);
            }
        }

        /** The codes from the given step on, comma-joined. */
        public String get(int from) {
            // from must be between 0 and size; at size the result is an empty string.
            return String.join(",", codes.subList(from, size));
        }
    }
}
