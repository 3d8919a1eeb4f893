/*
 * Lists the flash strategies the detector can return, plus NOT_FOUND, which matchProfile uses to
 * report that no profile applied.
 */
package com.bellatia.flash.core.detection;

public enum FlashMode {
	PLEASE_DETECT,
	NOT_FOUND,
	NO_PHYSICAL_LED,
	NORMAL,
	NORMAL_RELEASE,
	PREVIEW,
	PREVIEW_RELEASE,
	AUTOFOCUS,
	AUTOFOCUS_RELEASE,
	LOOP_AUTOFOCUS,
	LOOP_AUTOFOCUS_CANCEL,
	MOTOROLA,
	FIH_CHOICE,
	THREAD_TRICK,
	INFINITY_FOCUS,
	NO_THREAD,
	SGH_T589,
	HTC_OLD,
	ROOTED,
	LOOP_PICTURE,
	CAMERA2,
}
