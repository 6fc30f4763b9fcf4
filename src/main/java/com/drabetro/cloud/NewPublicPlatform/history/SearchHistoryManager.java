package com.drabetro.cloud.NewPublicPlatform.history;

import android.content.Context;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.XmlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored search keywords, newest first, each once.
 */
public class SearchHistoryManager {
    private static final String HISTORY_KEY = "platform_search_history";
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stored keywords, or null when none are stored.
     */
    public List<String> getHistory(Context context) {
        String saved = XmlUtils.getInstance(context).getKeyStringValue(HISTORY_KEY, "");
        return saved.isEmpty() ? null : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    /**
     * Puts keyword first in history, moving it there if it was already in, and stores the result; an
     * empty keyword is not kept.
     *
     * @return the list to keep from now on
     */
    public List<String> addHistory(Context context, List<String> history, String keyword) {
        List<String> list = history == null ? new ArrayList<String>() : history;
        if (TextUtils.isEmpty(keyword)) return list;
        list.remove(keyword);
        list.add(0, keyword);
        XmlUtils.getInstance(context).saveKey(HISTORY_KEY, TextUtils.join("\n", list));
        return list;
    }

    public void clearHistory(Context context, List<String> history) {
        if (history != null) history.clear();
        XmlUtils.getInstance(context).saveKey(HISTORY_KEY, "");
    }
}
