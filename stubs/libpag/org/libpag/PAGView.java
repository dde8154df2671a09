// Stand-in for libpag's PAGView (the registry serves libpag, but its renderer needs a native library that doesn't load on the JVM): draws a plain placeholder instead of the animation.
package org.libpag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PAGComposition composition;
    private boolean playing;

    public PAGView(Context context) {
        this(context, null);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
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

    /** A grey dot in the middle while a composition plays. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (composition == null || !playing) return;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 6f, paint);
    }
}
