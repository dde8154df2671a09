// Stand-in for NewbieGuide's Controller (library not served here): shows the pages over the content, counting shows per label.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Controller {
    private final Builder builder;
    private GuideLayout current;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (current != null || builder.pages.isEmpty()) return;
        if (builder.label != null) {
            SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            int count = sp.getInt(builder.label, 0);
            if (!builder.alwaysShow && count >= builder.showCounts) return;
            sp.edit().putInt(builder.label, count + 1).apply();
        }
        showPage(0);
        if (builder.listener != null) builder.listener.onShowed(this);
    }

    public void showPage(int position) {
        // A position outside the pages is ignored in this stub, unlike NewbieGuide, which throws
        // for an out-of-range page position.
        if (position < 0 || position >= builder.pages.size()) return;
        ViewGroup parent = builder.anchor instanceof FrameLayout
                ? (ViewGroup) builder.anchor
                : (ViewGroup) builder.activity.findViewById(android.R.id.content);
        detach();
        index = position;
        current = new GuideLayout(builder.activity, this, builder.pages.get(position));
        current.attach(parent);
    }

    /** Next page, or remove after the last one. */
    void next() {
        if (index + 1 < builder.pages.size()) showPage(index + 1);
        else remove();
    }

    public void remove() {
        if (current == null) return;
        detach();
        current = null;
        if (builder.listener != null) builder.listener.onRemoved(this);
    }

    private void detach() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
    }
}
