package com.wondertek.cj_yun;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.drabetro.cloud.NewPublicPlatform.activities.PublicPlatformHotActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsServer;

import static com.wondertek.cj_yun.Screens.*;
import static com.wondertek.cj_yun.StartApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HotTest {

    @Test
    public void ranksAccountsAndOpensTheTappedOnesHome() throws Exception {
        CmsServer.stop();
        Activity activity = Robolectric.buildActivity(PublicPlatformHotActivity.class).setup().get();
        waitFor(() -> texts(activity).contains(activity.getString(R.string.load_fail_retry)));
        startServer();
        activity.findViewById(R.id.loading_view).performClick();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // the range header, then the accounts that have articles
        waitFor(() -> list.getCount() == 1 + 8);
        assertTrue(texts(activity).contains("Reads from 2026-12-01 to 2026-12-15"));
        tapRow(list, 1);
        Intent first = started(activity);
        assertEquals(PublicPlatformDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("1", first.getStringExtra("accountid"));
        tapRow(list, 8);
        assertEquals("5", started(activity).getStringExtra("accountid"));
    }
}
