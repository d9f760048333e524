/*
 * Turns a view hierarchy into text for tests to assert on. tree() prints every view depth-first,
 * indented two spaces per level, with its class, id, shown state, size and any TextView text.
 * visibleText() collects only the text of TextViews that are shown and on screen. Both walk
 * children in index order.
 */
package com.lannevia.support;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Helpers to print what a person would see on screen. */
public final class ViewDump {
    private ViewDump() {}

    public static String tree(View v) {
        StringBuilder sb = new StringBuilder();
        tree(v, 0, sb);
        return sb.toString();
    }

    private static void tree(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            // When the id has no resource entry the lookup throws, and the id is printed in hex
            // instead.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (Exception e) { sb.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        sb.append(v.isShown() ? " shown" : " hidden").append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), depth + 1, sb);
        }
    }

    /** The text of every TextView a person can see (shown, on screen, non-empty), in layout order. */
    public static String visibleText(View v) {
        StringBuilder sb = new StringBuilder();
        visibleText(v, sb);
        return sb.toString();
    }

    private static void visibleText(View v, StringBuilder sb) {
        // A hidden or off-screen view ends the walk here, so its whole subtree is skipped even if
        // a child is itself visible.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Each text is followed by a newline, so contains() in the tests can match text within
            // a single view.
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) visibleText(g.getChildAt(i), sb);
        }
    }
}
