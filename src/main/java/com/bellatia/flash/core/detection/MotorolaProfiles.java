/*
 * Builds the ordered profile list that FlashModeDetector stores as motorolaProfiles and searches
 * on every SDK level except 14 and 15. Most entries fix one mode for all SDK levels; three use
 * threshold configs that switch mode at a given level. Because matchProfile takes the first match,
 * a substring entry placed early can capture a model that a later exact entry names.
 */
package com.bellatia.flash.core.detection;

import java.util.ArrayList;
import java.util.List;

public final class MotorolaProfiles {

	public static final MotorolaProfiles INSTANCE = new MotorolaProfiles();
	private static final MotorolaProfiles[] instances = { INSTANCE };
	private MotorolaProfiles() {}
	
	/**
	 * Returns a new list on each call; the detector keeps the one from its static initializer.
	 */
	public static List buildProfiles() {
		List profiles = new ArrayList();		
		
		profiles.add(new DeviceProfile("xt300", false, FlashMode.NO_PHYSICAL_LED));
		profiles.add(new DeviceProfile("olympus", false, FlashMode.NORMAL));
		profiles.add(new DeviceProfile("motwx435kt", false, FlashMode.NORMAL));
		profiles.add(new DeviceProfile("motorola electrify", false, FlashMode.NORMAL));
		profiles.add(new DeviceProfile("mb860", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("mb855", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("mb865", false, FlashMode.PREVIEW));
		// me865 must equal the model, while the mb865 entry above matches any model containing it.
		profiles.add(new DeviceProfile("me865", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("xt720", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("xt860", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("xt862", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("xt883", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("xt875", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("xt910", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("xt912", true, FlashMode.PREVIEW));
		
		// NORMAL below SDK 13 and PREVIEW from 13; on SDK 14 and 15 the detector returns PREVIEW
		// before reaching this list.
		Object mz607Config[] = {0, FlashMode.NORMAL, 13, FlashMode.PREVIEW};		
		profiles.add(new DeviceProfile("mz607", true, mz607Config));
		
		profiles.add(new DeviceProfile("backflip me600", true, FlashMode.AUTOFOCUS));
		profiles.add(new DeviceProfile("milestone", true, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("milestone x", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("milestone x2", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("milestone plus", true, FlashMode.MOTOROLA));		
		
		profiles.add(new DeviceProfile("a853", false, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("xt610", false, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("mb525", false, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("me525", false, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("mb526", false, FlashMode.MOTOROLA));
		
		// Substring entry: any model containing a953 gets MOTOROLA below SDK 10 and PREVIEW from
		// 10, so SDK 8 gives MOTOROLA.
		Object a953Config[] = {0, FlashMode.MOTOROLA, 10, FlashMode.PREVIEW};		
		profiles.add(new DeviceProfile("a953", false, a953Config));
		
		profiles.add(new DeviceProfile("me722", false, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("titanium", false, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("mb611", false, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("mb612", false, FlashMode.MOTOROLA));	
		
		// This group is exact because several strings are prefixes of others; a substring entry
		// for the shortest would catch all the longer ones first.
		profiles.add(new DeviceProfile("droid", true, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("droid2", true, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("droid3", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("droidx", true, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("droid x2", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("droid2 global", true, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("droid pro", true, FlashMode.MOTOROLA));
		profiles.add(new DeviceProfile("droid bionic", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("droid razr", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("droid4", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("xoom 2", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("xoom 2 me", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("mz617", true, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("mz616", true, FlashMode.PREVIEW));
		
		profiles.add(new DeviceProfile("i940", true, FlashMode.MOTOROLA));
		
		// MOTOROLA below SDK 10, NORMAL from SDK 10 on.
		Object triumphConfig[] = {0, FlashMode.MOTOROLA, 10, FlashMode.NORMAL};		
		profiles.add(new DeviceProfile("triumph", true, triumphConfig));
		
		profiles.add(new DeviceProfile("xt530", true, FlashMode.LOOP_PICTURE));
		profiles.add(new DeviceProfile("xt531", true, FlashMode.LOOP_PICTURE));
		profiles.add(new DeviceProfile("xt532", true, FlashMode.LOOP_PICTURE));
		
		// matchProfile lowercases upper-case literals before comparing, so they behave like the
		// lowercase entries.
		profiles.add(new DeviceProfile("DROID RAZR HD", true, FlashMode.NORMAL));
		
		profiles.add(new DeviceProfile("XT1050", true, FlashMode.NORMAL));
		profiles.add(new DeviceProfile("XT1033", true, FlashMode.PREVIEW_RELEASE));
		
		return profiles;		
	}
}
