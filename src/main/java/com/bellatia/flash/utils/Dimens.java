/*
 * Holds the pixel sizes for 1 to 4 dp, each computed once through DeviceUtils.dpToPx when the
 * class initializes, so callers read them as constants.
 */
package com.bellatia.flash.utils;

import com.bellatia.libjee.utils.DeviceUtils;
import com.bellatia.libjee.utils.StaticState;

public final class Dimens extends StaticState {
    public static final float dp1 = DeviceUtils.dpToPx(1);
    public static final float dp2 = DeviceUtils.dpToPx(2);
    public static final float dp3 = DeviceUtils.dpToPx(3);
    public static final float dp4 = DeviceUtils.dpToPx(4);
}
