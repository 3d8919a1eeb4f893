package com.bellatia.flash.core;

/**
 * Flash support found by LightManager.detectFlashSupport. 0 stands for not yet detected.
 */
final class FlashSupport {
	static final int TORCH_SUPPORTED   = 1;
	static final int TORCH_UNSUPPORTED = 2;
	static final int NO_FLASH_MODES    = 3;
}
