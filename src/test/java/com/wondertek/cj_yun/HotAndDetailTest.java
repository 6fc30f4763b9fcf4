/*
 * Drives the hot ranking screen and the three detail screens under Robolectric against the local
 * CmsServer. The first test stops the server so the hot screen's first load fails. It then
 * restarts the server, taps the retry view, checks the ranked list and reads the intents that row
 * taps start. The second test builds each detail screen from a bare intent. It fetches the URL its
 * link fragment loaded, so the check reads the page the server answers for that URL.
 */
package com.wondertek.cj_yun;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.drabetro.cloud.NewPublicPlatform.activities.PublicPlatformHotActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cmsserver.CmsServer;

import static com.wondertek.cj_yun.Screens.*;
import static com.wondertek.cj_yun.StartApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HotAndDetailTest {

    @Test
    public void ranksAccountsAndOpensTheTappedOnesHome() throws Exception {
        // Stopping before the screen is built makes its first request fail, so the retry text has
        // to show before the server comes back.
        CmsServer.stop();
        Activity activity = Robolectric.buildActivity(PublicPlatformHotActivity.class).setup().get();
        waitFor(() -> texts(activity).contains(activity.getString(R.string.load_fail_retry)));
        startServer();
        // Once the loading view shows the failure text it acts as the retry button.
        activity.findViewById(R.id.loading_view).performClick();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // the range header, then the accounts that have articles
        waitFor(() -> list.getCount() == 1 + 8);
        assertTrue(texts(activity).contains("Reads from 2026-12-01 to 2026-12-15"));
        // Row 0 is the range header, so row 1 is the account with the most reads; the hot screen
        // sends its id as a string extra.
        tapRow(list, 1);
        Intent first = started(activity);
        assertEquals(PublicPlatformDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("1", first.getStringExtra("accountid"));
        // Row 8 is the last ranked account, the one with the fewest reads among those shown.
        tapRow(list, 8);
        assertEquals("5", started(activity).getStringExtra("accountid"));
    }

    @Test
    public void detailScreensShowTheChosenRecord() throws Exception {
        startServer();
        // the hot screen sends the account id as a text, the account lists as a number
        assertTrue(page(new Intent().putExtra("accountid", "5"), PublicPlatformDetailActivity.class).contains("Library Hub"));
        assertTrue(page(new Intent().putExtra("accountid", 5), PublicPlatformDetailActivity.class).contains("Library Hub"));
        assertTrue(page(new Intent().putExtra("contentid", "117"), PlatformNewsDetailActivity.class).contains("Christmas market opens"));
        assertTrue(page(new Intent().putExtra("faqid", "201"), PlatformQaDetailActivity.class).contains("How to send a tip?"));
    }

    /**
     * The page the screen shows for intent, as the server answers it.
     */
    private static String page(Intent intent, Class<? extends FragmentActivity> screen) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        FragmentActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A single idle pass is expected to be enough for the link fragment to have loaded its
        // URL.
        idle();
        // If the server has no record for the id it answers 404, and the stream opened in fetch
        // then throws, failing the test.
        return fetch(loadedUrl(activity.getSupportFragmentManager().findFragmentById(R.id.link_content)));
    }
}
