/*
 * Shows one image whose URL comes from the "image" Intent extra, loaded into the image view by
 * Glide below a titled header.
 */
package com.elvino.jiumao.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class ImageActivity extends BaseActivity {
    @BindView(R.id.header) BlueHeaderView header;
    @BindView(R.id.image) ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        header.bind(this);
        header.setTitle("图片详情");
        String imageUrl = getIntent().getStringExtra("image");
        Glide.with(this).load(imageUrl).into(image);
    }
}
