/*
 * Checks the platform screen's join tab. Logged out, the tab shows a login hint whose button
 * starts LoginActivity. Entering member id 1001 there closes that screen, and the tab's WebView
 * then loads the join page for that member. A second launch checks that the login is remembered:
 * the tab goes straight to the page with no hint.
 */
package com.wondertek.cj_yun;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabetro.cloud.NewPublicPlatform.activities.PublicPlatformActivity;
import com.drabetro.cloud.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.wondertek.cj_yun.Screens.*;
import static com.wondertek.cj_yun.StartApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class JoinTest {

    @Test
    public void joinTabAsksToLogInThenShowsTheJoinPage() throws Exception {
        Activity activity = launch(PublicPlatformActivity.class);
        activity.findViewById(R.id.tv_join).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.rl_login_hint).isShown());
        activity.findViewById(R.id.platform_login_in).performClick();
        Intent login = started(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The login form is reached by position: child 0 is the id field and child 1 the button.
        ViewGroup form = (ViewGroup) ((ViewGroup) loginScreen.findViewById(android.R.id.content)).getChildAt(0);
        // With the id field still empty, the tap must leave the login screen open.
        form.getChildAt(1).performClick();
        assertFalse(loginScreen.isFinishing());
        ((EditText) form.getChildAt(0)).setText("1001");
        form.getChildAt(1).performClick();
        assertTrue(loginScreen.isFinishing());
        idle();
        assertFalse(activity.findViewById(R.id.rl_login_hint).isShown());
        String url = loadedUrl(linkFragment(activity));
        // The expected URL carries the site id, a device id of hex digits and dashes, and the
        // member id just typed.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:18231/media/index\\?siteid=10001&device_id=[-0-9a-f]+&memberid=1001"));
        // The server's join page echoes the member id only when the query has one, so this checks
        // that the id reached the server.
        assertTrue(fetch(url).contains("Member 1001"));
        // logged in, the tab shows the page at once
        Activity again = launch(PublicPlatformActivity.class);
        again.findViewById(R.id.tv_join).performClick();
        idle();
        assertFalse(again.findViewById(R.id.rl_login_hint).isShown());
        assertNotNull(loadedUrl(linkFragment(again)));
    }

    private static Fragment linkFragment(Activity activity) {
        // The join page sits at pager index 3, and its first child fragment holds the WebView.
        return page(activity.getWindow().getDecorView(), 3).getChildFragmentManager().getFragments().get(0);
    }
}
