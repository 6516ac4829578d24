/*
 * Reads the country of the device's current locale, such as "US"; it is empty when the locale
 * names no country.
 */
package com.dordevik.mgmg.controller;

import android.content.Context;

/**
 * The country that ad requests name: the device locale's.
 */
public class CountryCodeHelper {
	public static String getCountryCode(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}
}
