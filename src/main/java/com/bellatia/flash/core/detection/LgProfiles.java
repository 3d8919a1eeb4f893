/*
 * Builds the ordered profile list that FlashModeDetector stores as lgProfiles. Because
 * matchProfile takes the first match, entry order decides ties, and models not listed fall back to
 * PREVIEW_RELEASE in the detector.
 */
package com.bellatia.flash.core.detection;

import com.bellatia.flash.hardware.RootDetector;

import java.util.ArrayList;
import java.util.List;

public final class LgProfiles {
	public static final LgProfiles INSTANCE = new LgProfiles();
	private static final LgProfiles[] instances = { INSTANCE };
	private LgProfiles() {}
	
	/**
	 * Returns a new list on each call; the detector calls it once, from its static initializer.
	 */
	public static List buildProfiles() {				
		List profiles = new ArrayList();
        // Exact entries are compared after lowercasing, so mixed-case literals further down still
        // match.
        profiles.add(new DeviceProfile("lg-p500", true, FlashMode.NO_PHYSICAL_LED));
		profiles.add(new DeviceProfile("lg-p505", true, FlashMode.NO_PHYSICAL_LED));
		profiles.add(new DeviceProfile("lg-p350", true, FlashMode.NO_PHYSICAL_LED));
		profiles.add(new DeviceProfile("vm670", true, FlashMode.NO_PHYSICAL_LED));
		profiles.add(new DeviceProfile("lg-ms690", true, FlashMode.NO_PHYSICAL_LED));
		profiles.add(new DeviceProfile("LG-E400", true, FlashMode.NO_PHYSICAL_LED));		
		// Substring entries also match longer model strings that contain the literal.
		profiles.add(new DeviceProfile("lg-p925", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("lg-p970", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("lg-p920", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("lg-ku5900", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("lg-gw620", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("lg-p506", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("lg-su760", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("lg-p990", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("lg-p999", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("optimus 2x", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("lg-ls855", false, FlashMode.PREVIEW));
		profiles.add(new DeviceProfile("vs840 4g", true, FlashMode.PREVIEW_RELEASE));
		profiles.add(new DeviceProfile("lg-ms910", false, FlashMode.MOTOROLA));		
		profiles.add(new DeviceProfile("vs910", false, FlashMode.LOOP_AUTOFOCUS));
		profiles.add(new DeviceProfile("lg-c710h", false, FlashMode.LOOP_AUTOFOCUS));
		profiles.add(new DeviceProfile("ally", false, FlashMode.LOOP_AUTOFOCUS));
		profiles.add(new DeviceProfile("us740", false, FlashMode.LOOP_AUTOFOCUS));
		profiles.add(new DeviceProfile("ldk-ick v1.4", true, FlashMode.LOOP_AUTOFOCUS));
		// Root status is read while the list is built, so this entry exists only if the device was
		// rooted at that moment.
		if(RootDetector.isDeviceRooted()) {
			// Below SDK 8 this gives LOOP_AUTOFOCUS and from SDK 8 on PREVIEW_RELEASE: SDK 7 maps
			// to the first, SDK 10 to the second.
			Object config[] =  { 0, FlashMode.LOOP_AUTOFOCUS, 8, FlashMode.PREVIEW_RELEASE };
			profiles.add(new DeviceProfile("AS740", true, config));
		}
		
		profiles.add(new DeviceProfile("LG-P705", true, FlashMode.NORMAL));
			
		return profiles;
	}
}
