/*
 * Builds a GET URL from the server setting, a path and name-value pairs, then fetches and parses
 * it with Gson on a pooled thread and posts the outcome through the main looper. Each request
 * returns an OpenCmsClient that wraps its subscriber. Cancelling unsubscribes that subscriber, and
 * the delivery step checks for this before calling it, so an answer already fetched is still
 * dropped. The subscriber passed in must be a CmsSubscriber, because its context supplies the
 * server address.
 */
package com.drabetro.ctmediacloud;

import android.os.Handler;
import android.os.Looper;

import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.google.gson.Gson;
import com.wondertek.cj_yun.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;

/**
 * Requests to the CMS server. Each asks the server over HTTP off the main thread, parses the JSON
 * answer into the given class and hands it to the subscriber on the main thread. The server address
 * is the setting cms_server_url, read through the subscriber's context.
 */
public class CTMediaCloudRequest {
    /**
     * One shared instance, so every request shares the executor, the handler and the Gson.
     */
    private static final CTMediaCloudRequest INSTANCE = new CTMediaCloudRequest();
    /**
     * A cached pool starts a new thread whenever none is idle, so concurrent requests do not queue
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so posted deliveries run on the UI thread no matter which thread
     * posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static CTMediaCloudRequest getInstance() {
        return INSTANCE;
    }

    public <T> OpenCmsClient requestPlatformHomeList(int page, int pageSize, Class<T> clazz, Subscriber<T> subscriber) {
        return get("/api/platform/home", clazz, subscriber, "page", page, "pagesize", pageSize);
    }

    public <T> OpenCmsClient requestPlatformHotList(Class<T> clazz, Subscriber<T> subscriber) {
        return get("/api/platform/hot", clazz, subscriber);
    }

    public <T> OpenCmsClient requestPlatformSubscribeList(String memberId, int page, int pageSize, Class<T> clazz, Subscriber<T> subscriber) {
        return get("/api/platform/subscribe", clazz, subscriber, "memberid", memberId, "page", page, "pagesize", pageSize);
    }

    /**
     * @param type "account", "content" or "faq"
     */
    public <T> OpenCmsClient requestPlatformSearchList(String memberId, String type, String keyword, int page, int pageSize, Class<T> clazz, Subscriber<T> subscriber) {
        return get("/api/platform/search", clazz, subscriber, "memberid", memberId, "type", type, "keyword", keyword, "page", page, "pagesize", pageSize);
    }

    public <T> OpenCmsClient requestOASubscribeList(String memberId, int page, int pageSize, String areaId, String type, String keyword, Class<T> clazz, Subscriber<T> subscriber) {
        return get("/api/oa/accounts", clazz, subscriber, "memberid", memberId, "page", page, "pagesize", pageSize, "areaid", areaId, "type", type, "keyword", keyword);
    }

    public <T> OpenCmsClient requestOAFaqList(String accountId, String memberId, String keyword, int type, int page, int pageSize, Class<T> clazz, Subscriber<T> subscriber) {
        return get("/api/oa/faq", clazz, subscriber, "accountid", accountId, "memberid", memberId, "keyword", keyword, "type", type, "page", page, "pagesize", pageSize);
    }

    /**
     * @param params name and value pairs; a null value is left out
     */
    private <T> OpenCmsClient get(String path, final Class<T> clazz, final Subscriber<T> subscriber, Object... params) {
        final OpenCmsClient client = new OpenCmsClient(subscriber);
        // This cast requires a CmsSubscriber; any other Subscriber throws ClassCastException here,
        // before any request starts.
        final StringBuilder url = new StringBuilder(((CmsSubscriber<T>) subscriber).getContext().getString(R.string.cms_server_url)).append(path);
        // Puts '?' before the first kept pair and '&' before each later one; page 2 and pagesize
        // 15 give /api/platform/home?page=2&pagesize=15.
        char separator = '?';
        for (int i = 0; i < params.length; i += 2) {
            // A skipped null leaves the separator unchanged, so the next kept pair still gets '?'
            // if no pair came before it.
            if (params[i + 1] == null) continue;
            try {
                // Only values are URL-encoded and names go in as given; a keyword "a b" is sent as
                // a+b.
                url.append(separator).append(params[i]).append('=').append(URLEncoder.encode(params[i + 1].toString(), "UTF-8"));
            } catch (IOException e) {
                // Java requires every platform to support UTF-8, so this is not expected to throw.
                throw new IllegalStateException(e);
            }
            separator = '&';
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Throwable error = null;
                try {
                    // Connection errors, non-200 statuses and parse errors all land in error, so
                    // onError is the subscriber's one path for any of them.
                    result = gson.fromJson(read(url.toString()), clazz);
                } catch (Exception e) {
                    error = e;
                }
                deliver(client, subscriber, result, error);
            }
        });
        return client;
    }

    private <T> void deliver(final OpenCmsClient client, final Subscriber<T> subscriber, final T result, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread just before delivery, so a cancel made on the main
                // thread before this runs always drops the answer.
                if (client.isCancelled()) return;
                if (error != null) {
                    subscriber.onError(error);
                } else {
                    // onCompleted follows onNext only on success; a failed request ends with
                    // onError alone.
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Fetches url on the calling thread and returns the whole body as one string.
     */
    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, including other 2xx codes, counts as a failure.
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // The \A delimiter matches only at the start of the input, so next() returns the
            // entire body; an empty body makes next() throw NoSuchElementException, which reaches
            // the subscriber through onError.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } finally {
            // Runs after a success and after a failure alike.
            connection.disconnect();
        }
    }
}
