/*
 * Maps each tool name to the simple class name of its activity and starts that activity by name.
 * Classes are resolved only at run time, so a renamed activity is not caught by the compiler;
 * startActivity then throws ActivityNotFoundException. The keys match Navigator's groups.
 */
package app.ui.listener.manager;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the screen of a tool name.
 */
public final class ItemLauncher {
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        SCREENS.put("Base64编码", "Base64Activity");
        SCREENS.put("RC4加密", "Rc4Activity");
        SCREENS.put("数字上标", "SxbActivity");
        SCREENS.put("特殊文本", "TswbActivity");
        SCREENS.put("摩斯电码", "MsdmActivity");
        SCREENS.put("复制文本", "MnywActivity");
        SCREENS.put("图片压缩", "TpysActivity");
        SCREENS.put("幻影坦克", "HideActivity");
        SCREENS.put("九宫格切图", "NineActivity");
        SCREENS.put("Low图生成", "LowActivity");
        SCREENS.put("图片圆角", "TpyjActivity");
        SCREENS.put("图片黑白", "TphbActivity");
        // For example, 图片素描 becomes com.shixin.tool.TpsmActivity, the activity UploadRunnable is
        // given.
        SCREENS.put("图片素描", "TpsmActivity");
        SCREENS.put("图片像素化", "TpxsActivity");
        SCREENS.put("图片文字", "TpwzActivity");
        SCREENS.put("影视搜索", "SouActivity");
        SCREENS.put("影视搜索Ⅱ", "Sou1Activity");
        SCREENS.put("影视搜索Ⅲ", "Sou2Activity");
        SCREENS.put("影视大全", "MhysActivity");
        SCREENS.put("影视推荐", "Mhys1Activity");
        SCREENS.put("头像大全", "TxdqActivity");
        SCREENS.put("精选图片", "KstjActivity");
        SCREENS.put("网页图片提取", "WytpActivity");
        SCREENS.put("王者荣耀壁纸", "WzbzActivity");
        SCREENS.put("音乐搜索器", "MusicActivity");
        SCREENS.put("亲戚计算器", "QinActivity");
        SCREENS.put("WiFi密码查看", "WifiActivity");
        SCREENS.put("Jstc", "JstcActivity");
        SCREENS.put("Sjyw", "SjywActivity");
    }

    private ItemLauncher() {
    }

    public static void launch(Context context, String name) {
        // Unknown names, including null, give null from the HashMap and start nothing.
        String screen = SCREENS.get(name);
        if (screen != null) {
            // setClassName(Context, String) takes the package from the context, so every target
            // must belong to this app's package.
            context.startActivity(new Intent().setClassName(context, "com.shixin.tool." + screen));
        }
    }
}
