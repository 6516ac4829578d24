/*
 * Two banner anchors, both centred horizontally, at the top or bottom edge.
 */
package com.dordevik.mgmg.util;

/**
 * Where a banner places itself over its activity.
 */
public enum MgmgLayoutPosition {
	CENTER_TOP, CENTER_BOTTOM
}
