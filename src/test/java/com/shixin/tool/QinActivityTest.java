package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jilumeiyike.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QinActivityTest {

    private static void click(QinActivity qin, int... buttons) {
        for (int button : buttons) {
            qin.findViewById(button).performClick();
        }
    }

    private static void assertState(QinActivity qin, String display, String chain, String result) {
        assertEquals(display, qin.display.getText().toString());
        assertEquals(chain, qin.sequence.get(0));
        assertEquals(result, qin.result.getText().toString());
    }

    /** After a male relative the 丈夫 side is off and the other side on; after a female one the reverse. */
    private static void assertMale(QinActivity qin, boolean male) {
        assertEquals(!male, qin.pager.isEnabled());
        assertEquals(!male, qin.historyLayout.isEnabled());
        assertEquals(male, qin.inputLayout.isEnabled());
        assertEquals(male, qin.resultLayout.isEnabled());
    }

    @Test
    public void chainsGiveTermsAndDeleteRestores() {
        QinActivity qin = TestViews.open("亲戚计算器", QinActivity.class);
        assertState(qin, "我", "", "");
        click(qin, R.id.father, R.id.mother);
        assertState(qin, "我的爸爸的妈妈", "f,m", "奶奶");
        click(qin, R.id.okButton);
        assertState(qin, "我的爸爸", "f", "爸爸");
        assertEquals(false, qin.pager.isEnabled());
        click(qin, R.id.mother, R.id.pager, R.id.father);
        assertState(qin, "我的爸爸的妈妈的丈夫的爸爸", "f,m,h,f", "曾祖父");
        click(qin, R.id.okButton, R.id.okButton);
        assertState(qin, "我的爸爸的妈妈", "f,m", "奶奶");
        assertEquals(true, qin.pager.isEnabled());
        click(qin, R.id.okButton, R.id.okButton);
        assertState(qin, "我", "", "");
    }

    @Test
    public void everyShortChainHasATerm() {
        int[] buttons = {R.id.father, R.id.mother, R.id.pager, R.id.son, R.id.olderSister, R.id.youngerSister};
        for (int first : buttons) {
            for (int second : buttons) {
                QinActivity qin = Robolectric.setupActivity(QinActivity.class);
                click(qin, first);
                if (qin.findViewById(second).isEnabled()) {
                    click(qin, second);
                    assertNotEquals(qin.sequence.get(0), "关系太远，算不出来", qin.result.getText().toString());
                }
            }
        }
        String[][] chains = {{"我的爸爸的姐姐的丈夫", "姑父"}, {"我的妈妈的妹妹的儿子", "表哥/表弟"},
                {"我的爸爸的爸爸的姐姐", "姑奶奶"}, {"我的爸爸的妈妈的妈妈", "曾外祖母"}, {"我的儿子的儿子的儿子", "曾孙"},
                {"我的丈夫的姐姐", "大姑子"}, {"我的爸爸的儿子", "哥哥/弟弟/自己"}, {"我的姐姐的妹妹", "姐姐/妹妹/自己"},
                {"我的儿子的姐姐", "女儿"}, {"我的妈妈的丈夫的妹妹的丈夫", "姑父"}, {"我的爸爸的爸爸的儿子的儿子", "关系太远，算不出来"}};
        String names = "爸爸妈妈丈夫儿子姐姐妹妹";
        for (String[] chain : chains) {
            QinActivity qin = TestViews.open("亲戚计算器", QinActivity.class);
            for (int i = 2; i < chain[0].length(); i += 3) {
                View button = qin.findViewById(buttons[names.indexOf(chain[0].substring(i, i + 2)) / 2]);
                assertTrue(chain[0], button.isEnabled());
                button.performClick();
            }
            assertEquals(chain[0], qin.display.getText().toString());
            assertEquals(chain[0], chain[1], qin.result.getText().toString());
        }
    }

    @Test
    public void buttonsToggleThePartnerSide() {
        QinActivity qin = Robolectric.setupActivity(QinActivity.class);
        int[] female = {R.id.mother, R.id.olderSister, R.id.youngerSister};
        int[] male = {R.id.father, R.id.son, R.id.pager};
        for (int i = 0; i < 3; i++) {
            click(qin, female[i]);
            assertMale(qin, false);
            click(qin, male[i]);
            assertMale(qin, true);
        }
        assertState(qin, "我的妈妈的爸爸的姐姐的儿子的妹妹的丈夫", "m,f,os,s,ls,h", "关系太远，算不出来");
    }

    @Test
    public void appendingStopsAt22Characters() {
        QinActivity qin = Robolectric.setupActivity(QinActivity.class);
        for (int i = 0; i < 8; i++) {
            click(qin, R.id.son);
        }
        assertEquals(22, qin.expression.length());
        assertEquals(7, qin.sequence.size);
        click(qin, R.id.mother, R.id.olderSister, R.id.youngerSister);
        assertEquals(22, qin.display.getText().length());
    }
}
