/*
 * Robolectric tests of the official-account home screen against a local CMS test server, covering
 * tab switching, the home list's failure retry and paging, and the looping slide carousel. Helpers
 * from StartApp and Screens launch screens, wait for conditions, read visible texts, count and tap
 * rows, and list the server requests made since a mark.
 */
package com.wondertek.cj_yun;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.activities.PublicPlatformActivity;
import com.drabetro.cloud.NewPublicPlatform.activities.PublicPlatformHotActivity;
import com.drabetro.cloud.NewPublicPlatform.fragments.NewPublicPlatformHomeFragment;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.recyclerviewpager.LoopRecyclerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cmsserver.CmsServer;

import static com.wondertek.cj_yun.Screens.*;
import static com.wondertek.cj_yun.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void tabsTakeTheThemeColourAndShowTheirBars() throws Exception {
        Activity activity = launch(PublicPlatformActivity.class);
        assertTrue(texts(activity).containsAll(Arrays.asList("Recommend", "Subscribed", "Q&A", "Join")));
        View search = activity.findViewById(R.id.ll_search_layout), subscribe = activity.findViewById(R.id.ll_subscribe);
        // The subscribe bar starts hidden on the Recommend tab.
        assertEquals(View.GONE, subscribe.getVisibility());
        // Q&A alone takes the theme colour and shows both bars; Join then keeps the subscribe bar
        // but hides search.
        activity.findViewById(R.id.tv_qa).performClick();
        idle();
        int theme = activity.getResources().getColor(R.color.theme_color);
        assertEquals(theme, ((TextView) activity.findViewById(R.id.tv_qa)).getCurrentTextColor());
        assertNotEquals(theme, ((TextView) activity.findViewById(R.id.tv_recommend)).getCurrentTextColor());
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
        activity.findViewById(R.id.tv_join).performClick();
        idle();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        activity.findViewById(R.id.tv_recommend).performClick();
        idle();
        assertEquals(View.GONE, subscribe.getVisibility());
    }

    @Test
    public void homeLoadsSlidesHotAccountsAndPagedArticles() throws Exception {
        // With the server stopped, the first load fails and offers retry; tapping retry after the
        // server starts checks that retry loads the page.
        CmsServer.stop();
        Activity activity = Robolectric.buildActivity(PublicPlatformActivity.class).setup().get();
        waitFor(() -> texts(activity).contains(activity.getString(R.string.load_fail_retry)));
        startServer();
        activity.findViewById(R.id.loading_view).performClick();
        NewPublicPlatformHomeFragment home = (NewPublicPlatformHomeFragment) page(activity.getWindow().getDecorView(), 0);
        RecyclerView list = list(home, R.id.pull_to_recyclerview);
        // slide, hot accounts and section header, then the first page
        waitFor(() -> rows(list) == 3 + 15);
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(Arrays.asList("Reads from 2026-12-01 to 2026-12-15", "City News")));
        assertTrue(texts.toString().contains("Last updated"));
        // Requests made from here on are checked for paging.
        int mark = mark();
        scrollToEnd(list);
        // The second page brings the list to twenty articles.
        waitFor(() -> rows(list) == 3 + 20);
        // Scrolling to the end again must not ask for page 3; the sleep and idle give such a
        // request time to appear before since is read.
        scrollTo(list, 0);
        scrollToEnd(list);
        Thread.sleep(300);
        idle();
        assertTrue(since(mark).contains("/api/platform/home?page=2&pagesize=15"));
        assertFalse(since(mark).toString().contains("page=3"));
        // The last row is the last article of page 2, with contentid 101.
        tapRow(list, rows(list) - 1);
        Intent detail = started(activity);
        assertEquals(PlatformNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("contentid"));
        // page 1 again replaces the rows
        home.refresh();
        waitFor(() -> rows(list) == 3 + 15);
        // Row 1 is the hot-accounts block, whose more link opens the hot list.
        scrollTo(list, 1);
        activity.findViewById(R.id.tv_more).performClick();
        assertEquals(PublicPlatformHotActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void slidesPlayInALoopAndOpenTheTappedArticle() throws Exception {
        Activity activity = launch(PublicPlatformActivity.class);
        LoopRecyclerViewPager slides = (LoopRecyclerViewPager) activity.findViewById(R.id.five_slide_recyclerview);
        waitFor(() -> slides.getActualItemCount() == 3);
        idle();
        // The first real slide is shown first.
        assertEquals(1, shownRow(slides));
        // the pager's positions count the leading copy of the last slide
        tapRow(slides, 1);
        // Adapter position 1 is the first slide, with contentid 117.
        assertEquals("117", started(activity).getStringExtra("contentid"));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Five seconds of main-looper time move the carousel on by one slide.
        looper.idleFor(Duration.ofSeconds(5));
        assertEquals(2, shownRow(slides));
        slides.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("106", started(activity).getStringExtra("contentid"));
        // Ten more seconds carry it past the last slide and back round to position 1, so play
        // wraps.
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals(1, shownRow(slides));
    }
}
