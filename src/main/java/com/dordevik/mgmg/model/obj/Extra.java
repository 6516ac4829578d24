/*
 * Holds only the timestamp string, which stays null until set.
 */
package com.dordevik.mgmg.model.obj;

/**
 * The extra part of a config answer; its timestamp goes back with the next config request.
 */
public class Extra {
	public String timestamp;
}
