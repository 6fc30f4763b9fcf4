// Stand-in for the SmartRefreshLayout library's refresh and load-more listener, under the
// obfuscated names the app calls (no served version has them). See stubs/ in the README.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    /**
     * Load more: the end of the list was reached.
     */
    void a(j refreshLayout);

    /**
     * Refresh: the list was pulled down, or a refresh was started.
     */
    void b(j refreshLayout);
}
