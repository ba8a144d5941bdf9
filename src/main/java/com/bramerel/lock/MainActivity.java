/*
 * Shows three labels, and each one starts GalleryActivity with a different "folderType" extra:
 * "Photos", "Videos" or "Voices". ImageDisplayActivity compares folderType against these exact
 * strings, so a renamed value must be changed there too.
 */
package com.bramerel.lock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Home screen: Photos, Videos and Voices each open the gallery of that type. It also hosts the
 * FirstFragment / SecondFragment navigation.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.txtPhotos)
    public TextView txtPhotos;
    @BindView(R.id.txtVideos)
    public TextView txtVideos;
    @BindView(R.id.txtVoices)
    public TextView txtVoices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        txtPhotos.setOnClickListener(view -> openGallery("Photos"));
        txtVideos.setOnClickListener(view -> openGallery("Videos"));
        txtVoices.setOnClickListener(view -> openGallery("Voices"));
    }

    /**
     * Each tap starts a new GalleryActivity; the only data it passes is the type string.
     */
    public void openGallery(String folderType) {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("folderType", folderType);
        startActivity(intent);
    }
}
