package com.jalnotra.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/** Plays the exchange's own video ad (the intent's data) full screen and closes when it ends. */
public class AdViewVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri video = getIntent().getData();
        if (video == null) {
            finish();
            return;
        }
        VideoView view = new VideoView(this);
        setContentView(view);
        view.setOnCompletionListener(mp -> finish());
        view.setOnErrorListener((mp, what, extra) -> {
            finish();
            return true;
        });
        view.setVideoURI(video);
        view.start();
    }
}
