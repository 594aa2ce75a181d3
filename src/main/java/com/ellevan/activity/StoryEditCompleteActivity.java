/*
 * Shows a saved story: its path comes in as an intent extra, Glide loads it as the preview, and
 * the two buttons either send the file to the share picker or close the screen.
 */
package com.ellevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;

import defPackage.SharePickActivity;

import java.io.File;
import java.util.ArrayList;

import quanodor.BaseActivity;
import quanodor.StringDecryptor;

/** Shown when a story has been saved: the saved file, a share button and a done button. */
public final class StoryEditCompleteActivity extends BaseActivity {
    /**
     * Null when the intent carried no path; the preview and the share handler both check for that.
     */
    private String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_story_edit_complete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra's key is produced by StringDecryptor at run time.
        filePath = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        ImageView preview = findViewById(R.id.iv_story_complete_preview);
        if (filePath != null) {
            Glide.with(this).load(new File(filePath)).into(preview);
        }
        TextView share = findViewById(R.id.tv_story_complete_share);
        share.setText(R.string.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareStory();
            }
        });
        TextView done = findViewById(R.id.tv_story_complete_done);
        done.setText(R.string.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void shareStory() {
        // Also stops if the file has been removed since it was saved.
        if (filePath == null || !new File(filePath).exists()) {
            return;
        }
        ArrayList<String> files = new ArrayList<>();
        files.add(filePath);
        // Only a ".mp4" suffix marks a video, compared lower-cased under Locale.US, so "CLIP.MP4"
        // counts and ".mov" does not.
        boolean isVideo = filePath.toLowerCase(java.util.Locale.US).endsWith(".mp4");
        // The picker gets a one-file list.
        startActivity(SharePickActivity.createIntent(this, files, isVideo, null));
    }
}
