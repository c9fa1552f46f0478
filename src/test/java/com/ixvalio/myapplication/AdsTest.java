/*
 * Checks the app's ad pacing: the interstitial countdowns on entry and on back, the alternation of
 * native ad units and the app-open load at process start. Each test writes ad settings through
 * AppHarness.put, launches the app and drives screens, then reads the counters back through
 * AppController.showPreferences. The two Robolectric shadows record every native and app-open unit
 * id into static lists, which are cleared before each test so that only ids from that test are
 * counted. The app-open shadow then calls the real load through the reflector interface.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixvalio.myapplication.Ads.AppController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The interstitial countdowns on entry and on back, the native-ad unit rotation and the
 * app-open manager, against the ads stand-in (whose loads the shadows below only note down).
 */
@Config(shadows = {AdsTest.NotedAdLoader.class, AdsTest.NotedAppOpenAd.class})
public class AdsTest extends AppTestBase {

    // Static because Robolectric creates the shadow instances, not the test, so the shadows can
    // only reach shared lists; they survive across tests, hence forget().
    static final List<String> nativeUnits = new ArrayList<>();
    static final List<String> appOpenUnits = new ArrayList<>();

    @Before
    public void forget() {
        // Clearing here, rather than in the @After hook of AppTestBase, also covers the first test
        // of the run.
        nativeUnits.clear();
        appOpenUnits.clear();
    }

    @Test
    public void entryInterstitialCountsDownFromAdsCounter() throws Exception {
        // With a counter of 3, the recorded values go 3 after launch, then 2, 1 and 0 over three
        // openings, and back to 3 on the fourth, so the count restarts from adsCounter once it has
        // reached 0.
        AppHarness.put("ipl2022/adsCounter", "3");
        MainActivity main = AppHarness.launchApp();
        List<Integer> counts = new ArrayList<>();
        counts.add(AppController.showPreferences("homellvideoCount"));
        for (int i = 0; i < 4; i++) {
            PointsTable table = openPointsTable(main);
            counts.add(AppController.showPreferences("homellvideoCount"));
            table.onBackPressed();
        }
        assertEquals(Arrays.asList(3, 2, 1, 0, 3), counts);
    }

    // Two backs with the flag on take the count to 2 and then 1; with the flag off a third back
    // leaves it at 1, and the screen finishes every time.
    @Test
    public void backInterstitialCountsDownOnlyWithBackAdsFlagAndAlwaysFinishes() throws Exception {
        AppHarness.put("ipl2022/backAdsFlag", "1");
        MainActivity main = AppHarness.launchApp();
        PointsTable table = openPointsTable(main);
        table.onBackPressed();
        assertTrue(table.isFinishing());
        assertEquals(2, AppController.showPreferences("backllvideoCount"));

        table = openPointsTable(main);
        table.onBackPressed();
        assertTrue(table.isFinishing());
        assertEquals(1, AppController.showPreferences("backllvideoCount"));

        AppHarness.put("ipl2022/backAdsFlag", "0");
        table = openPointsTable(main);
        table.onBackPressed();
        assertTrue(table.isFinishing());
        assertEquals(1, AppController.showPreferences("backllvideoCount"));
    }

    @Test
    public void backFinishesTheScreenAfterAdscountBackIsLowered() throws Exception {
        // With adscountBack 5 the first back leaves the count at 5; after lowering the setting to
        // 2 the next back gives 1, following the new setting rather than going on from 5 to 4.
        AppHarness.put("ipl2022/backAdsFlag", "1");
        AppHarness.put("ipl2022/adscountBack", "5");
        MainActivity main = AppHarness.launchApp();
        openPointsTable(main).onBackPressed();
        assertEquals(5, AppController.showPreferences("backllvideoCount"));

        AppHarness.put("ipl2022/adscountBack", "2");
        PointsTable table = openPointsTable(main);
        table.onBackPressed();
        assertTrue(table.isFinishing());
        assertEquals(1, AppController.showPreferences("backllvideoCount"));
    }

    @Test
    public void settingsWithoutTheirNumbersKeepTheLastOnes() throws Exception {
        AppHarness.put("ipl2022/backAdsFlag", "1");
        MainActivity main = AppHarness.launchApp();
        // Deleting the settings after launch checks that the values already read stay in use: the
        // entry count still steps to 1 and the back count to 2.
        AppHarness.put("ipl2022/adsCounter", null);
        AppHarness.put("ipl2022/adscountBack", null);
        AppHarness.put("ipl2022/refreshtime", null);

        PointsTable table = openPointsTable(main);
        assertEquals(1, AppController.showPreferences("homellvideoCount"));
        table.onBackPressed();
        assertTrue(table.isFinishing());
        assertEquals(2, AppController.showPreferences("backllvideoCount"));
        // Opening the live-match screen with refreshtime gone must not throw; the test has no
        // assertion beyond that.
        AppHarness.click(main, R.id.btn_livematch);
        AppHarness.next();
    }

    @Test
    public void nativeAdUnitsAlternate() throws Exception {
        MainActivity main = AppHarness.launchApp();
        // Two round trips to the points table load enough native ads to see each kind cycle.
        openPointsTable(main).onBackPressed();
        openPointsTable(main).onBackPressed();

        List<String> banners = new ArrayList<>();
        List<String> rects = new ArrayList<>();
        for (String unit : nativeUnits) {
            (unit.startsWith("native-banner") ? banners : rects).add(unit);
        }
        // Each kind must alternate its two units from the start: position i expects suffix i % 2,
        // so the third banner is native-banner-0 and the second rect native-rect-1.
        assertTrue(banners.size() >= 3 && rects.size() >= 2);
        for (int i = 0; i < banners.size(); i++) {
            assertEquals("native-banner-" + (i % 2), banners.get(i));
        }
        for (int i = 0; i < rects.size(); i++) {
            assertEquals("native-rect-" + (i % 2), rects.get(i));
        }
    }

    @Test
    public void processStartAsksForAnAppOpenAd() throws Exception {
        AppHarness.launchApp();
        // The process lifecycle exists because AppHarness.installProviders sets up the manifest's
        // providers; it is cast to drive its events by hand.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Cleared after ON_STOP so that a unit loaded during launch cannot satisfy the check; only
        // a load triggered by the ON_START return counts.
        appOpenUnits.clear();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(appOpenUnits.contains("app-open-0"));
    }

    // Taps the home shortcut and starts the screen the app asked for, returning it so the caller
    // can press back on it.
    private static PointsTable openPointsTable(MainActivity main) throws Exception {
        AppHarness.click(main, R.id.btn_pt);
        return AppHarness.next();
    }

    @Implements(AdLoader.Builder.class)
    public static class NotedAdLoader {

        @Implementation
        protected void __constructor__(Context context, String adUnitId) {
            // Only the unit id is recorded, so nativeUnits lists every loader the app builds in
            // creation order.
            nativeUnits.add(adUnitId);
        }
    }

    @Implements(AppOpenAd.class)
    public static class NotedAppOpenAd {

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                AppOpenAd.AppOpenAdLoadCallback loadCallback) {
            appOpenUnits.add(adUnitId);
            // Calls the unshadowed AppOpenAd.load through the reflector, so the app still gets its
            // usual load behaviour; calling load directly here would re-enter this shadow.
            reflector(Loader.class).load(context, adUnitId, adRequest, orientation, loadCallback);
        }
    }

    @ForType(AppOpenAd.class)
    interface Loader {

        @Static
        @Direct
        void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                AppOpenAd.AppOpenAdLoadCallback loadCallback);
    }
}
