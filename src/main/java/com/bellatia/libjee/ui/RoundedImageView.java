package com.bellatia.libjee.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.bellatia.libjee.R;

public class RoundedImageView extends ImageView {

    /**
     * Order matches the android:scaleType enum values 0 to 7, so the XML index selects the same
     * mode.
     */
    private static final ScaleType[] scaleTypes = { ScaleType.MATRIX, ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE };
    
    // These properties are settable from xml or with corresponding methods
    private float cornerRadius = 0.0f;
    /**
     * Both sizes are in pixels and are kept at zero or above by the XML constructor.
     */
    private float borderWidth = 0.0f;
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    private boolean oval = false;
    private boolean mutateBackground = false;

    private int imageResourceId;
    private Drawable imageDrawable;
    private ScaleType scaleType;

    private Drawable backgroundDrawable;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the XML attributes, then wraps the image and, if mutate_background is set, the
     * background.
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);

        // A -1 result means the attribute is absent, which falls back to FIT_CENTER.
        int index = a.getInt(R.styleable.RoundedImageView_android_scaleType, -1);
        if (index >= 0) {
            setScaleType(scaleTypes[index]);
        } else {
            // default scaletype to FIT_CENTER
            setScaleType(ScaleType.FIT_CENTER);
        }

        // The -1 defaults mark a missing attribute, which the checks below turn into 0.
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius, -1);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_border_width, -1);

        // don't allow negative values for radius and border
        if (cornerRadius < 0) {
            cornerRadius = 0.0f;
        }
        if (borderWidth < 0) {
            borderWidth = 0.0f;
        }

        // A missing border color falls back to black, so borderColor is never null here.
        borderColor = a.getColorStateList(R.styleable.RoundedImageView_border_color);
        if (borderColor == null) {
            borderColor = ColorStateList.valueOf(Color.BLACK);
        }

        mutateBackground = a.getBoolean(R.styleable.RoundedImageView_mutate_background, false);
        oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);

        // The XML values must be read before this call so the wrap applies them.
        updateImageDrawable();
        updateBackground(true);

        a.recycle();
    }

    /**
     * Returns null only when there are no Resources. A zero or unloadable id passes null to
     * fromDrawable.
     */
    private Drawable loadResourceDrawable() {
        Resources resources = this.getResources();

        if (resources != null) {
            Drawable d = null;

            if (imageResourceId != 0) {
                try {
                    d = resources.getDrawable(imageResourceId);
                } catch (Exception e) {
                    Log.w("RoundedImageView", "Unable to find resource: " + imageResourceId, e);
                    // Don't try again.
                    imageResourceId = 0;
                }
            }

            return RoundedDrawable.fromDrawable(d);
        } else {
            return null;
        }
    }

    /**
     * Pushes the current settings into a RoundedDrawable, recursing through LayerDrawable layers.
     * Any other drawable type is left unchanged.
     */
    private void wrapDrawable(Drawable d) {
        if (d == null) {
            return;
        }

        if (d instanceof RoundedDrawable) {
            RoundedDrawable rounded = (RoundedDrawable) d;
            rounded.setScaleType(scaleType).setCornerRadius(cornerRadius).setBorderWidth(borderWidth).setBorderColor(borderColor).setOval(oval);
        } else if (d instanceof LayerDrawable) {
            // loop through layers to apply the settings to each one
            LayerDrawable ld = (LayerDrawable) d;
            for (int i = 0, layers = ld.getNumberOfLayers(); i < layers; i++) {
                wrapDrawable(ld.getDrawable(i));
            }
        }
    }

    /**
     * Does nothing unless mutate_background is set. With force, the background is re-wrapped
     * before the settings are applied; without force, only the settings are re-applied to the
     * existing wrapper.
     */
    private void updateBackground(boolean force) {
        if (!mutateBackground) {
            return;
        }

        if (force) {
            backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
        }

        wrapDrawable(backgroundDrawable);
    }

    private void updateImageDrawable() {
        wrapDrawable(imageDrawable);
    }

    /**
     * Redraws after a state change so a state-dependent border color is shown.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * Return the current scale type in use by this ImageView.
     * 
     * @attr ref android.R.styleable#ImageView_scaleType
     */
    @Override
    public ScaleType getScaleType() {
        // Returns the requested mode, not the FIT_XY handed to ImageView.
        return scaleType;
    }

    /**
     * Controls how the image should be resized or moved to match the size of
     * the ImageView. Any scaling or panning will happen within the ImageView's
     * padding.
     * 
     * <p/>
     * Except for MATRIX, the scaling is left to the drawable and the view
     * itself uses FIT_XY.
     * 
     * @param scaleType the desired scaling mode.
     * 
     * @attr ref android.R.styleable#ImageView_scaleType
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // A null argument is not rejected at runtime when assertions are off.
        assert scaleType != null;

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            // Every mode except MATRIX is scaled by the drawable, so the view itself stretches
            // with FIT_XY.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }

            updateImageDrawable();
            updateBackground(false);
            invalidate();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    @Override
    @Deprecated
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        // The stored background is wrapped before it reaches the superclass.
        this.backgroundDrawable = background;
        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * @param borderColor the desired color for the border
     * 
     * @attr ref com.bellatia.libjee.R.styleable#RoundedImageView_border_color
     */
    public void setBorderColor(int borderColor) {
        setBorderColor(ColorStateList.valueOf(borderColor));
    }

    /**
     * @param borderColors the desired color for the border as a ColorStateList
     * 
     * @attr ref com.bellatia.libjee.R.styleable#RoundedImageView_border_color
     */
    public void setBorderColor(ColorStateList borderColors) {
        // A null argument means black.
        if (this.borderColor.equals(borderColors)) {
            return;
        }

        this.borderColor = (borderColors != null) ? borderColors : ColorStateList.valueOf(Color.BLACK);
        updateImageDrawable();
        updateBackground(false);
        // Without a visible border the color change needs no redraw.
        if (borderWidth > 0) {
            invalidate();
        }
    }

    /**
     * @param width the desired width for the border
     * 
     * @attr ref com.bellatia.libjee.R.styleable#RoundedImageView_border_width
     */
    public void setBorderWidth(float width) {
        if (this.borderWidth == width) {
            return;
        }

        this.borderWidth = width;
        updateImageDrawable();
        updateBackground(false);
        invalidate();
    }

    /**
     * @param borderWidthResId The resource identifier of the desired
     *            dimension.
     * 
     * @attr ref com.bellatia.libjee.R.styleable#RoundedImageView_border_width
     */
    public void setBorderWidth(int borderWidthResId) {
        setBorderWidth(getResources().getDimension(borderWidthResId));
    }

    /**
     * @param cornerRadius the desired radius for the corners
     * 
     * @attr ref com.bellatia.libjee.R.styleable#RoundedImageView_corner_radius
     */
    public void setCornerRadius(float cornerRadius) {
        if (this.cornerRadius == cornerRadius) {
            return;
        }

        this.cornerRadius = cornerRadius;
        updateImageDrawable();
        updateBackground(false);
    }

    /**
     * @param cornerRadiusResId The resource identifier of the desired
     *            dimension.
     * 
     * @attr ref com.bellatia.libjee.R.styleable#RoundedImageView_corner_radius
     */
    public void setCornerRadius(int cornerRadiusResId) {
        setCornerRadius(getResources().getDimension(cornerRadiusResId));
    }

    /**
     * @param mutate true if the RoundedImageView should mutate the background
     *            of this view as well
     * 
     * @attr ref com.bellatia.libjee.R.styleable#RoundedImageView_mutate_background
     */
    public void setMutateBackground(boolean mutate) {
        if (this.mutateBackground == mutate) {
            return;
        }

        this.mutateBackground = mutate;
        // A forced wrap, because the background may never have been wrapped while mutating was
        // off.
        updateBackground(true);
        invalidate();
    }

    /**
     * @param oval true if this RoundedImageView should be an oval instead of a
     *            rectangle
     * 
     * @attr ref com.bellatia.libjee.R.styleable#RoundedImageView_oval
     */
    public void setOval(boolean oval) {
        // Unlike the other setters, this always re-applies and redraws, even when the value is
        // unchanged.
        this.oval = oval;
        updateImageDrawable();
        updateBackground(false);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // if we're setting image based on a Bitmap, then forget any
        // previous resource based image
        imageResourceId = 0;

        imageDrawable = RoundedDrawable.fromBitmap(bm);
        updateImageDrawable();
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // if we're setting image based on a Drawable, then forget any
        // previous resource based image
        imageResourceId = 0;

        imageDrawable = RoundedDrawable.fromDrawable(drawable);

        updateImageDrawable();
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageResource(int resId) {
        // is it already set?
        if (imageResourceId == resId) {
            return;
        }

        // set new resource id
        imageResourceId = resId;

        // Loading must follow the id assignment, because loadResourceDrawable reads
        // imageResourceId.
        imageDrawable = loadResourceDrawable();
        updateImageDrawable();

        // now set the imageResource
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageURI(Uri uri) {
        // The superclass loads the drawable; passing it back through setImageDrawable wraps it and
        // clears imageResourceId.
        super.setImageURI(uri);

        // re-wrap the drawable loaded from the uri
        setImageDrawable(getDrawable());
    }

}
