/*
 * Describes one device entry for matchProfile: a model string, whether it must equal the
 * lowercased device model or only occur inside it, and parallel arrays where sdkLevels[i] is the
 * lowest SDK level at which modes[i] applies.
 */
package com.bellatia.flash.core.detection;

public final class DeviceProfile {
	String model;
	boolean exactMatch;
	FlashMode modes[];
	int sdkLevels[];
	
	public DeviceProfile (String model, boolean exactMatch, FlashMode mode) {		
		this.model = model;
		this.exactMatch = exactMatch;
		this.sdkLevels = new int[1];
		this.modes = new FlashMode[1];
		// Threshold 0 lets this single mode apply at every SDK level.
		sdkLevels[0] = 0;
		modes[0] = mode;
	}
	
	public DeviceProfile (String model, boolean exactMatch, Object config[])	{
		this.model = model;
		this.exactMatch = exactMatch;		
		// Config is read as alternating Integer threshold and FlashMode pairs; halving the length
		// drops an odd trailing element.
		this.sdkLevels = new int[config.length / 2];
		this.modes = new FlashMode[config.length / 2];
		for(int i = 0; i < this.sdkLevels.length; i++) {
			sdkLevels[i] = (Integer)config[i*2];
			modes[i] = (FlashMode)config[(i*2)+1];
		}
		
	}
}
