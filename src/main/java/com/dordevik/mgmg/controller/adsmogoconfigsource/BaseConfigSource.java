/*
 * Sources form a singly linked list through nextSource, which is null on the last link. Each
 * source gets the ad's configInterface for its settings, activity and scheduler.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource;

import com.dordevik.mgmg.itl.MgmgConfigInterface;

/**
 * One link of a config chain: a source loads config for its ad and may hand on to nextSource.
 */
public abstract class BaseConfigSource {
	protected MgmgConfigInterface configInterface;
	public BaseConfigSource nextSource;

	public BaseConfigSource(MgmgConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	public abstract void refreshConfig();
}
