/*
 * Stacks a VideoView under a cover ImageView, so the item's thumbnail hides the video until the
 * player reports its first rendered frame. setCurrentVideo must run first, because start and
 * onLayoutReady do nothing while no item is set. When playback completes or fails, the play-next
 * listener receives the item that just ended, so the caller can choose the following one. reset
 * and release stop playback and clear that item, and release also drops the listener.
 */
package quanodor;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Plays a cached preview video muted over its list item, showing the item's thumbnail until the first frame. */
public class VideoPlayerView extends FrameLayout {
    private final VideoView videoView;
    private final ImageView coverView;
    private VideoItem currentVideo;
    private Function1<? super VideoItem, Unit> playNextListener;

    public VideoPlayerView(Context context) {
        super(context);
        videoView = new VideoView(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The cover is added second, so it sits above the video and hides it while visible.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Zeroing both channels on every prepare keeps each preview muted.
                player.setVolume(0f, 0f);
                player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            coverView.setVisibility(View.GONE);
                        }
                        // Returning false leaves every info event unconsumed by this listener; it
                        // only reacts to the start of rendering.
                        return false;
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                playNext();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                playNext();
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not also report completion; the next item is requested instead.
                return true;
            }
        });
    }

    private void playNext() {
        Function1<? super VideoItem, Unit> listener = playNextListener;
        if (listener != null) {
            listener.invoke(currentVideo);
        }
    }

    public void setPlayNextListener(Function1<? super VideoItem, Unit> listener) {
        this.playNextListener = listener;
    }

    public void setCurrentVideo(VideoItem video) {
        this.currentVideo = video;
        coverView.setImageDrawable(video.getCover());
        // The cover is shown again for each new item, so no frame of the previous video appears
        // before the new one renders.
        coverView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(video.getLocalPath());
    }

    public void start() {
        if (currentVideo != null) {
            videoView.start();
        }
    }

    /** The view has its final size: restart the video so that it fills it. */
    public void onLayoutReady() {
        if (currentVideo != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pause() {
        videoView.pause();
    }

    public void reset() {
        videoView.stopPlayback();
        coverView.setVisibility(View.VISIBLE);
        // The cover stays visible after reset, so the next item starts from its thumbnail.
        currentVideo = null;
    }

    public void release() {
        videoView.stopPlayback();
        playNextListener = null;
        currentVideo = null;
    }
}
