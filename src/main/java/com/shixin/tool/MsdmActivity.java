/*
 * Morse code tool screen. The encode and decode buttons get listeners holding the activity, which
 * exposes its input, layout and result views as public fields. Converter and SearchHelper do the
 * actual conversion. Both rely on LETTERS and CODES being parallel: the character at index i in
 * LETTERS has the code at index i in CODES. Adding a character means adding its code at the same
 * position in both.
 */
package com.shixin.tool;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jilumeiyike.androidapp.R;

import java.util.Arrays;
import java.util.List;

import app.ui.listener.BackPressListener;
import app.ui.listener.InputConvertListener;
import app.ui.listener.MsdmSearchListener;

public class MsdmActivity extends AppCompatActivity {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Thirty-six codes in LETTERS order. For example, 'S' is at index 18, and CODES.get(18) is
     * "...".
     */
    private static final List<String> CODES = Arrays.asList(".-", "-...", "-.-.", "-..", ".", "..-.", "--.",
            "....", "..", ".---", "-.-", ".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-",
            "...-", ".--", "-..-", "-.--", "--..", "-----", ".----", "..---", "...--", "....-", ".....",
            "-....", "--...", "---..", "----.");

    public TextInputEditText inputEdit;
    public TextInputLayout inputLayout;
    public TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msdm);
        inputEdit = findViewById(R.id.inputEdit);
        inputLayout = findViewById(R.id.inputLayout);
        resultText = findViewById(R.id.resultText);
        findViewById(R.id.back).setOnClickListener(new BackPressListener(this));
        findViewById(R.id.encode).setOnClickListener(new InputConvertListener(this));
        findViewById(R.id.decode).setOnClickListener(new MsdmSearchListener(this));
    }

    /** Text to Morse code: one code a character, separated by spaces; a space becomes "/". */
    public static class Converter {
        public String convert(String text) {
            StringBuilder out = new StringBuilder();
            // The text is upper-cased first, so "sos" and "SOS" both encode to "... --- ...".
            // Empty input gives "".
            for (char c : text.toUpperCase().toCharArray()) {
                int i = LETTERS.indexOf(c);
                // A space is added before every piece except the first. Characters that are
                // neither space nor in LETTERS, such as '?', pass through unchanged; for example,
                // "a b" becomes ".- / -...".
                out.append(out.length() == 0 ? "" : " ").append(c == ' ' ? "/" : i < 0 ? String.valueOf(c) : CODES.get(i));
            }
            return out.toString();
        }
    }

    /** Morse code to text: the codes separated by spaces, "/" a space. */
    public static class SearchHelper {
        public String convert(String morse) {
            StringBuilder out = new StringBuilder();
            // Runs of whitespace split the input, and trimming first stops a leading space from
            // making an empty first token. Empty input yields one empty token, which is kept as it
            // is, so the result is "".
            for (String code : morse.trim().split("\\s+")) {
                int i = CODES.indexOf(code);
                // Known codes become uppercase letters or digits, and unknown tokens are kept as
                // they are. For example, ".- / -..." becomes "A B".
                out.append(code.equals("/") ? " " : i < 0 ? code : String.valueOf(LETTERS.charAt(i)));
            }
            return out.toString();
        }
    }
}
