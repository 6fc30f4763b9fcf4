// Stand-in for the device: runs the app under Robolectric, its host here, against the CMS server
// stand-in on this machine, and prints what the start screen shows. See the README; the tests use
// its helpers.
package com.wondertek.cj_yun;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.activities.PublicPlatformActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cmsserver.CmsServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * On a screen tall enough for the home tab's whole first page.
     */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void start() throws Exception {
        final Activity activity = launch(PublicPlatformActivity.class);
        waitFor(() -> texts(activity).contains(activity.getString(R.string.latest_articles)));
        for (String text : texts(activity)) System.out.println(text);
    }

    /**
     * Starts the server stand-in on the port of the app's setting cms_server_url.
     */
    public static void startServer() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.cms_server_url);
        CmsServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
    }

    /**
     * Starts the server stand-in, then the screen.
     */
    public static <T extends Activity> T launch(Class<T> screen) {
        startServer();
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the main thread, its clock going on 50 ms a turn, until condition holds, and a turn more
     * for the layout that follows; fails after 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The texts of the shown text views of the screen, in layout order.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
