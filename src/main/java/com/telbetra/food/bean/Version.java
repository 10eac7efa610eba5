/*
 * Carries an app update notice: the text to show, where to download it, whether it is forced, and
 * the version code as a string.
 */
package com.telbetra.food.bean;

public class Version {

	private String content;
	private String downloadUrl;
	private boolean isForced;
	private String versionCode;

	public String getContent() {return this.content;}
	public String getDownloadUrl() {return this.downloadUrl;}
	public boolean getIsForced() {return this.isForced;}
	public String getVersionCode() {return this.versionCode;}

}
