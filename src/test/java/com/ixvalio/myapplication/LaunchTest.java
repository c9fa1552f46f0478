package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixvalio.myapplication.Ads.AdManager;

import org.junit.Test;

/** J1: the launcher entry, the remote settings and the splash screen's way to MainActivity. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsSplashForFourSecondsThenMain() throws Exception {
        AppHarness.put("ipl2022/live1", "ipl-2022-match-9");
        Activity splash = AppHarness.launch("SplashScreen");
        assertTrue(splash instanceof SplashScreen);
        assertEquals("ipl-2022-match-9", AdManager.AdsshowPreferences(splash, "live1"));

        AppHarness.idleFor(3900);
        assertNull(AppHarness.nextIntent());
        AppHarness.idleFor(100);
        Intent main = AppHarness.nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // startAdsFlag "0": straight to MainActivity, with no isClose extra.
        assertNull(main.getStringExtra("isClose"));
    }
}
