/*
 * Tests the search screen. A keyword sent with the keyboard's search action runs in the result tab
 * that is shown. Each of the account, article and FAQ tabs loads its own first page. Every keyword
 * also goes into a history list that cancel brings back, that survives a new launch and that clear
 * empties. The second test drives SearchHistoryManager directly. It checks that an empty keyword
 * is not stored and that a repeated keyword comes back to the front without a duplicate.
 */
package com.wondertek.cj_yun;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.drabetro.cloud.NewPublicPlatform.activities.PlatFormSearchActivity;
import com.drabetro.cloud.NewPublicPlatform.history.SearchHistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.wondertek.cj_yun.Screens.*;
import static com.wondertek.cj_yun.StartApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchRunsInTheShownTabAndKeepsTheHistory() throws Exception {
        PlatFormSearchActivity activity = launch(PlatFormSearchActivity.class);
        ListView history = (ListView) activity.findViewById(R.id.listview);
        // With nothing stored, the history list stays hidden.
        assertFalse(history.isShown());
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        search(box, "park");
        View results = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        ListView accounts = (ListView) page(results, 0).getView().findViewById(R.id.account_listview);
        waitFor(() -> accounts.getCount() == 1);
        ViewPager tabs = (ViewPager) results.findViewById(R.id.view_pager);
        // The log size is taken after the accounts tab has loaded, so since then shows only the
        // requests that the article and FAQ tabs make.
        int mark = mark();
        tabs.setCurrentItem(1);
        RecyclerView articles = list(page(results, 1), R.id.pull_to_recyclerview);
        waitFor(() -> rows(articles) == 2);
        tabs.setCurrentItem(2);
        RecyclerView faqs = list(page(results, 2), R.id.pull_refresh_recyclerview);
        waitFor(() -> rows(faqs) == 1);
        // memberid is sent empty because no one is logged in. The server skips empty query values,
        // so the answers carry no subscribed flags.
        assertTrue(since(mark).containsAll(Arrays.asList(
                "/api/platform/search?memberid=&type=content&keyword=park&page=1&pagesize=15",
                "/api/platform/search?memberid=&type=faq&keyword=park&page=1&pagesize=20")));
        // an empty search on this tab asks nothing
        mark = mark();
        search(box, "");
        assertEquals(Arrays.asList(), since(mark));
        // cancel brings back the history; the accounts tab, shown with no keyword, searches again
        activity.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue(history.isShown());
        // Cancel also empties the FAQ tab's rows.
        assertEquals(0, rows(faqs));
        tabs.setCurrentItem(0);
        search(box, "watch");
        waitFor(() -> accounts.getCount() == 2);
        activity.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue(texts(activity).containsAll(Arrays.asList("Search history", "watch", "park", "Clear search history")));
        // Child 0 is the header and child 1 the newest keyword, so child 2 is the older keyword.
        // Tapping it fills the box but keeps the history shown.
        history.getChildAt(2).performClick();
        assertEquals("park", box.getText().toString());
        assertTrue(history.isShown());
        // the history is there when the screen opens again
        assertTrue(texts(launch(PlatFormSearchActivity.class)).containsAll(Arrays.asList("watch", "park")));
        // clear empties it and hides the header and the button
        history.getChildAt(history.getChildCount() - 1).performClick();
        idle();
        // Once the header and the clear button are gone, the last shown text on the screen is the
        // cancel button's.
        assertEquals("Cancel", texts(activity).get(texts(activity).size() - 1));
        // An emptied history reads back as null, not as an empty list.
        assertNull(SearchHistoryManager.getInstance().getHistory(activity));
        // a second keyword on the articles tab shows its own first page
        tabs.setCurrentItem(1);
        search(box, "bridge");
        waitFor(() -> rows(articles) == 1);
    }

    private static void search(EditText box, String keyword) {
        box.requestFocus();
        box.setText(keyword);
        // IME_ACTION_SEARCH stands for the keyboard's search key, and idle runs what the screen
        // posts in response.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void historyKeepsEachKeywordOnceNewestFirst() {
        SearchHistoryManager manager = SearchHistoryManager.getInstance();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A fresh store gives null, which addHistory also takes as the start of a list.
        assertNull(manager.getHistory(context));
        manager.addHistory(context, null, "a");
        manager.addHistory(context, manager.getHistory(context), "b");
        manager.addHistory(context, manager.getHistory(context), "");
        // Trace: "a" gives [a], "b" goes in front of it, and "" is not stored. Adding "a" again
        // moves it to the front with no second copy, giving [a, b].
        assertEquals(Arrays.asList("a", "b"), manager.addHistory(context, manager.getHistory(context), "a"));
        assertEquals(Arrays.asList("a", "b"), manager.getHistory(context));
    }
}
