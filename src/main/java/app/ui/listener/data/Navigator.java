/*
 * Holds the tool names as constants only, one array per directory section plus an empty ninth.
 * Every name here is a key of ItemLauncher's map, which is what turns a name into a screen, so a
 * new tool needs an entry in both.
 */
package app.ui.listener.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool names of the app, in the groups of the tool directory's eight sections.
 */
public final class Navigator {
    public static final String[] firstGroup = {"Base64编码", "RC4加密", "数字上标", "特殊文本", "摩斯电码", "复制文本"};
    public static final String[] secondGroup = {"图片压缩", "幻影坦克", "九宫格切图", "Low图生成"};
    public static final String[] thirdGroup = {"图片圆角", "图片黑白", "图片素描", "图片像素化", "图片文字"};
    public static final String[] fourthGroup = {"影视搜索", "影视搜索Ⅱ", "影视搜索Ⅲ", "影视大全", "影视推荐"};
    public static final String[] fifthGroup = {"头像大全", "精选图片", "网页图片提取", "王者荣耀壁纸"};
    public static final String[] sixthGroup = {"音乐搜索器"};
    public static final String[] seventhGroup = {"亲戚计算器", "WiFi密码查看"};
    public static final String[] eighthGroup = {"Jstc", "Sjyw"};
    /** Tools the sections don't show. */
    public static final String[] ninthGroup = {};

    /** Every tool name, refilled by the search on each change. */
    public static final List<String> allTools = new ArrayList<>();

    private Navigator() {
    }
}
