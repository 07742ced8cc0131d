/*
 * Holds the state of the low-quality picture tool. The pick button opens the gallery with request
 * code 101, and onActivityResult keeps the loaded bitmap in selectedImage and shows it.
 * GenerateClickListener and SaveClickListener get the activity and work on its public fields. They
 * read selectedImage, lowImage and the generated flag that onActivityResult resets.
 */
package com.shixin.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import app.ui.listener.BackClickListener;
import app.ui.listener.GenerateClickListener;
import app.ui.listener.SaveClickListener;
import app.ui.listener.util.HtmlUtils;

/** Low图: a picked picture made low-quality (a JPEG of quality 5), shown and saved. */
public class LowActivity extends AppCompatActivity {
    public Intent pickIntent;
    public Bitmap selectedImage;
    public Bitmap lowImage;
    public boolean generated;
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.low);
        pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imageView = findViewById(R.id.image);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        // Only request code 101 is handled in onActivityResult, so the two must stay the same.
        findViewById(R.id.pick).setOnClickListener(v -> startActivityForResult(pickIntent, 101));
        findViewById(R.id.generate).setOnClickListener(new GenerateClickListener(this));
        findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            selectedImage = HtmlUtils.loadBitmap(this, data.getDataString());
            // Clearing the earlier result on every new pick means lowImage and generated never
            // describe a previous picture.
            lowImage = null;
            generated = false;
            imageView.setImageBitmap(selectedImage);
        }
    }
}
