/*
 * Covers the Q&A tab of the platform screen at 20 FAQs a page. It checks how a failed later page
 * and a failed first page are shown. It also checks that a request whose screen is destroyed
 * before the answer arrives adds no rows. The server is stopped and restarted mid-test to make
 * single requests fail, and waitFor drives the main looper until the expected count or text shows.
 */
package com.wondertek.cj_yun;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.activities.PublicPlatformActivity;
import com.drabetro.cloud.NewPublicPlatform.fragments.NewPublicPlatformQAFragment;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsServer;

import static com.wondertek.cj_yun.Screens.*;
import static com.wondertek.cj_yun.StartApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QaTest {

    @Test
    public void qaTabPagesFaqsAndKeepsRowsWhenALaterPageFails() throws Exception {
        Activity activity = launch(PublicPlatformActivity.class);
        activity.findViewById(R.id.tv_qa).performClick();
        Fragment qa = page(activity.getWindow().getDecorView(), 2);
        RecyclerView list = list(qa, R.id.pull_refresh_recyclerview);
        // A full first page of 20 makes the server answer nextpage true, so scrolling to the end
        // asks for page 2.
        waitFor(() -> rows(list) == 20);
        CmsServer.stop();
        scrollToEnd(list);
        waitFor(() -> activity.getString(R.string.load_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The failed page 2 leaves the 20 rows of page 1 in place.
        assertEquals(20, rows(list));
        startServer();
        // The list is already at its end, so another scroll there would not move it; going back to
        // row 0 first lets the next scroll reach the end anew.
        scrollTo(list, 0);
        scrollToEnd(list);
        // Page 2 adds 4 rows. The server's nextpage is then false (24 is not more than 40), so no
        // page 3 is asked for.
        waitFor(() -> rows(list) == 24);
        tapRow(list, 23);
        Intent detail = started(activity);
        assertEquals(PlatformQaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The last row carries faq id 201, sent as a string extra.
        assertEquals("201", detail.getStringExtra("faqid"));
        // a failed first page shows the retry state, and a retry loads page 1
        CmsServer.stop();
        // With the server down, leaving the tab and coming back is expected to bring up the failed
        // first-page state.
        activity.findViewById(R.id.tv_subscribe).performClick();
        activity.findViewById(R.id.tv_qa).performClick();
        TextView loading = (TextView) qa.getView().findViewById(R.id.loading_view);
        waitFor(() -> loading.isShown() && loading.getText().toString().equals(activity.getString(R.string.load_fail_retry)));
        startServer();
        loading.performClick();
        // The retry must both fill page 1 and hide the loading view.
        waitFor(() -> rows(list) == 20 && !loading.isShown());
    }

    @Test
    public void destroyedTabDropsTheAnswerOfItsRequest() throws Exception {
        startServer();
        ActivityController<PublicPlatformActivity> controller = Robolectric.buildActivity(PublicPlatformActivity.class).setup();
        Activity activity = controller.get();
        idle();
        // the Q&A page is made beside the subscribe page, and asks for nothing yet
        activity.findViewById(R.id.tv_subscribe).performClick();
        idle();
        NewPublicPlatformQAFragment qa = (NewPublicPlatformQAFragment) page(activity.getWindow().getDecorView(), 2);
        RecyclerView list = list(qa, R.id.pull_refresh_recyclerview);
        // The log size taken before the refresh lets since show only what that refresh sent.
        int mark = mark();
        // The refresh is started directly, with a null view, and the activity is torn down before
        // its answer can be handled.
        qa.onPullDownToRefresh(null);
        controller.pause().stop().destroy();
        // The sleep lets the server answer on its own thread, and the idle then runs whatever that
        // answer posted to the main thread.
        Thread.sleep(300);
        idle();
        // The request did go out, so the zero rows show that the answer was dropped rather than
        // never asked for.
        assertTrue(since(mark).contains("/api/oa/faq?type=1&page=1&pagesize=20"));
        assertEquals(0, rows(list));
    }
}
