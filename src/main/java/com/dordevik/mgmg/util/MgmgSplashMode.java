/*
 * Three ways a splash can fill its container.
 */
package com.dordevik.mgmg.util;

/**
 * How a splash fills its container: the whole screen, or the top or bottom part.
 */
public enum MgmgSplashMode {
	FULLSCREEN, TOP, BOTTOM
}
