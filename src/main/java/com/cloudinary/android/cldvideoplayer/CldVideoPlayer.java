/*
 * Wraps an ExoPlayer that plays one video and passes playback changes to a VideoEventsManager. The
 * string constructors first build a delivery URL through MediaManager, adding an automatic
 * streaming profile when no transformation is given, while the URL constructor plays the address
 * as given. Both paths end in prepare, which creates the events manager and the player, sets the
 * media item and registers the listener. The listener forwards isPlaying changes and the first
 * ready state to the events manager only while analyticsEnabled is true.
 */
package com.cloudinary.android.cldvideoplayer;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.cloudinary.Transformation;
import com.cloudinary.android.MediaManager;
import com.cloudinary.android.cldvideoplayer.analytics.VideoEventsManager;

import java.net.URL;

public class CldVideoPlayer {

    ExoPlayer player;

    VideoEventsManager eventsManager;

    /**
     * Guards the one-time ready-state report; it is set only inside the analytics branch, so it
     * stays false while analytics is off.
     */
    boolean started = false;

    private  boolean analyticsEnabled = true;

    String videoUrl;

    /**
     * adaptiveStreaming is unboxed in setSource, so passing null throws NullPointerException.
     */
    public CldVideoPlayer(Context context, String videoUrl, Transformation transformation, Boolean adaptiveStreaming) {
        setSource(context, videoUrl, transformation, adaptiveStreaming);
    }

    public CldVideoPlayer(Context context, String videoUrl, Transformation transformation) {
        setSource(context, videoUrl, transformation, true);
    }

    public CldVideoPlayer(Context context, String videoUrl) {
        setSource(context, videoUrl, null, true);
    }

    public CldVideoPlayer(Context context, URL videoUrl) {
        this.videoUrl = videoUrl.toString();
        prepare(context, this.videoUrl);
    }


    private void prepare(Context context, String videoUrl) {
        eventsManager = new VideoEventsManager(context);
        player = new ExoPlayer.Builder(context).build();
        player.g0(MediaItem.fromUri(videoUrl));
        registerListener();
        player.h();
    }

    private void setSource(Context context, String videoUrl, Transformation transformation, Boolean adaptiveStreaming) {
        MediaManager.e().f().e.k("F");
        // The streaming profile is used only when no transformation is given; with (true,
        // someTransformation) the else branch runs, and neither the profile nor the "m3u8"
        // argument is applied.
        if (adaptiveStreaming && transformation == null) {
            Transformation<Transformation> streamingTransformation = new Transformation();
            streamingTransformation.streamingProfile("auto");
            // create streaming video url using the config
            this.videoUrl = MediaManager.e().t().f("video").i(streamingTransformation).d("m3u8").e(videoUrl);
        }
        else {
            this.videoUrl = MediaManager.e().t().f("video").i(transformation).e(videoUrl);
        }
        MediaManager.e().f().e.k("0");
        prepare(context, this.videoUrl);
    }

    private void registerListener() {
        player.i0(new Player.Listener() {
            @Override
            public void S(boolean isPlaying) {
                Player.Listener.super.S(isPlaying);
                if (analyticsEnabled) {
                    if (isPlaying) {
                        eventsManager.e(null);
                    } else {
                        eventsManager.d(null);
                    }
                }
            }
            @Override
            public void t(int state) {
                Player.Listener.super.t(state);
                // Because of !started, this block runs on the first ready state only, and later
                // transitions back to ready are skipped.
                if (state == Player.STATE_READY && !started) {
                    if (analyticsEnabled) {
                        started = true;
                        eventsManager.f(videoUrl, null);
                        // The cast binds before the division, so the millisecond duration is
                        // narrowed to int and then truncated to whole seconds, e.g. 95,500 ms
                        // gives 95.
                        int duration = (int) player.getDuration()/1000;
                        eventsManager.c(duration, null);
                    }
                }
            }
        });
    }
}
