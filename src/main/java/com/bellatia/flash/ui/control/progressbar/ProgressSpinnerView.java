/*
 * View that shows a spinning loading image through SpinnerDrawer. Each draw asks the drawer to
 * paint one frame, and the drawer schedules the next redraw. So the animation runs only while
 * loading is true and the view is visible; otherwise no frame posts the next one.
 */
package com.bellatia.flash.ui.control.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class ProgressSpinnerView extends View {
    private SpinnerDrawer spinner = new SpinnerDrawer();
    private boolean loading = true;

    public ProgressSpinnerView(Context context) {
        super(context);
    }

    public ProgressSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressSpinnerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(this.loading && this.getVisibility() == View.VISIBLE) {
            this.spinner.draw(this, canvas, this.getMeasuredWidth());
        }

        super.onDraw(canvas);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Redraws at once, so the spinner starts or stops without waiting for another
        // invalidation.
        this.invalidate();
    }
}
