package com.solroro.kbdheart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrivio.base.R;

/**
 * Stylized TextView supporting:
 * - Text outline
 * - Solid text fill colors
 * - Gradient fill colors
 * - Font weight (100-900)
 * 
 * Simple outline example:
 * <com.solroro.kbdheart.view.StrokeTextView
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *     android:text="Versatile Text"
 *     android:textColor="#FF0000"
 *     app:text_font_weight="700"
 *     app:text_stroke_width="2dp"
 *     app:text_stroke_color="#000000" />
 * 
 * Gradient fill example:
 * <com.solroro.kbdheart.view.StrokeTextView
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *     android:text="Gradient Text"
 *     app:text_font_weight="900"
 *     app:text_gradient_start_color="#FF0000"
 *     app:text_gradient_end_color="#0000FF"
 *     app:text_stroke_width="1dp"
 *     app:text_stroke_color="#000000" />
 */
public class StrokeTextView extends AppCompatTextView {
    public int strokeColor;
    public float strokeWidth;
    public int gradientStartColor;
    public int gradientEndColor;
    public int gradientOrientation;
    public boolean gradientEnabled;
    
    public Shader gradientShader;

    public StrokeTextView(Context context) {
        super(context);
        // A stroke width of 0 means no outline pass. Attributes may override these defaults.
        strokeColor = 0x3322293D;
        strokeWidth = 0f;
        gradientOrientation = 0;

        initAttributes(null);
    }
    
    /**
     * Initialize gradients.
     */
    public final void updateGradient(int w, int h) {
        // The shader is dropped when the gradient is disabled or the view is not measured yet.
        // onSizeChanged rebuilds it once a size exists.
        if (!gradientEnabled || w <= 0 || h <= 0) {
            gradientShader = null;
            return;
        }
        
        float x1, y1, x2, y2;
        if (gradientOrientation == 1) { // horizontal
            x1 = 0; y1 = 0; x2 = w; y2 = 0;
        } else if (gradientOrientation == 0) { // vertical orientation
            x1 = 0; y1 = 0; x2 = 0; y2 = h;
        } else { // any other value collapses the gradient to a single point
            x1 = 0; y1 = 0; x2 = 0; y2 = 0;
        }
        
        // Coordinates are in view pixels, so the gradient spans the whole view. CLAMP holds the
        // end colours past the endpoints.
        gradientShader = new LinearGradient(x1, y1, x2, y2,
                gradientStartColor, gradientEndColor,
                Shader.TileMode.CLAMP);
    }
    
    /**
     * Map a font weight to a system font family for APIs without weighted typefaces.
     */
    public final String weightToFamily(int weight) {
        // Each threshold lies midway between standard weights. Example: 500 maps to medium, 700 to
        // sans-serif (made bold by setFontWeight) and 800 to black.
        if (weight <= 150) return "sans-serif-thin";
        if (weight <= 350) return "sans-serif-light";
        if (weight <= 450) return "sans-serif";
        if (weight <= 650) return "sans-serif-medium";
        if (weight <= 750) return "sans-serif";
        return "sans-serif-black";
    }
    
    /**
     * Initialize attributes.
     */
    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextStroke);
            
            // Unset attributes fall back to the values the constructor already assigned.
            strokeWidth = ta.getDimension(R.styleable.TextStroke_text_stroke_width, strokeWidth);
            strokeColor = ta.getColor(R.styleable.TextStroke_text_stroke_color, strokeColor);

            // Check if gradients are set
            boolean hasGradientStart = ta.hasValue(R.styleable.TextStroke_text_gradient_start_color);
            boolean hasGradientEnd = ta.hasValue(R.styleable.TextStroke_text_gradient_end_color);
            
            // Getting Gradient Attributes
            gradientStartColor = ta.getColor(R.styleable.TextStroke_text_gradient_start_color, getCurrentTextColor());
            // A missing colour falls back to the text colour. Still, the gradient is enabled only
            // when both colours are given.
            gradientEndColor = ta.getColor(R.styleable.TextStroke_text_gradient_end_color, getCurrentTextColor());
            gradientOrientation = ta.getInt(R.styleable.TextStroke_text_gradient_orientation, 0);
            // No shader is built here. It is first built in onSizeChanged.
            gradientEnabled = hasGradientStart && hasGradientEnd;

            // Font weight
            if (ta.hasValue(R.styleable.TextStroke_text_font_weight)) {
                int weight = ta.getInt(R.styleable.TextStroke_text_font_weight, 400);
                setFontWeight(weight);
            }
            
            // Must stay after the last attribute read.
            ta.recycle();
        }
    }

    /**
     * Disable gradients
     */
    public void clearGradient() {
        gradientEnabled = false;
        gradientShader = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        
        // Captured before the outline pass, because setTextColor(strokeColor) changes the current
        // text colour. The fill pass sets it back.
        int textColor = getCurrentTextColor();

        // Save original settings
        Paint.Style originalStyle = paint.getStyle();
        float originalStrokeWidth = paint.getStrokeWidth();
        Shader originalShader = paint.getShader();
        
        // Draw outline
        if (strokeWidth > 0) {
            // The outline is drawn first so the fill pass paints over its inner half.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            // No shader here, so the outline always uses the solid stroke colour.
            paint.setShader(null);
            super.onDraw(canvas);
        }

        // Draw fill text
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(originalStrokeWidth);
        setTextColor(textColor);
        paint.setShader(gradientShader); // Apply gradients or solid colors
        super.onDraw(canvas);
        
        // Restore original settings
        paint.setStyle(originalStyle);
        paint.setStrokeWidth(originalStrokeWidth);
        paint.setShader(originalShader);
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient(w, h);
    }

    /**
     * Set font weight (clamped to 100-900); below API 28 a matching font family is used instead.
     */
    public void setFontWeight(int weight) {
        // Example: 50 becomes 100 and 1000 becomes 900.
        weight = Math.max(100, Math.min(900, weight));
        Typeface current = getTypeface();
        // Keeps the current italic style when changing the weight.
        boolean italic = current != null && current.isItalic();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setTypeface(Typeface.create(current, weight, italic));
        } else {
            String family = weightToFamily(weight); // Convert 100-900 to standard family
            int style = (weight > 650 && weight <= 750) ? Typeface.BOLD : Typeface.NORMAL;
            setTypeface(Typeface.create(family, italic ? style | Typeface.ITALIC : style));
        }
    }
    
    /**
     * Set gradient color
     */
    public void setGradientColors(int startColor, int endColor) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
        this.gradientEnabled = true;
        // Before layout, width and height are 0, so the shader stays null until onSizeChanged.
        updateGradient(getWidth(), getHeight());
        invalidate();
    }
    
    /**
     * Set gradient direction
     * 0: vertical, 1: horizontal
     */
    public void setGradientOrientation(int orientation) {
        // Any value other than 1 becomes vertical.
        this.gradientOrientation = (orientation == 1) ? 1 : 0;
        updateGradient(getWidth(), getHeight());
        invalidate();
    }
    
    /**
     * Set outline color
     */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }
    
    /**
     * Set outline width
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        invalidate();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are assigned before initAttributes so XML attributes can override them.
        this.strokeColor = 0x3322293D;
        this.strokeWidth = 0f;
        this.gradientOrientation = 0;
        
        initAttributes(attrs);
    }
    
    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.strokeColor = 0x3322293D;
        this.strokeWidth = 0f;
        this.gradientOrientation = 0;
        
        initAttributes(attrs);
    }
}
