package com.shixin.tool;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jilumeiyike.androidapp.R;

/** A video's detail with its picture, the shared element of the card that opened it. */
public class Ysxq2Activity extends Ysxq1Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Glide.with(this).load(getIntent().getStringExtra("img")).into((ImageView) findViewById(R.id.image));
    }
}
