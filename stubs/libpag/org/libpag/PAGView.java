// Stand-in for libpag's PAGView (the registry serves libpag, but its renderer needs a native library that doesn't load on the JVM): draws the file's placeholder picture instead of the animation.
package org.libpag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF bounds = new RectF();
    private PAGComposition composition;
    private boolean playing;

    public PAGView(Context context) {
        this(context, null);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
        invalidate();
    }

    /** The placeholder has one size and shows while playing: scale mode and repeat count change nothing. */
    public void setScaleMode(int scaleMode) {
    }

    public void setRepeatCount(int repeatCount) {
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
        invalidate();
    }

    /** The file's placeholder picture, centred in a square of a third of the view's shorter side, while it plays. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!(composition instanceof PAGFile) || !playing) return;
        float half = Math.min(getWidth(), getHeight()) / 6f;
        bounds.set(getWidth() / 2f - half, getHeight() / 2f - half, getWidth() / 2f + half, getHeight() / 2f + half);
        canvas.drawBitmap(((PAGFile) composition).picture, null, bounds, paint);
    }
}
