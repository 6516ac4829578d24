/*
 * A plain record with public fields; imp and clk may each hold several report URLs, and all fields
 * start null.
 */
package com.dordevik.mgmg.model.obj;

import java.util.List;

/**
 * One ad slot of a config: the network id, the platform type (as in
 * MgmgUtilTool.getPlatformInfo), the ad's name, and the URLs its exposure and click report to.
 */
public class Ration {
	public String nid;
	public int type;
	public String name;
	public List<String> imp;
	public List<String> clk;
}
