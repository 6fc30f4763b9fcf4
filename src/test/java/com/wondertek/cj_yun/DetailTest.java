package com.wondertek.cj_yun;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.wondertek.cj_yun.Screens.*;
import static com.wondertek.cj_yun.StartApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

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
        idle();
        return fetch(loadedUrl(activity.getSupportFragmentManager().findFragmentById(R.id.link_content)));
    }
}
