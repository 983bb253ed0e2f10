package com.quaronor.PlayerSingleInstance;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.MediaItem;
import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad pick: an entry applies to the section it names (live TV also to its channel only), only
 * while enabled, and a video or programme entry only for as many items as its ad_unit count.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    @Test
    public void adsGoBySectionChannelEnabledFlagAndCount() {
        AppHost.remoteConfig("{\"ad_config\": {\"ad_data\": ["
                + "{\"type\": \"live_tv\", \"is_enabled\": false, \"pre_roll\": \"https://ads.example/off?ord=\", \"ad_unit\": 5, \"channel_id\": \"ch1\"},"
                + "{\"type\": \"live_tv\", \"is_enabled\": true, \"pre_roll\": \"https://ads.example/ch2?ord=\", \"ad_unit\": 5, \"channel_id\": \"ch2\"},"
                + "{\"type\": \"videos\", \"is_enabled\": true, \"pre_roll\": \"https://ads.example/videos?ord=\", \"ad_unit\": 1},"
                + "{\"type\": \"programs\", \"is_enabled\": true, \"pre_roll\": \"https://ads.example/programs?ord=\", \"ad_unit\": 5}"
                + "]}}");
        LauncherActivity launcher = AppHost.start();
        String base = AppHost.server().url();
        // The landing page's live channel 1: its own entry is disabled, the enabled one is channel 2's.
        assertTrue(AppHost.waitFor(() -> (base + "/hls/live/channel1/playlist.m3u8").equals(AppHost.playing(launcher)), 8000));
        assertNull(adTag(launcher));

        // A video: the videos entry (not the programmes one), once.
        Players.openVideo(launcher, 2);
        assertTrue(AppHost.waitFor(() -> (base + "/vod/1003.mp3").equals(AppHost.playing(launcher)), 3000));
        assertTrue(adTag(launcher), adTag(launcher).matches("https://ads\\.example/videos\\?ord=\\d+"));
        // The next video, played at the end of the first: the count is used up.
        assertTrue(AppHost.waitFor(() -> (base + "/vod/1001.m3u8").equals(AppHost.playing(launcher)), 5000));
        assertNull(adTag(launcher));
    }

    private static String adTag(LauncherActivity launcher) {
        MediaItem.AdsConfiguration ads = launcher.getplayerObj().getCurrentMediaItem().playbackProperties.adsConfiguration;
        return ads == null ? null : ads.adTagUri.toString();
    }
}
