/*
 * Checks the launch path: the splash screen copies the remote settings into preferences and waits
 * four seconds. It then starts MainActivity, and the home counter depends on startAdsFlag and on
 * the isClose extra the intent carries. Each test seeds settings through AppHarness before
 * launching. It then advances the clock and starts the captured intent itself, so MainActivity's
 * counter can be read.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** The launcher entry, the remote settings and the splash screen's way to MainActivity. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsSplashForFourSecondsThenMain() throws Exception {
        AppHarness.put("ipl2022/live1", "ipl-2022-match-9");
        Activity splash = AppHarness.launch("SplashScreen");
        assertTrue(splash instanceof SplashScreen);
        assertEquals("ipl-2022-match-9", AdManager.AdsshowPreferences(splash, "live1"));

        // 3900 ms stops 100 ms short of the 4000 ms splash delay, so no intent may be queued yet;
        // the next 100 ms crosses it.
        AppHarness.idleFor(3900);
        assertNull(AppHarness.nextIntent());
        AppHarness.idleFor(100);
        Intent main = AppHarness.nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // startAdsFlag "0": straight to MainActivity, with no isClose extra.
        assertNull(main.getStringExtra("isClose"));
        AppHarness.start(main);
        // With no isClose extra the counter stays at 2, where the isClose "0" path below counts it
        // down to 1.
        assertEquals(2, AppController.showPreferences("homellvideoCount"));
    }

    @Test
    public void remoteSettingsReachThePreferences() throws Exception {
        // LinkedHashMap keeps the insertion order, so the assertions below walk the keys in the
        // order listed.
        Map<String, Object> settings = new LinkedHashMap<>();
        for (String key : new String[] {"aRect", "aRect1", "appOpen", "banner", "banner1", "int1", "int2", "int3",
                "live1", "live2", "live3", "live4", "live5", "live6", "Alink"}) {
            settings.put(key, "new-" + key);
        }
        settings.put("startAdsFlag", "0");
        settings.put("backAdsFlag", "1");
        settings.put("adsCounter", "5");
        settings.put("adscountBack", "4");
        settings.put("refreshtime", "15000");
        AppHarness.put("ipl2022", settings);

        MainActivity main = AppHarness.launchApp();
        for (Map.Entry<String, Object> setting : settings.entrySet()) {
            // The key is the assertion message, so a failure names the setting that did not reach
            // the preferences.
            assertEquals(setting.getKey(), setting.getValue(), AdManager.AdsshowPreferences(main, setting.getKey()));
        }
        // adsCounter "5" reaches homellvideoCount unchanged, since startAdsFlag "0" leaves no
        // entry ad to count down.
        assertEquals(5, AppController.showPreferences("homellvideoCount"));
    }

    @Test
    public void appOpenAdThatFailsToLoadLeadsToMainWithIsCloseZero() throws Exception {
        // startAdsFlag "1" sends the splash down the app-open ad path; when that ad does not load,
        // MainActivity still follows after 4000 ms.
        AppHarness.put("ipl2022/startAdsFlag", "1");
        AppHarness.launch("SplashScreen");
        AppHarness.idleFor(4000);
        Intent main = AppHarness.nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("0", main.getStringExtra("isClose"));

        // isClose "0": MainActivity counts the entry interstitial down.
        AppHarness.start(main);
        assertEquals(1, AppController.showPreferences("homellvideoCount"));
    }
}
