package com.quaronor.PlayerSingleInstance.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quaronor.AppHost;
import com.quaronor.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * Job 11 and its rule: a new cache_clear_request value from remote config clears the app's cache
 * once; the same value at a later start does not, a newer one does again.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheClearTest {

    @Test
    public void aNewValueClearsTheCacheOnceTheSameValueAgainDoesNot() throws IOException {
        File cached = cache();
        launch("2024-07-01 10:00");
        assertTrue(AppHost.waitFor(() -> !cached.exists(), 2000));
        assertEquals("2024-07-01 10:00", AppPreferences.getCacheClearDateTime());

        File again = cache();
        launch("2024-07-01 10:00");
        AppHost.idle(500);
        assertTrue(again.exists());

        launch("2024-07-02 09:00");
        assertTrue(AppHost.waitFor(() -> !again.exists(), 2000));
        assertEquals("2024-07-02 09:00", AppPreferences.getCacheClearDateTime());
    }

    private static File cache() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        assertTrue(file.createNewFile());
        return file;
    }

    /** A start of the app with this cache_clear_request (read only along with an ad config). */
    private static void launch(String cacheClearRequest) {
        AppHost.remoteConfig("{\"ad_config\": {\"ad_data\": []}, \"cache_clear_request\": \""
                + cacheClearRequest + "\"}");
        AppHost.start();
    }
}
