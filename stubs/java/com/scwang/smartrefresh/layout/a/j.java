// Stand-in for the SmartRefreshLayout library's refresh layout interface, under the obfuscated name
// the app calls (no served version has it). See stubs/ in the README.
package com.scwang.smartrefresh.layout.a;

/**
 * A layout that refreshes its content and loads more of it.
 */
public interface j {
}
