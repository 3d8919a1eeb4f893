/*
 * Chooses a FlashMode for the running device from its manufacturer, model and SDK level. Four
 * manufacturer groups are looked up in ordered DeviceProfile lists, built once in the static
 * initializer, through matchProfile, and fall back to a fixed mode when it returns NOT_FOUND.
 * Every other manufacturer goes through a chain of string tests where the first return or final
 * assignment wins. Manufacturer and model are lowercased first, so equals and contains tests need
 * lowercase literals, while equalsIgnoreCase tests may use any case.
 */
package com.bellatia.flash.core.detection;

import android.os.Build;

import com.bellatia.libjee.utils.EmptyHelper;
import com.bellatia.flash.hardware.RootDetector;

import java.util.List;
import java.util.Locale;

public final class FlashModeDetector {
	
	private static List lgProfiles;
	private static List samsungProfiles;
	private static List motorolaProfiles;
	private static List sonyEricssonProfiles;
	
	static {
		lgProfiles = LgProfiles.buildProfiles();
		samsungProfiles = SamsungProfiles.buildProfiles();
		motorolaProfiles = MotorolaProfiles.buildProfiles();
		sonyEricssonProfiles = SonyEricssonProfiles.buildProfiles();
	}
	
	/**
	 * Nothing is cached: each call rereads Build, EmptyHelper.usePreviewFlash and RootDetector and
	 * redoes the whole chain.
	 */
	public static FlashMode detectMode() {		
		FlashMode mode;
		// Without both strings none of the tests below can run, so NORMAL is the default.
		if (Build.MANUFACTURER == null || Build.MODEL == null) {
			return FlashMode.NORMAL;		
		}
		
		String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.US);
		String model = Build.MODEL.toLowerCase(Locale.US);
		int sdkLevel = Build.VERSION.SDK_INT;
				
		// Substring test, so any manufacturer string containing the literal takes this branch; a
		// profile miss falls back to PREVIEW_RELEASE.
		if (manufacturer.contains("lge")) {
			mode = matchProfile(model, sdkLevel, lgProfiles);			
			if (mode == FlashMode.NOT_FOUND) {
				mode = FlashMode.PREVIEW_RELEASE;				
			}
		} else if (manufacturer.contains("samsung")) {			
			mode = matchProfile(model, sdkLevel, samsungProfiles);			
			if (mode == FlashMode.NOT_FOUND) {
				// The flag's value at the moment detectMode runs decides between PREVIEW and
				// NORMAL for models missing from samsungProfiles.
				if (EmptyHelper.usePreviewFlash) {
					mode = FlashMode.PREVIEW;					
				} else {
					mode = FlashMode.NORMAL;					
				}
			}
		} else if (manufacturer.equals("motorola") || manufacturer.equals("moto")) {
			// These two levels return PREVIEW before motorolaProfiles is searched, so profile
			// entries have no effect there; a model whose profile says NORMAL still gets PREVIEW
			// on SDK 15.
			if (sdkLevel == 14 || sdkLevel == 15) {
				mode = FlashMode.PREVIEW;
			} else {
				mode = matchProfile(model, sdkLevel, motorolaProfiles);
				if (mode == FlashMode.NOT_FOUND) {
					// On a profile miss, SDK 16 to 20 get PREVIEW; other levels compare
					// Build.TIME, the build timestamp in milliseconds, against the fixed cutoff
					// below.
					if (sdkLevel >= 16 && sdkLevel <= 20) {
						mode = FlashMode.PREVIEW;
					} else if (Build.TIME > 1293840000000L) {
						mode = FlashMode.NORMAL;
					} else {
						mode = FlashMode.MOTOROLA;
					}
				}
			}			
		} else {
			// Only a profile hit returns here; a miss leaves mode unset and falls into the generic
			// tests below, each path of which assigns or returns.
			if (manufacturer.contains("sony ericsson")) {
				mode = matchProfile(model, sdkLevel, sonyEricssonProfiles);
				if (mode != FlashMode.NOT_FOUND) {
					return mode;
				}
			}
			
			// this value is replaced by the checks that follow
			if (manufacturer.equalsIgnoreCase("Sony") && model.equalsIgnoreCase("C2305")) {
				if (RootDetector.isDeviceRooted()) {
					mode = FlashMode.AUTOFOCUS;
				}
			}
			
			// kyocera
			
			if (manufacturer.contains("kyocera") && model.contains("m9300")) {
				return FlashMode.LOOP_AUTOFOCUS;
			}
			
			// sharp
			
			if (manufacturer.contains("sharp")) {
				if (model.contains("a01sh")) {
					return FlashMode.AUTOFOCUS;
				}
			}
			
			// Reached only after the model test above: a manufacturer exactly equal to the literal
			// gets PREVIEW, while one that merely contains it continues to later tests.
			if (manufacturer.equals("sharp")) {
				return FlashMode.PREVIEW;
			}
			
			// Pantech
			
			if (manufacturer.equals("pantech")) {
				if (model.contains("im-a690s")) {
					return FlashMode.LOOP_AUTOFOCUS;
				} else {
					return FlashMode.PREVIEW;
				}
			}
			
			// ZTE
			
			if (manufacturer.equals("zte")) {
				if (model.equalsIgnoreCase("Blade S")) {
					return FlashMode.LOOP_PICTURE;
				}
				if (model.equalsIgnoreCase("Skate") && sdkLevel == 10) {
					if (RootDetector.isDeviceRooted()) {
						return FlashMode.LOOP_PICTURE;
					}
				}
				// Remaining models here: below SDK 14, rooted devices get ROOTED and others
				// LOOP_PICTURE; SDK 14 and up get NORMAL.
				if (sdkLevel < 14) {
					
					if (RootDetector.isDeviceRooted()) {
						mode = FlashMode.ROOTED;					
					} else {
						mode = FlashMode.LOOP_PICTURE;					
					}
				} else {
					mode = FlashMode.NORMAL;				
				}
			} else if (manufacturer.equals("fih")) {
				return FlashMode.FIH_CHOICE;
			} else if (manufacturer.equals("casio")) {
				return FlashMode.THREAD_TRICK;
			} else {
				if (manufacturer.contains("asus")) {
					if (model.equals("tf201")) {
						return FlashMode.PREVIEW;
					}
					if (model.equals("nexus 7") || model.equals("me302kl")) {
						return FlashMode.NO_PHYSICAL_LED;
					}			
				}
				if (manufacturer.contains("huawei")) {
					if (model.equalsIgnoreCase("H866C")) {
						return FlashMode.NO_PHYSICAL_LED;
					}
					if (model.contains("um840")) {
						if (sdkLevel == 8) {
							return FlashMode.LOOP_PICTURE;
						} else {
							return FlashMode.LOOP_AUTOFOCUS_CANCEL;
						}
					}
					if (model.contains("pulse mini")) {
						return FlashMode.LOOP_AUTOFOCUS;
					}
					
					if (model.equalsIgnoreCase("u9200")) {
						return FlashMode.PREVIEW;
					}
					
					if (model.equalsIgnoreCase("U9500")) {
						return FlashMode.PREVIEW;
					}
					
					if (model.equalsIgnoreCase("U9200E")) {
						return FlashMode.PREVIEW;
					}
					
					mode = FlashMode.NORMAL_RELEASE;
				} else {
					// Unlisted models of this manufacturer get no default here; they continue
					// through the following tests and, unless one matches, end at the final
					// NORMAL.
					if (manufacturer.contains("alps")) {
						if (model.contains("e1809c_v75_gq1008_9p017")) {
							if (sdkLevel < 15) {
								return FlashMode.THREAD_TRICK;
							} else {
								return FlashMode.LOOP_AUTOFOCUS;
							}
						}
						
						if (model.equalsIgnoreCase("S720e")) {
							return FlashMode.LOOP_AUTOFOCUS;
						}
						if (model.equalsIgnoreCase("iq430")) {
							return FlashMode.NO_PHYSICAL_LED;
						}
					}
					if (manufacturer.contains("acer")) {
						if (sdkLevel >= 14) {
							mode = FlashMode.PREVIEW;
						} else {
							mode = FlashMode.NORMAL;
						}			
					} else {
						if (manufacturer.equalsIgnoreCase("Amazon")) {
							if (model.equalsIgnoreCase("KFAPWA") ||
								model.equalsIgnoreCase("KFAPWI")) {
								return FlashMode.NORMAL;
							} else if (model.equalsIgnoreCase("KFTHWA") ||
									   model.equalsIgnoreCase("KFTHWI") || 
									   model.equalsIgnoreCase("KFSOWI") ||
									   model.equalsIgnoreCase("KFJWA")  ||
									   model.equalsIgnoreCase("KFJWI")  || 
									   model.equalsIgnoreCase("KFTT")   ||
									   model.equalsIgnoreCase("KFOT")   ||
									   model.equalsIgnoreCase("Kindle Fire")) {
								return FlashMode.NO_PHYSICAL_LED;
							}
						}
						if (manufacturer.contains("htc")) {
							if (model.equalsIgnoreCase("Nexus 9")) {
								mode = FlashMode.PREVIEW;
							} else {
								mode = FlashMode.NORMAL;
							}
						} else if (manufacturer.equalsIgnoreCase("NGM") && model.equalsIgnoreCase("Quasar") && sdkLevel < 16) {
							mode = FlashMode.LOOP_PICTURE;
						} else if (manufacturer.contains("unknown")) {
							if (model.contains("fws610_eu")) {
								mode = FlashMode.MOTOROLA;
							} else if (model.contains("a601")) {
								mode = FlashMode.LOOP_PICTURE;
							} else {
								// Build.DEVICE is not lowercased, so these literals must match its
								// case exactly.
								if ("e1000_gqx10".equals(Build.DEVICE)) {
									mode = FlashMode.LOOP_PICTURE;
								} else if ("e1000_93gqx10".equals(Build.DEVICE)) {
									mode = FlashMode.LOOP_PICTURE;
								} else {
									mode = FlashMode.PREVIEW;				
								}
							}
						} else {
							if (manufacturer.equalsIgnoreCase("LENOVO")) {
								if (model.equalsIgnoreCase("Lenovo K860")) {
									return FlashMode.PREVIEW;
								} else if (model.equalsIgnoreCase("Lenovo A5500-H")) {
									return FlashMode.NO_PHYSICAL_LED;
								} else if (model.equalsIgnoreCase("Lenovo A3500-FL")) {
									return FlashMode.NO_PHYSICAL_LED;
								}
							}
							if (manufacturer.equalsIgnoreCase("GIONEE") && model.equalsIgnoreCase("IQ275")) {
								if (sdkLevel < 14) {
									mode = FlashMode.LOOP_PICTURE;
								} else {
									mode = FlashMode.NORMAL;
								}
							} else {
								if (manufacturer.equalsIgnoreCase("Cellon")) {
									if (model.equalsIgnoreCase("Explosion")) {
										return FlashMode.PREVIEW;
									}
									if (model.equalsIgnoreCase("Alpha Ice")) {
										return FlashMode.AUTOFOCUS;
									}
								}
								if (manufacturer.equalsIgnoreCase("wiko")) {
									if (sdkLevel < 16) {
										mode = FlashMode.LOOP_AUTOFOCUS;
									} else {
										mode = FlashMode.NORMAL;
									}
								} else if (manufacturer.equalsIgnoreCase("Kobo") && model.equalsIgnoreCase("Arc")) {
									mode = FlashMode.NO_PHYSICAL_LED;
								} else if (manufacturer.equalsIgnoreCase("Quanta") && model.equalsIgnoreCase("Gigaset QV1030")) {
									mode = FlashMode.PREVIEW;
								} else if (manufacturer.equalsIgnoreCase("Nokia") && model.equalsIgnoreCase("Nokia_X")) {
									mode = FlashMode.NO_PHYSICAL_LED;
								} else if (manufacturer.equalsIgnoreCase("Micromax") && model.equalsIgnoreCase("Micromax A110Q")
										&& sdkLevel >= 17) {
									mode = FlashMode.PREVIEW;
								} else if (manufacturer.equalsIgnoreCase("brcm") && model.equalsIgnoreCase("Micromax A51")) {
									mode = FlashMode.PREVIEW;
								} else if (manufacturer.equalsIgnoreCase("Enspert")) {
									if (model.equalsIgnoreCase("DARKFULL")) {
										mode = FlashMode.PREVIEW_RELEASE;
									} else {
										mode = FlashMode.PREVIEW;
									}
								} else if (manufacturer.equalsIgnoreCase("FUJITSU") && model.equalsIgnoreCase("F-06E")) {
									mode = FlashMode.PREVIEW;
								} else if (manufacturer.equalsIgnoreCase("Hewlett-Packard")
										&& model.equalsIgnoreCase("HP Slate 8 Pro")) {
									mode = FlashMode.PREVIEW;
								} else if (manufacturer.equalsIgnoreCase("Karbonn") && model.equalsIgnoreCase("A11")) {
									mode = FlashMode.LOOP_AUTOFOCUS;
								} else if (manufacturer.equalsIgnoreCase("MegaFon") && model.equalsIgnoreCase("MegaFon_SP-AI")) {
									mode = FlashMode.NORMAL_RELEASE;
								} else if (manufacturer.equalsIgnoreCase("MANTA") && model.equalsIgnoreCase("MID707")
										&& RootDetector.isDeviceRooted()) {
									mode = FlashMode.LOOP_PICTURE;
								} else if (manufacturer.equalsIgnoreCase("WINGTECH") && model.equalsIgnoreCase("ADVAN S4A")
										&& RootDetector.isDeviceRooted()) {
									mode = FlashMode.LOOP_PICTURE;
								} else {
									// Default for any manufacturer that no test above recognises.
									mode = FlashMode.NORMAL;			
								}
							}
						}
					}
				}
			}
		}
		
		return mode;
	}
	
	/**
	 * Walks the profiles in list order and returns the mode of the first profile whose model
	 * matches and that has a threshold at or below sdkLevel; within that profile the highest such
	 * threshold wins. Example: the config {0 NORMAL, 13 PREVIEW} gives NORMAL on SDK 10 and
	 * PREVIEW on SDK 15. Returns NOT_FOUND when no profile qualifies.
	 */
	private static FlashMode matchProfile(String model, int sdkLevel, List profiles) {
		FlashMode mode;		
		for (int i=0; i < profiles.size(); i++){
			DeviceProfile profile = (DeviceProfile)profiles.get(i);
			// Exact profiles need equality and the rest only a substring, both against the
			// lowercased stored model, so an earlier substring entry can shadow a later exact one.
			if((profile.exactMatch && model.equals(profile.model.toLowerCase(Locale.US))) || 
			  (!profile.exactMatch && model.contains(profile.model.toLowerCase(Locale.US)))){				
				mode = FlashMode.NOT_FOUND;
				boolean modeFound = false;
				// Starting below zero lets threshold 0, used by single-mode profiles, be selected.
				int currentSdkDistance = -1;
				for(int j=0; j < profile.modes.length; j++) {
					if(sdkLevel >= profile.sdkLevels[j]) {
						// Strict > keeps the first of two equal thresholds; the pairs need not be
						// sorted.
						if(profile.sdkLevels[j] > currentSdkDistance) {
							currentSdkDistance = profile.sdkLevels[j];
							mode = profile.modes[j];
							modeFound = true;
						}
					}
				}
				// A matching profile whose thresholds all exceed sdkLevel is skipped, and later
				// profiles are still tried.
				if(modeFound) {
					return mode;					
				}
			}
		}
		return FlashMode.NOT_FOUND;
	}

}
