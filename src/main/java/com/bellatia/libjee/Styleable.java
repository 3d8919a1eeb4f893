package com.bellatia.libjee;

import com.bellatia.flash.R;

/**
 * Attribute table of {@link com.bellatia.libjee.ui.RoundedImageView}, from res/values/attrs.xml.
 */
public final class Styleable {
	public static final int[] RoundedImageView = R.styleable.RoundedImageView;
	public static final int RoundedImageView_android_scaleType = R.styleable.RoundedImageView_android_scaleType;
	public static final int RoundedImageView_corner_radius = R.styleable.RoundedImageView_corner_radius;
	public static final int RoundedImageView_border_width = R.styleable.RoundedImageView_border_width;
	public static final int RoundedImageView_border_color = R.styleable.RoundedImageView_border_color;
	public static final int RoundedImageView_mutate_background = R.styleable.RoundedImageView_mutate_background;
	public static final int RoundedImageView_oval = R.styleable.RoundedImageView_oval;
}
