/*
 * Static helpers the tests use to act on the screens and read their state under Robolectric. Each
 * action that posts work, such as a scroll or a selection, runs the main looper with idle before
 * returning, so callers see its effects. Pager, list and WebView access goes through the app's
 * view ids and Robolectric shadows. mark and since read CmsServer's request log, letting a test
 * check which API calls one step made.
 */
package com.wondertek.cj_yun;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cmsserver.CmsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches into the screens as a user's taps and scrolls would.
 */
final class Screens {

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock; delayed work
        // needs waitFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(View pagerParent, int index) {
        ViewPager pager = (ViewPager) pagerParent.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static RecyclerView list(Fragment fragment, int id) {
        // The id names the pull-to-refresh wrapper; the RecyclerView inside it holds the rows.
        return ((PullToRefreshRecyclerView) fragment.getView().findViewById(id)).getRefreshableView();
    }

    static int rows(RecyclerView list) {
        // Counts the adapter's items, not the laid-out views, so rows off screen count too.
        return list.getAdapter().getItemCount();
    }

    /**
     * Scrolls to the row at position, as a user reaching it would.
     */
    static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
    }

    /**
     * Scrolls down to the end, as a user's swipe would.
     */
    static void scrollToEnd(RecyclerView list) {
        // 100000 px goes past the end of any list here; scrollBy stops at the end.
        list.scrollBy(0, 100000);
        idle();
    }

    static int shownRow(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    static void tapRow(RecyclerView list, int position) {
        scrollTo(list, position);
        // The view holder is null for a row that is not laid out, so the scroll and idle inside
        // scrollTo must come first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void tapRow(ListView list, int position) {
        list.setSelection(position);
        idle();
        // getChildAt indexes visible children only, so the first visible position is subtracted;
        // the position doubles as the item id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    static Intent started(Activity activity) {
        // Each call takes the intent it returns off Robolectric's queue, so a second call gives
        // the next start or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String loadedUrl(Fragment linkFragment) {
        return shadowOf((WebView) linkFragment.getView()).getLastLoadedUrl();
    }

    /**
     * The page at url as the server answers it.
     */
    static String fetch(String url) throws IOException {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // With the \A delimiter, next() returns the whole stream as one token; an empty body
            // makes it throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    static int mark() {
        return CmsServer.requests().size();
    }

    /**
     * The API requests served since mark.
     */
    static List<String> since(int mark) {
        List<String> all = CmsServer.requests(), requests = new ArrayList<>();
        // Server threads append to this synchronized list, and iterating a view of it needs a lock
        // on the list itself.
        synchronized (all) {
            for (String request : all.subList(mark, all.size())) {
                // Only /api/ paths are kept, so image and page fetches don't show up.
                if (request.startsWith("/api/")) requests.add(request);
            }
        }
        return requests;
    }
}
