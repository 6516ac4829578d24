/*
 * Takes the fields of one shown ration under the app key for count reports. It keeps the ration's
 * own imp and clk lists rather than copies.
 */
package com.dordevik.mgmg.controller.count;

import com.dordevik.mgmg.model.obj.Ration;

import java.util.List;

/**
 * What the count reports of one shown ration send: the app key, the ration and its URLs.
 */
public class AdsCount implements Cloneable {
	private String aid;
	private String nid;
	private int type;
	private String actionTag;
	private List<String> impList;
	private List<String> clickList;

	public AdsCount(String aid, Ration ration) {
		this.aid = aid;
		this.nid = ration.nid;
		this.type = ration.type;
		this.impList = ration.imp;
		this.clickList = ration.clk;
	}

	public String getAid() {
		return aid;
	}

	public String getNid() {
		return nid;
	}

	public int getType() {
		return type;
	}

	/** The ration's action tag; none is set here, so reports send "0". */
	public String getActionTag() {
		return actionTag;
	}

	public List<String> getImpList() {
		return impList;
	}

	public List<String> getClickList() {
		return clickList;
	}

	@Override
	public AdsCount clone() {
		try {
			// The copy is shallow, so both objects share the same URL lists; since the class
			// implements Cloneable, the AssertionError cannot be reached.
			return (AdsCount) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
