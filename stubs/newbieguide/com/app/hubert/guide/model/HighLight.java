// Stand-in for NewbieGuide's HighLight (library not served here): a view (or fixed rectangle) to cut out of the overlay.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape { CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE }

    private final View view;
    private final RectF rectF;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    HighLight(View view, RectF rectF, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    /** The view's bounds in target's coordinates, grown by the padding; a fixed rectangle as given. */
    public RectF getRectF(View target) {
        if (view == null) return rectF;
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        target.getLocationInWindow(origin);
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        return new RectF(left - padding, top - padding,
                left + view.getWidth() + padding, top + view.getHeight() + padding);
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }
}
