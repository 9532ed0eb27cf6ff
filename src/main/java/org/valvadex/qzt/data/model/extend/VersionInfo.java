/*
 * Holds one server version record as a Serializable bean with an int code, a display name and a
 * target URL.
 */
package org.valvadex.qzt.data.model.extend;

import java.io.Serializable;

/**
 * 最新版本
 */
public class VersionInfo implements Serializable {

	/**
	 * A primitive int, so it reads 0 until set, unlike the Integer ids in the other records.
	 */
	private int versionCode;//内部版本号
	private String versionName;//外部版本号
	private String targetUrl;//下载地址

	public void setVersionCode(int versionCode){
		this.versionCode=versionCode;
	}
	public int getVersionCode(){
		return this.versionCode;
	}
	public void setVersionName(String versionName){
		this.versionName=versionName;
	}
	public String getVersionName(){
		return this.versionName;
	}
	public void setTargetUrl(String targetUrl){
		this.targetUrl=targetUrl;
	}
	public String getTargetUrl(){
		return this.targetUrl;
	}
}
