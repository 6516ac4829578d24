package com.dordevik.mgmg.util;

/**
 * Flags shared by the splash and its config sources.
 */
public class MgmgUtil {
	/** True while a splash waits for a fresher service answer than its ROM config. */
	public static volatile boolean splashDelayActive = false;
	/** Whether the last ROM lookup of the splash found config. */
	public static volatile boolean romConfigLoaded = false;
}
