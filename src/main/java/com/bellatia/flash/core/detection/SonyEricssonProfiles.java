package com.bellatia.flash.core.detection;

import java.util.ArrayList;
import java.util.List;

/**
 * Sony Ericsson profile table; its entries use the same pair format as the Samsung table.
 */
public final class SonyEricssonProfiles {
    public static final SonyEricssonProfiles INSTANCE = new SonyEricssonProfiles();

    private static final SonyEricssonProfiles[] INSTANCES;

    static {
        INSTANCES = new SonyEricssonProfiles[] {
                INSTANCE
        };
    }

    private SonyEricssonProfiles() {
    }

    public static List buildProfiles() {
        List list = new ArrayList();

        // A pair array of a number and a FlashMode, numbers ascending from 0; "x10i" and "x10a"
        // share the same schedule.
        list.add(new DeviceProfile("x10i", false,
                new Object[] {
                        0, FlashMode.MOTOROLA,
                        10, FlashMode.NORMAL
                }));
        list.add(new DeviceProfile("x10a", false,
                new Object[] {
                        0, FlashMode.MOTOROLA,
                        10, FlashMode.NORMAL
                }));
        list.add(new DeviceProfile("r800x", true, FlashMode.PREVIEW));
        list.add(new DeviceProfile("lt15i", true,
                new Object[] {
                        0, FlashMode.THREAD_TRICK,
                        15, FlashMode.NORMAL
                }));
        return list;
    }
}
