/*
 * Rotary dial with a push button in its middle. The ImageView's own drawable, the dial picked by
 * setLEDOn, is drawn rotated by rotation, snapped to one of ten notches when within 7 degrees of
 * one, with the button bitmaps drawn upright on top. A touch starting inside touchRadius is a
 * button press, reported through OnViewClickListener if released over the button; one starting
 * further out turns the dial. onDraw records the notch shown, the next move uses it to fire
 * onSnapPositionChanged, and on release the dial settles on a notch and onDegreeChanged reports
 * it.
 */
package com.bellatia.flash.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bellatia.flash.R;
import com.bellatia.flash.log.DebugLog;

public class FlashButtonView extends ImageView {
    private Context appContext;
    private Paint paint;
    /**
     * Half the side of the square the button bitmaps are drawn into, set to 0.73 of centerRadius.
     */
    private float knobRadius;
    /**
     * Touches nearer the centre than this press the button; the value comes from the normal
     * bitmap's pixel width, not from the view size.
     */
    private float touchRadius;
    /**
     * Half the smaller view side, used as both the x and the y of the centre in the touch maths;
     * it stays 0 until the first size change.
     */
    private float centerRadius;
    /**
     * Angle of the previous touch from angleOf, in degrees clockwise from straight up.
     */
    private float lastAngle;
    /**
     * Dial angle in degrees. Dragging keeps it in [0, 360), release sets it to a notch, and
     * setDegree stores any value it is given.
     */
    private float rotation;
    private boolean centerPressed;
    private boolean ringDragging;
    private boolean ledOn;
    private boolean switchOn;
    private boolean insideButton;
    private boolean outsideTouched;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Bitmap glowBitmap;
    /**
     * Written by onDraw: whether the dial was drawn at a notch, and at which one. lastSnapAngle is
     * the notch already announced; it becomes -1 after leaving every notch, so re-entering the
     * same notch fires again.
     */
    private boolean snapped;
    private float snapAngle;
    private float lastSnapAngle;
    /**
     * Entry i is the open window (snapStarts[i], snapEnds[i]), 7 degrees either side of 0, 30, 60
     * and so on up to 240, plus 300; there is no notch at 270.
     */
    private float snapStarts[];
    private float snapEnds[];

    private OnViewClickListener clickListener;
    private OnDegreeChangeListener degreeListener;
    private int width;
    private int height;

    public FlashButtonView(Context context) {
        super(context);
        this.centerRadius = 0.0F;
        this.lastAngle = 0.0F;
        this.centerPressed = false;
        this.ringDragging = false;
        this.insideButton = false;
        this.outsideTouched = false;
        this.snapStarts = new float[]{-7.0F, 23.0F, 53.0F, 83.0F, 113.0F, 143.0F, 173.0F, 203.0F, 233.0F, 293.0F};
        this.snapEnds = new float[]{7.0F, 37.0F, 67.0F, 97.0F, 127.0F, 157.0F, 187.0F, 217.0F, 247.0F, 307.0F};
        this.init(context);
    }

    public FlashButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.centerRadius = 0.0F;
        this.lastAngle = 0.0F;
        this.centerPressed = false;
        this.ringDragging = false;
        this.insideButton = false;
        this.outsideTouched = false;
        this.snapStarts = new float[]{-7.0F, 23.0F, 53.0F, 83.0F, 113.0F, 143.0F, 173.0F, 203.0F, 233.0F, 293.0F};
        this.snapEnds = new float[]{7.0F, 37.0F, 67.0F, 97.0F, 127.0F, 157.0F, 187.0F, 217.0F, 247.0F, 307.0F};
        this.init(context);
    }

    public FlashButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.centerRadius = 0.0F;
        this.lastAngle = 0.0F;
        this.centerPressed = false;
        this.ringDragging = false;
        this.insideButton = false;
        this.outsideTouched = false;
        this.snapStarts = new float[]{-7.0F, 23.0F, 53.0F, 83.0F, 113.0F, 143.0F, 173.0F, 203.0F, 233.0F, 293.0F};
        this.snapEnds = new float[]{7.0F, 37.0F, 67.0F, 97.0F, 127.0F, 157.0F, 187.0F, 217.0F, 247.0F, 307.0F};
        this.init(context);
    }

    private float angleOf(float x, float y) {
        // atan2(dx, -dy) measures clockwise from 12 o'clock in screen coordinates: a touch right
        // of the centre gives 90, above gives 0, below gives 180 and left gives -90.
        return (float)Math.toDegrees(Math.atan2(x - this.centerRadius, (y - this.centerRadius) * -1.0F));
    }

    private void init(Context context) {
        this.appContext = context.getApplicationContext();
        this.rotation = 0.0F;
        this.paint = new Paint();
        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);

        try {
            this.normalBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.main_img_btn_nor)).getBitmap();
            this.selectedBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.main_img_btn_sel)).getBitmap();
            this.glowBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.main_img_btn_glow)).getBitmap();
        } catch (OutOfMemoryError e) {
            // Retry with smaller, lower quality bitmaps
            System.gc();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Halving each side and using 2 bytes per pixel instead of ARGB_8888's 4 cuts memory
            // eightfold: a 400x400 image takes 640,000 bytes, while 200x200x2 takes 80,000.
            options.inSampleSize = 2;
            options.inPurgeable = true;
            this.normalBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.main_img_btn_nor, options);
            this.selectedBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.main_img_btn_sel, options);
            this.glowBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.main_img_btn_glow, options);
        }

        // This follows the decoded bitmap: a 300 px wide image gives 90, and the halved fallback
        // image gives 45.
        this.touchRadius = this.normalBitmap.getWidth() * 0.3F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        float degree = this.rotation;
        // Draw the dial at a notch while the rotation is within 7 degrees of it
        this.snapped = true;
        // The first notch wraps around: anything above 353 or between -7 and 7 is drawn at 0, so
        // rotation 355 shows as 0. The bounds are strict, so exactly 7 is not snapped.
        if(this.rotation > this.snapStarts[0] + 360.0F || this.rotation > this.snapStarts[0] && this.rotation < this.snapEnds[0]) {
            degree = 0.0F;
            this.snapAngle = 0.0F;
        } else if(this.rotation > this.snapStarts[1] && this.rotation < this.snapEnds[1]) {
            degree = 30.0F;
            this.snapAngle = 30.0F;
        } else if(this.rotation > this.snapStarts[2] && this.rotation < this.snapEnds[2]) {
            degree = 60.0F;
            this.snapAngle = 60.0F;
        } else if(this.rotation > this.snapStarts[3] && this.rotation < this.snapEnds[3]) {
            degree = 90.0F;
            this.snapAngle = 90.0F;
        } else if(this.rotation > this.snapStarts[4] && this.rotation < this.snapEnds[4]) {
            degree = 120.0F;
            this.snapAngle = 120.0F;
        } else if(this.rotation > this.snapStarts[5] && this.rotation < this.snapEnds[5]) {
            degree = 150.0F;
            this.snapAngle = 150.0F;
        } else if(this.rotation > this.snapStarts[6] && this.rotation < this.snapEnds[6]) {
            degree = 180.0F;
            this.snapAngle = 180.0F;
        } else if(this.rotation > this.snapStarts[7] && this.rotation < this.snapEnds[7]) {
            degree = 210.0F;
            this.snapAngle = 210.0F;
        } else if(this.rotation > this.snapStarts[8] && this.rotation < this.snapEnds[8]) {
            degree = 240.0F;
            this.snapAngle = 240.0F;
        } else if(this.rotation > this.snapStarts[9] && this.rotation < this.snapEnds[9]) {
            degree = 300.0F;
            this.snapAngle = 300.0F;
        } else {
            // Between notches, the dial follows rotation exactly.
            this.snapped = false;
            this.lastSnapAngle = -1.0F;
        }

        // Only the dial drawable turns; save and restore keep the button images drawn below
        // upright.
        canvas.rotate(degree, this.width / 2.0F, this.height / 2.0F);
        super.onDraw(canvas);
        canvas.restore();
        float left = this.width / 2.0F - this.knobRadius;
        float top = this.height / 2.0F - this.knobRadius;
        // The glow bitmap's size serves as the source rectangle for both the glow and the button
        // images.
        Rect src = new Rect(0, 0, this.glowBitmap.getWidth(), this.glowBitmap.getHeight());
        RectF dst = new RectF(left, top, left + this.knobRadius * 2.0F, top + this.knobRadius * 2.0F);
        // The glow shows when the switch is on, or while the button is held and the finger is
        // still over it.
        if(this.switchOn || this.centerPressed && this.insideButton) {
            canvas.drawBitmap(this.glowBitmap, src, dst, this.paint);
        }

        Bitmap button = this.centerPressed && this.insideButton?this.selectedBitmap:this.normalBitmap;
        canvas.drawBitmap(button, src, dst, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        // For a 400x300 view this gives centerRadius 150 and knobRadius 109.5; touch handling then
        // uses (150, 150) as the centre, while drawing uses (200, 150).
        this.centerRadius = Math.min(this.width, this.height) / 2.0F;
        this.knobRadius = this.centerRadius * 0.73F;
        DebugLog.info("FlashButtonView", "onSizeChanged: " + w + ", " + h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Distance is measured from (centerRadius, centerRadius), not from the middle of the view.
        float distance = (float)Math.sqrt((this.centerRadius - event.getX()) * (this.centerRadius - event.getX()) + (this.centerRadius - event.getY()) * (this.centerRadius - event.getY()));
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(distance < this.touchRadius) {
                this.centerPressed = true;
                this.ringDragging = false;
                this.insideButton = true;
            } else {
                this.centerPressed = false;
                this.ringDragging = true;
                this.outsideTouched = true;
                // Starting angle of the drag, so the first move adds only the change since
                // touch-down.
                this.lastAngle = this.angleOf(event.getX(), event.getY());
            }

            this.invalidate();
            handled = true;
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            // Sliding off the button does not end the press; release clicks only if the finger is
            // back over the button.
            if(distance < this.touchRadius) {
                this.insideButton = true;
                this.outsideTouched = false;
            } else {
                this.insideButton = false;
                this.outsideTouched = true;
            }

            if(this.ringDragging) {
                float currentAngle = this.angleOf(event.getX(), event.getY());
                float delta = currentAngle - this.lastAngle;
                this.lastAngle = currentAngle;
                // Ignore jumps across the atan2 wrap-around
                if(Math.abs(delta) > 100.0F) {
                    // Moving from 179 to -179 degrees gives delta -358, so that step adds nothing
                    // instead of spinning the dial almost a full turn.
                    delta = 0.0F;
                }

                this.rotation += delta;
                // Java's % keeps the sign, hence the check below: rotation 5 minus 10 gives -5,
                // which becomes 355.
                this.rotation %= 360.0F;
                if(this.rotation < 0.0F) {
                    this.rotation += 360.0F;
                }
            }

            // snapped and snapAngle come from the previous onDraw, so this fires one move after
            // the dial reaches a notch, and only once per notch entered.
            if(this.snapped && this.lastSnapAngle != this.snapAngle) {
                if(this.degreeListener != null) {
                    this.degreeListener.onSnapPositionChanged();
                }
                this.lastSnapAngle = this.snapAngle;
            }

            this.invalidate();
            handled = true;
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A parent took the gesture: nothing is clicked or turned, the button is released
            } else if(this.centerPressed) {
                if(this.insideButton && this.clickListener != null) {
                    this.clickListener.onViewClick();
                }
            } else {
                // Settle the dial on the nearest notch
                if(this.rotation >= 330.0F || this.rotation < 15.0F) {
                    // Each target lies inside its own band, so the later checks leave it alone.
                    // For example, 260 becomes 240 and 280 becomes 300, since the bands around
                    // those two are 45 and 60 degrees wide.
                    this.rotation = 0.0F;
                }

                if(this.rotation >= 15.0F && this.rotation < 45.0F) {
                    this.rotation = 30.0F;
                }

                if(this.rotation >= 45.0F && this.rotation < 75.0F) {
                    this.rotation = 60.0F;
                }

                if(this.rotation >= 75.0F && this.rotation < 105.0F) {
                    this.rotation = 90.0F;
                }

                if(this.rotation >= 105.0F && this.rotation < 135.0F) {
                    this.rotation = 120.0F;
                }

                if(this.rotation >= 135.0F && this.rotation < 165.0F) {
                    this.rotation = 150.0F;
                }

                if(this.rotation >= 165.0F && this.rotation < 195.0F) {
                    this.rotation = 180.0F;
                }

                if(this.rotation >= 195.0F && this.rotation < 225.0F) {
                    this.rotation = 210.0F;
                }

                if(this.rotation >= 225.0F && this.rotation < 270.0F) {
                    this.rotation = 240.0F;
                }

                if(this.rotation >= 270.0F && this.rotation < 330.0F) {
                    this.rotation = 300.0F;
                }

                // Reported on every release of a ring drag, even if the dial ends where it began.
                if(this.degreeListener != null) {
                    this.degreeListener.onDegreeChanged(this.rotation);
                }
            }

            // Cleared so the next gesture starts fresh; touch-down sets these again.
            this.centerPressed = false;
            this.ringDragging = false;
            this.insideButton = false;
            this.outsideTouched = false;
            this.invalidate();
            handled = true;
        } else {
            // Any other action goes to ImageView's own handling.
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    public void setDegree(int degree) {
        DebugLog.info("FlashButtonView", "setDegree, degree: " + degree);
        // Stored as given, with no notch rounding and no listener call; onDraw still snaps it if
        // it falls inside a notch window.
        this.rotation = degree;
        this.invalidate();
    }

    public void setLEDOn(boolean on) {
        this.ledOn = on;
        // Swapping the image redraws the dial at the current rotation.
        this.setImageResource(this.ledOn?R.drawable.main_img_dial_on:R.drawable.main_img_dial_off);
    }

    public void setOnDegreeChangeListener(OnDegreeChangeListener listener) {
        this.degreeListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.clickListener = listener;
    }

    public void setSwitchOn(boolean on) {
        // Only stored; the glow changes at the next redraw.
        this.switchOn = on;
    }
}
