package com.quaronor.PlayerSingleInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 16: with an ad_config in remote config, a video of the video list gets the videos section's
 * ad tag; the ads loader stand-in is asked, plays none, and the content plays.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void videoGetsItsSectionsAdTagAndTheContentPlays() throws Exception {
        AppHost.remoteConfig("{\"ad_config\": {\"ad_data\": ["
                + "{\"type\": \"live_tv\", \"is_enabled\": true, \"pre_roll\": \"https://ads.example/live?ord=\", \"ad_unit\": 1, \"channel_id\": \"ch9\"},"
                + "{\"type\": \"videos\", \"is_enabled\": true, \"pre_roll\": \"https://ads.example/videos?ord=\", \"ad_unit\": 2}"
                + "]}}");
        LauncherActivity launcher = AppHost.start();
        String base = AppHost.server().url();
        Players.openVideo(launcher, 3);
        assertTrue(AppHost.waitFor(() -> (base + "/vod/1004.mp3").equals(AppHost.playing(launcher)), 3000));
        SimpleExoPlayer player = launcher.getplayerObj();
        MediaItem item = player.getCurrentMediaItem();
        assertNotNull(item.playbackProperties.adsConfiguration);
        Uri tag = item.playbackProperties.adsConfiguration.adTagUri;
        assertTrue(tag.toString(), tag.toString().matches("https://ads\\.example/videos\\?ord=\\d+"));
        // With a tag the content is wrapped for ads and waits for the loader's answer: it plays
        // only once the loader stand-in was asked and answered no ads.
        assertTrue(AppHost.waitFor(player::isPlaying, 3000));
        assertEquals(0, player.getCurrentTimeline().getPeriod(0, new Timeline.Period()).getAdGroupCount());
        assertFalse(player.isPlayingAd());
    }
}
