// Stand-in for NewbieGuide's overlay view (library not served here): dims the parent, cuts out the highlights, hosts the page's layouts.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

class GuideLayout extends FrameLayout {
    private final Controller controller;
    private final GuidePage page;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean relativePlaced;

    GuideLayout(Context context, Controller controller, GuidePage page) {
        super(context);
        this.controller = controller;
        this.page = page;
        setWillNotDraw(false);
        setClickable(true);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    void attach(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(-1, -1));
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(getContext()).inflate(page.getLayoutResId(), this, false);
            addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, controller);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!relativePlaced) {
            relativePlaced = true;
            post(this::placeRelativeGuides);
        }
    }

    /** Runs after the first layout, so the highlights' rectangles and this view's size are known. */
    private void placeRelativeGuides() {
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            RelativeGuide guide = options == null ? null : options.relativeGuide;
            if (guide == null) continue;
            View view = LayoutInflater.from(getContext()).inflate(guide.layout, this, false);
            RelativeGuide.MarginInfo info = new RelativeGuide.MarginInfo();
            guide.offsetMargin(info, this, view);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.gravity = info.gravity;
            lp.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
            addView(view, lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.saveLayer(null, null);
        canvas.drawColor(page.getBackgroundColor());
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(this);
            switch (highLight.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
                    break;
                case OVAL:
                    canvas.drawOval(rect, clear);
                    break;
                case RECTANGLE:
                    canvas.drawRect(rect, clear);
                    break;
                default:
                    canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clear);
            }
        }
        canvas.restoreToCount(saved);
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.onHighlightDrewListener != null) {
                options.onHighlightDrewListener.onHighlightDrew(canvas, highLight.getRectF(this));
            }
        }
    }

    /** A tap on a highlight with a click listener calls it; elsewhere a cancelable page moves on. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.onClickListener != null
                    && highLight.getRectF(this).contains(event.getX(), event.getY())) {
                options.onClickListener.onClick(this);
                return true;
            }
        }
        if (page.isEverywhereCancelable()) controller.next();
        return true;
    }
}
