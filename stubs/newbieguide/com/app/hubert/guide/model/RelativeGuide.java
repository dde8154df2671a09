// Stand-in for NewbieGuide's RelativeGuide (library not served here): a layout placed beside a highlight on one side (gravity).
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class RelativeGuide {
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    public HighLight highLight;
    public final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Places view on the gravity side of the highlight, aligned with its start (or top). */
    public void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
        // In NewbieGuide this method is an empty hook for subclasses to adjust margins the library
        // computed; here it computes them, so a subclass overriding it replaces the placement
        // instead.
        RectF rect = highLight.getRectF(viewGroup);
        switch (gravity) {
            case Gravity.LEFT:
                marginInfo.gravity = Gravity.END | Gravity.TOP;
                marginInfo.rightMargin = (int) (viewGroup.getWidth() - rect.left + padding);
                marginInfo.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                marginInfo.gravity = Gravity.START | Gravity.BOTTOM;
                marginInfo.bottomMargin = (int) (viewGroup.getHeight() - rect.top + padding);
                marginInfo.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                marginInfo.gravity = Gravity.START | Gravity.TOP;
                marginInfo.leftMargin = (int) (rect.right + padding);
                marginInfo.topMargin = (int) rect.top;
                break;
            default:
                marginInfo.gravity = Gravity.START | Gravity.TOP;
                marginInfo.topMargin = (int) (rect.bottom + padding);
                marginInfo.leftMargin = (int) rect.left;
        }
    }
}
