package com.shixin.tool;

import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import app.ui.listener.BackClickListener;
import app.ui.listener.WifiOptionsClickListener;
import standin.RootShell;

public class WifiActivity extends AppCompatActivity {
    /** The saved-network store: Android 11 and later, Android 8 to 10, before Android 8. */
    static final String[] STORES = {"/data/misc/apexdata/com.android.wifi/WifiConfigStore.xml",
            "/data/misc/wifi/WifiConfigStore.xml", "/data/misc/wifi/wpa_supplicant.conf"};
    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi);
        list = findViewById(R.id.list);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (String path : STORES) {
            try {
                items = parse(RootShell.read(path));
                break;
            } catch (Exception e) {
                // no such store on this Android version: try the next
            }
        }
        list.setAdapter(new WifiItemHolder(this, items));
    }

    /** The networks of a WifiConfigStore.xml or a wpa_supplicant.conf, each with "name" and "pass". */
    public static ArrayList<HashMap<String, Object>> parse(String store) throws Exception {
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        HashMap<String, Object> item = null;
        if (store.trim().startsWith("<")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(store));
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("Network")) {
                    items.add(item = newItem());
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("Network")) {
                    item = null;
                } else if (event == XmlPullParser.START_TAG && item != null && parser.getName().equals("string")) {
                    put(item, parser.getAttributeValue(null, "name"), parser.nextText());
                }
            }
        } else {
            for (String line : store.split("\n")) {
                line = line.trim();
                if (line.startsWith("network={")) {
                    items.add(item = newItem());
                } else if (line.equals("}")) {
                    item = null;
                } else if (item != null && line.contains("=")) {
                    put(item, line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
                }
            }
        }
        return items;
    }

    private static HashMap<String, Object> newItem() {
        HashMap<String, Object> item = new HashMap<>();
        item.put("name", "");
        item.put("pass", "");
        return item;
    }

    private static void put(HashMap<String, Object> item, String key, String value) {
        boolean quoted = value.length() > 1 && value.startsWith("\"") && value.endsWith("\"");
        String text = quoted ? value.substring(1, value.length() - 1) : value;
        if (key.equals("SSID") || key.equals("ssid")) {
            if (!quoted) {
                // an unquoted name is its bytes in hex
                byte[] bytes = new byte[value.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
                }
                text = new String(bytes, StandardCharsets.UTF_8);
            }
            item.put("name", text);
        } else if (key.equals("PreSharedKey") || key.equals("psk")) {
            // an unquoted key is the raw 64-hex-digit key, shown as it is
            item.put("pass", text);
        }
    }

    public static class WifiItemHolder extends BaseAdapter {
        public final WifiActivity wifiActivity;
        public final ArrayList<HashMap<String, Object>> items;

        public WifiItemHolder(WifiActivity wifiActivity, ArrayList<HashMap<String, Object>> items) {
            this.wifiActivity = wifiActivity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(wifiActivity).inflate(android.R.layout.simple_list_item_2, parent, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(items.get(position).get("name").toString());
            ((TextView) row.findViewById(android.R.id.text2)).setText(items.get(position).get("pass").toString());
            row.setOnClickListener(new WifiOptionsClickListener(this, position));
            return row;
        }
    }
}
