/*
 * Circular colour wheel: hues sweep around the centre, darkened by a radial gradient that runs
 * from black at the centre to transparent at the rim. A touch inside the wheel sets the hue from
 * its angle and both saturation and value from its distance to the centre, and the resulting
 * colour goes to the listener. The view always measures twice the radius dimension, and both
 * drawing and touch handling treat (radius, radius) as the centre.
 */
package com.bellatia.flash.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bellatia.flash.R;
import com.bellatia.flash.log.DebugLog;

public class ColorPickerView extends View {
    private RectF bounds;
    private Paint paint;
    private int color;
    private float[] hsv;
    private OnColorChangeListener colorChangeListener;
    private int radius;

    public ColorPickerView(Context context) {
        super(context);
        hsv = new float[]{0.0F, 0.0F, 1.0F};
        this.init(context);
    }

    public ColorPickerView(Context context, OnColorChangeListener listener, int initialColor) {
        super(context);
        this.hsv = new float[]{0.0F, 0.0F, 1.0F};
        this.colorChangeListener = listener;
        this.init(context);
        this.setColor(initialColor);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.hsv = new float[]{0.0F, 0.0F, 1.0F};
        this.init(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hsv = new float[]{0.0F, 0.0F, 1.0F};
        this.init(context);
    }

    private void init(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        this.radius = context.getResources().getDimensionPixelSize(R.dimen.color_picker_radius);
        // The drawn disc is 2 px smaller than the radius, so it stays inside the 2*radius square.
        int radius = this.radius - 2;
        this.bounds = new RectF(-radius, -radius, radius, radius);
        if(this.isInEditMode()) {
            DebugLog.info("ColorPickerView", "init, mCircleRadius: " + this.radius);
        }

        // Hue wheel in 30 degree steps, darkened towards the center
        int[] colors = new int[13];
        float[] stepHsv = new float[]{0.0F, 1.0F, 1.0F};

        // Stop i holds hue (i*30+180) mod 360 at sweep angle i*30, measured from the positive x
        // axis: i=0 gives 180, i=3 gives 270, i=6 gives 0.
        for(int i = 0; i < 13; ++i) {
            stepHsv[0] = (i * 30 + 180) % 360;
            colors[i] = Color.HSVToColor(stepHsv);
        }

        // The last stop repeats the first, so the sweep closes with no seam at 360 degrees.
        colors[12] = colors[0];
        SweepGradient sweepGradient = new SweepGradient(0.0F, 0.0F, colors, null);
        float center = 0.0F;
        RadialGradient radialGradient = new RadialGradient(center, center, this.radius, Color.BLACK, 0, Shader.TileMode.CLAMP);
        ComposeShader shader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.DARKEN);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(this.radius, this.radius);
        canvas.drawOval(this.bounds, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the size comes only from the radius dimension.
        this.setMeasuredDimension(this.radius * 2, this.radius * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX() - this.radius;
        float y = motionEvent.getY() - this.radius;
        double distance = Math.sqrt(x * x + y * y);
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Hue from the touch angle, saturation and value from the distance to the center
                if(distance <= this.radius) {
                    // atan2 gives -180 to 180, so the hue lands in 0 to 360 and matches the
                    // gradient: a touch at the right edge gives 180, like colors[0], and one
                    // straight above gives 90, like the stop at 270 degrees.
                    this.hsv[0] = (float)(180.0D + Math.toDegrees(Math.atan2(y, x)));
                    this.hsv[1] = Math.max(0.0F, Math.min(1.0F, (float)(distance / this.radius)));
                    this.hsv[2] = Math.min(1.0F, Math.max(0.0F, (float)(distance / this.radius)));
                    this.invalidate();
                }

                // This also runs when the touch is outside the wheel, reporting the last stored
                // HSV, for example the one set by setColor.
                this.color = Color.HSVToColor(this.hsv);
                this.colorChangeListener.onColorChanged(this.color);
            // Falling through returns true for every action, so the view keeps receiving the whole
            // gesture.
            case MotionEvent.ACTION_UP:
            default:
                return true;
        }
    }

    public void setColor(int color) {
        // Only the stored HSV changes; the wheel is not redrawn and the listener is not told.
        Color.colorToHSV(color, this.hsv);
    }

    @Override
    public void setEnabled(boolean enabled) {
        ViewCompat.setAlpha(this, enabled?1.0F:0.5F);
        super.setEnabled(enabled);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.colorChangeListener = listener;
    }
}
