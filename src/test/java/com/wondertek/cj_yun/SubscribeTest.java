/*
 * Tests the platform screen's subscribe tab and its account pop-up. The test logs in by saving
 * member id 1001 through XmlUtils. Switching tabs then makes the subscribe tab list the articles
 * of that member's accounts. The pop-up test opens the account panel three times and closes it
 * with a different control each time. On the first pass it also checks the subscribe labels, that
 * a second refresh during a load sends no second request, and that a failed load-more doesn't
 * block a later one.
 */
package com.wondertek.cj_yun;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.NewPublicPlatform.activities.PublicPlatformActivity;
import com.drabetro.cloud.NewPublicPlatform.fragments.NewPublicPlatformFragment;
import com.drabetro.cloud.base.AccountUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsServer;

import java.util.Collections;

import static com.wondertek.cj_yun.Screens.*;
import static com.wondertek.cj_yun.StartApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    @Test
    public void subscribeTabListsArticlesOfTheMembersAccounts() throws Exception {
        Activity activity = launch(PublicPlatformActivity.class);
        activity.findViewById(R.id.tv_subscribe).performClick();
        // logged out, the member has no accounts
        waitFor(() -> texts(activity).contains(activity.getString(R.string.no_content)));
        // Saving the member id under the key AccountUtils reads is how the test logs in.
        XmlUtils.getInstance(activity).saveKey(AccountUtils.MEMBER_ID_KEY, "1001");
        // Leaving the tab and coming back makes the subscribe tab load again with the member set.
        activity.findViewById(R.id.tv_qa).performClick();
        activity.findViewById(R.id.tv_subscribe).performClick();
        RecyclerView list = list(page(activity.getWindow().getDecorView(), 1), R.id.pull_to_recyclerview);
        // The server lists, newest first, the articles whose account is among member 1001's
        // accounts.
        waitFor(() -> rows(list) == 9);
        tapRow(list, 0);
        // Row 0 is the newest such article, and its id goes out as a string extra.
        assertEquals("119", started(activity).getStringExtra("contentid"));
    }

    @Test
    public void popUpListsAccountsWithTheirStateAndPages() throws Exception {
        FragmentActivity activity = launch(PublicPlatformActivity.class);
        XmlUtils.getInstance(activity).saveKey(AccountUtils.MEMBER_ID_KEY, "1001");
        activity.findViewById(R.id.tv_qa).performClick();
        // Each pass closes the panel another way: the close button, the up control, then a tap
        // outside the panel.
        for (int dismiss : new int[]{R.id.subscribe_close, R.id.subscribe_up, R.id.outsite_layout}) {
            activity.findViewById(R.id.ll_subscribe).performClick();
            idle();
            Fragment main = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            // The panel is a DialogFragment held by the main fragment's child manager, tagged with
            // its class name.
            DialogFragment pop = (DialogFragment) main.getChildFragmentManager().findFragmentByTag(NewPublicPlatformFragment.class.getName());
            View panel = pop.getDialog().getWindow().getDecorView();
            ListView accounts = (ListView) panel.findViewById(R.id.account_listview);
            // The first page holds the server's default page size of 20 accounts.
            waitFor(() -> accounts.getCount() == 20);
            if (dismiss == R.id.subscribe_close) {
                // Each row's label follows the issubscribe flag the server sets from the member's
                // account list.
                assertEquals("Subscribed", ((TextView) accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.tv_subscribe)).getText());
                assertEquals("Subscribe", ((TextView) accounts.getAdapter().getView(1, null, accounts).findViewById(R.id.tv_subscribe)).getText());
                // a second refresh while one loads is dropped
                SmartRefreshLayout refresh = (SmartRefreshLayout) panel.findViewById(R.id.smart_refresh_layout);
                int mark = mark();
                // i() is called twice in a row, before the first load can answer.
                refresh.i();
                refresh.i();
                waitFor(() -> !refresh.isRefreshing());
                // A second page-1 request in the log would mean the second refresh was not
                // dropped.
                assertEquals(1, Collections.frequency(since(mark), "/api/oa/accounts?memberid=1001&page=1&pagesize=20"));
                // a failed load more leaves the next one free
                CmsServer.stop();
                // Selecting the last loaded row asks for page 2 while the server is down; the
                // sleep and idle let that failure come back.
                accounts.setSelection(19);
                Thread.sleep(300);
                idle();
                startServer();
                // Going back to the top and down again reaches the end anew, so load more fires
                // again.
                accounts.setSelection(0);
                idle();
                accounts.setSelection(19);
                // Page 2 holds the last 4 of 24 accounts.
                waitFor(() -> accounts.getCount() == 24);
                tapRow(accounts, 23);
                // The pop-up sends the account id as an int extra, where the hot screen sends it
                // as a string.
                assertEquals(24, started(activity).getIntExtra("accountid", 0));
            }
            panel.findViewById(dismiss).performClick();
            idle();
            // A dismissed DialogFragment no longer holds a dialog.
            assertNull(pop.getDialog());
        }
    }
}
