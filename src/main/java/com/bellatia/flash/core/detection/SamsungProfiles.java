package com.bellatia.flash.core.detection;

import android.os.Build;

import com.bellatia.flash.hardware.RootDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Static table of Samsung device profiles keyed by model string, built fresh by buildProfiles().
 */
public final class SamsungProfiles {
    public static final SamsungProfiles INSTANCE = new SamsungProfiles();

    private static final SamsungProfiles[] INSTANCES = { INSTANCE };

    private SamsungProfiles() {
        // singleton
    }

    /**
     * Builds the known device profiles. Array arguments hold pairs of a
     * number and the {@link FlashMode} that goes with it.
     *
     * @return all known flash profiles.
     * @see FlashMode
     */
    public static List buildProfiles() {
        // Entries keep insertion order. A repeated model name, such as "gt-s5570", "sgh-t589" or
        // "gt-s5830", stays as a separate entry, so a search over the list meets every copy in
        // this order.
        List list = new ArrayList();
        // Model strings are stored exactly as written, in mixed case, such as "gt-i9100" next to
        // "GT-P3100".
        list.add(new DeviceProfile("gt-i9000", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-i9001", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-i9003", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-s5570", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("i-5500", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("sch-m828", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("shw-m110", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-s5670", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-s5360", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-s5660", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-s5570", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("sph-m580", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-i5510", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("shw-m190", false, FlashMode.NO_PHYSICAL_LED));

        list.add(new DeviceProfile("b7510", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-i5800", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("GT-P3100", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("SM-T210", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("gt-i9100", true, FlashMode.AUTOFOCUS_RELEASE));
        list.add(new DeviceProfile("gt-i9100g", true, FlashMode.PREVIEW));
        list.add(new DeviceProfile("gt-i9100t", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("gt-i9100p", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("SGH-1727", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("SCH-R530M", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("gt-i9103", true, FlashMode.NORMAL));

        // Pair array: each number is followed by the FlashMode that goes with it. In every array
        // here the numbers ascend and start at 0.
        list.add(new DeviceProfile("gt-p1000t", true, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS,
                15, FlashMode.NORMAL
        }));
        list.add(new DeviceProfile("gt-p1000n", true, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS,
                15, FlashMode.NORMAL
        }));
        // A pair array may hold more than two pairs; "gt-p1000" has three, at 0, 15 and 16.
        list.add(new DeviceProfile("gt-p1000", false, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS_CANCEL,
                15, FlashMode.NORMAL,
                16, FlashMode.PREVIEW
        }));

        list.add(new DeviceProfile("gt-p1010", false, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS,
                15, FlashMode.NORMAL
        }));
        list.add(new DeviceProfile("gt-p7500", false, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS_CANCEL,
                13, FlashMode.NORMAL
        }));
        list.add(new DeviceProfile("gt-1000", false, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS_CANCEL,
                15, FlashMode.NORMAL
        }));
        list.add(new DeviceProfile("shw-m180", false, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS_CANCEL,
                15, FlashMode.NORMAL
        }));
        list.add(new DeviceProfile("sch-i800", false, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS,
                15, FlashMode.NORMAL
        }));

        list.add(new DeviceProfile("gt-s5830", true, FlashMode.LOOP_AUTOFOCUS));
        list.add(new DeviceProfile("gt-s5830l", true, FlashMode.LOOP_AUTOFOCUS));
        // The root check runs here and again near the end of this method. Each call can start a
        // "which su" process, so building the list costs two separate checks and both answers are
        // taken independently.
        if (RootDetector.isDeviceRooted()) {
            // The same model gets ROOTED on a rooted device and LOOP_AUTOFOCUS otherwise, so the
            // list built depends on the device state at call time.
            list.add(new DeviceProfile("gt-s5830b", true, FlashMode.ROOTED));
        } else {
            list.add(new DeviceProfile("gt-s5830b", true, FlashMode.LOOP_AUTOFOCUS));
        }
        list.add(new DeviceProfile("gt-s5830d", true, FlashMode.LOOP_AUTOFOCUS));
        list.add(new DeviceProfile("gt-s5830t", true, FlashMode.LOOP_AUTOFOCUS));
        list.add(new DeviceProfile("gt-s5830c", true, FlashMode.PREVIEW));
        list.add(new DeviceProfile("gt-s5830i", true, FlashMode.PREVIEW_RELEASE));
        list.add(new DeviceProfile("gt-s5830m", true, FlashMode.PREVIEW));
        list.add(new DeviceProfile("gt-s5839i", true, FlashMode.PREVIEW));
        list.add(new DeviceProfile("gt-s5830g", true, FlashMode.LOOP_AUTOFOCUS));
        list.add(new DeviceProfile("gt-s5830", false, new Object[] {
                0, FlashMode.PREVIEW,
                15, FlashMode.NORMAL
        }));
        list.add(new DeviceProfile("gt-s5839", false, new Object[] {
                0, FlashMode.PREVIEW,
                15, FlashMode.NORMAL
        }));
        list.add(new DeviceProfile("sph-d700", false, FlashMode.NORMAL));
        list.add(new DeviceProfile("sgh-t589", false, FlashMode.SGH_T589));
        list.add(new DeviceProfile("sgh-t679", false, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS,
                14, FlashMode.PREVIEW,
                15, FlashMode.LOOP_PICTURE
        }));
        list.add(new DeviceProfile("nexus s", false, FlashMode.PREVIEW));
        list.add(new DeviceProfile("galaxy nexus", true, FlashMode.PREVIEW));
        list.add(new DeviceProfile("galaxynexus", true, FlashMode.PREVIEW));
        list.add(new DeviceProfile("sch-i405", false, FlashMode.PREVIEW));
        list.add(new DeviceProfile("sch-i400", false, FlashMode.PREVIEW_RELEASE));
        list.add(new DeviceProfile("gt-n7000", false, FlashMode.NORMAL_RELEASE));
        list.add(new DeviceProfile("sgh-t959", false, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("sgh-t589", false, FlashMode.PREVIEW_RELEASE));
        list.add(new DeviceProfile("sph-m820", false, FlashMode.AUTOFOCUS));
        list.add(new DeviceProfile("yp-gb70", false, FlashMode.AUTOFOCUS));
        list.add(new DeviceProfile("Nexus 10", false, FlashMode.PREVIEW));
        // Build.BRAND is compared ignoring case, and only the whole word "verizon" matches. The
        // two pair arrays below depend on it.
        boolean verizon = "verizon".equalsIgnoreCase(Build.BRAND);
        // The brand changes only the second pair here; the 0 entry is the same either way.
        list.add(new DeviceProfile("sch-i510", false, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS,
                10, verizon ? FlashMode.NO_THREAD : FlashMode.NORMAL
        }));
        // The brand changes only the mode paired with 9; the pairs at 0 and 16 stay fixed.
        list.add(new DeviceProfile("sch-i500", false, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS,
                9, verizon ? FlashMode.NORMAL : FlashMode.LOOP_PICTURE,
                16, FlashMode.PREVIEW
        }));
        list.add(new DeviceProfile("gt-i8150", true, FlashMode.PREVIEW_RELEASE));
        list.add(new DeviceProfile("SGH-I747M", true, FlashMode.PREVIEW_RELEASE));
        list.add(new DeviceProfile("gt-i8150b", true, FlashMode.NORMAL_RELEASE));
        list.add(new DeviceProfile("sgh-i997", false, new Object[] {
                0, FlashMode.NORMAL_RELEASE,
                15, FlashMode.PREVIEW
        }));
        list.add(new DeviceProfile("yp-g70", true, new Object[] {
                0, FlashMode.LOOP_AUTOFOCUS,
                10, FlashMode.INFINITY_FOCUS
        }));
        list.add(new DeviceProfile("sgh-i727", false, FlashMode.PREVIEW));
        list.add(new DeviceProfile("sch-r880", true, FlashMode.THREAD_TRICK));
        list.add(new DeviceProfile("sph-m900", true, FlashMode.THREAD_TRICK));
        list.add(new DeviceProfile("gt-i9108", true, FlashMode.PREVIEW));
        list.add(new DeviceProfile("sph-p100", true, FlashMode.LOOP_AUTOFOCUS));
        list.add(new DeviceProfile("sgh-t849", true, FlashMode.LOOP_AUTOFOCUS));
        list.add(new DeviceProfile("gt-i9300", true, FlashMode.PREVIEW));
        list.add(new DeviceProfile("sgh-t999", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("GT-I8190", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("samsung-sgh-i717", true, new Object[] {
                0, FlashMode.NORMAL,
                14, FlashMode.AUTOFOCUS
        }));
        list.add(new DeviceProfile("GT-I9260", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("GT-I9500", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("GT-N7100", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("YP-G50", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("YP-GS1", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("YP-G1", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("YP-GB1", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("YP-GI1", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("YP-G70", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("YP-GB70", true, FlashMode.NO_PHYSICAL_LED));
        list.add(new DeviceProfile("SCH-I535", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("SM-C101", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("EK-GC100", true, FlashMode.NORMAL));
        list.add(new DeviceProfile("EK-GC110", true, FlashMode.NORMAL));

        // Only listed on rooted devices
        if (RootDetector.isDeviceRooted()) {
            // On an unrooted device this model gets no entry at all, not a fallback mode.
            list.add(new DeviceProfile("GT-I8552", true, FlashMode.LOOP_AUTOFOCUS));
        }
        // A new list is returned on every call, so a caller may change it without affecting later
        // calls.
        return list;
    }
}
