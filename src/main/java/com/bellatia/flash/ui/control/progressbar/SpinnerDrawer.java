/*
 * Draws one frame of a rotating loading bitmap and schedules the next. The bitmap and paint are
 * static, loaded once and shared by all instances. Each instance keeps its own rotation matrix,
 * pivot and scale, and fixes them on its first draw.
 */
package com.bellatia.flash.ui.control.progressbar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bellatia.flash.R;
import com.bellatia.flash.utils.Application;

public final class SpinnerDrawer {
    private static Paint paint;
    private static Bitmap bitmap;
    private int pivotX;
    private int pivotY;
    private float scale;
    private Matrix matrix = null;

    public SpinnerDrawer() {
        if(bitmap == null) {
            bitmap = ((BitmapDrawable)Application.getInstance().getResources().getDrawable(R.drawable.loading)).getBitmap();
        }

        if(paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
        }

    }

    /**
     * A width of 0 or less draws the bitmap at its own size; otherwise, for example, width 96 with
     * a 48 px bitmap gives scale 2. The scale is set on the first call only, so later width
     * changes are not applied.
     */
    public final void draw(View view, Canvas canvas, int width) {
        int doubledPivotX = Math.max(0, this.pivotX * 2);
        int doubledPivotY = Math.max(0, this.pivotY * 2);
        if(width <= 0) {
            width = bitmap.getWidth();
        }

        if(this.matrix == null) {
            this.matrix = new Matrix();
            this.pivotX = bitmap.getWidth() / 2;
            this.pivotY = bitmap.getHeight() / 2;
            this.scale = (float)width / bitmap.getWidth();
        }

        // Turn the spinner a further 12 degrees each frame and redraw after about 33 ms
        this.matrix.postRotate(12.0F, this.pivotX, this.pivotY);
        canvas.save();
        canvas.scale(this.scale, this.scale);
        canvas.translate(doubledPivotX / 2 - this.pivotX, doubledPivotY / 2 - this.pivotY);
        canvas.drawBitmap(bitmap, this.matrix, paint);
        canvas.restore();
        if(view != null) {
            // At 12 degrees per frame and 33 ms between frames, one full turn takes 30 frames,
            // about one second.
            view.postInvalidateDelayed(33L);
        }

    }
}
