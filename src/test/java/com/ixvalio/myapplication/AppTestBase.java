package com.ixvalio.myapplication;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests run the app under Robolectric on the database replacement, which starts from
 * src/test/resources/base.json (the ipl2022 settings) for each test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void resetDatabase() throws Exception {
        AppHarness.resetDatabase();
    }
}
