/*
 * Holds the details shown for one lunar calendar day, each as a plain string: the almanac notes,
 * the lunar date and any festival. It also holds two lists of LunarJiYiInfo entries, one for the 忌
 * items and one for the 宜 items. Both lists start empty, so a new instance never returns null from
 * their getters until a setter passes null.
 */
package com.jason.notes.modules.lunar.model;

import com.jason.core.android.lang.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

public class LunarInfo extends StringEntity {
	
	/**彭祖百忌*/
	private String pengzu;
	/**五行*/
	private String wuxing;
	/**星宿*/
	private String xingxiu;
	/**胎神*/
	private String taishen;
	/**冲*/
	private String chong;
	/**农历*/
	private String nongli;
	/**方位*/
	private String fanwei;
	/**节日*/
	private String jieri;
	
	/**忌*/
	private List<LunarJiYiInfo> jiInfoList = new ArrayList<LunarJiYiInfo>();
	
	/**宜*/
	private List<LunarJiYiInfo> yiInfoList = new ArrayList<LunarJiYiInfo>();

	
	
	public String getPengzu() {
		return pengzu;
	}

	public void setPengzu(String pengzu) {
		this.pengzu = pengzu;
	}

	public String getWuxing() {
		return wuxing;
	}

	public void setWuxing(String wuxing) {
		this.wuxing = wuxing;
	}

	public String getXingxiu() {
		return xingxiu;
	}

	public void setXingxiu(String xingxiu) {
		this.xingxiu = xingxiu;
	}

	public String getTaishen() {
		return taishen;
	}

	public void setTaishen(String taishen) {
		this.taishen = taishen;
	}
	

	public String getChong() {
		return chong;
	}

	public void setChong(String chong) {
		this.chong = chong;
	}

	public String getNongli() {
		return nongli;
	}

	public void setNongli(String nongli) {
		this.nongli = nongli;
	}

	public String getFanwei() {
		return fanwei;
	}

	public void setFanwei(String fanwei) {
		this.fanwei = fanwei;
	}

	public String getJieri() {
		return jieri;
	}

	public void setJieri(String jieri) {
		this.jieri = jieri;
	}

	/**
	 * Returns the live list rather than a copy, so items a caller adds or removes change this
	 * object.
	 */
	public List<LunarJiYiInfo> getJiInfoList() {
		return jiInfoList;
	}

	/**
	 * Replaces the whole list. Passing null makes getJiInfoList return null instead of an empty
	 * list.
	 */
	public void setJiInfoList(List<LunarJiYiInfo> jiInfoList) {
		this.jiInfoList = jiInfoList;
	}

	public List<LunarJiYiInfo> getYiInfoList() {
		return yiInfoList;
	}

	/**
	 * Same as setJiInfoList: the list is stored as given, and null replaces the empty default.
	 */
	public void setYiInfoList(List<LunarJiYiInfo> yiInfoList) {
		this.yiInfoList = yiInfoList;
	}

	
}
