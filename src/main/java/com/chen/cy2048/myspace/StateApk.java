/*
 * Serializable response model with an integer code, a message and a content object. The content
 * holds a version code and name, a url, and two further string fields. It has only getters and
 * setters with no checks, so absent fields stay 0 or null.
 */
package com.chen.cy2048.myspace;

import java.io.Serializable;

public class StateApk implements Serializable{

	private int code;
	private ContentBean content;
	private String message;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public ContentBean getContent() {
		return content;
	}
	public void setContent(ContentBean content) {
		this.content = content;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Static, so it needs no enclosing StateApk instance to be built.
	 */
	public static class ContentBean implements Serializable {

		private String baiduCode;
		private String baiduUrl;
		private String url;
		private int versionCode;
		private String versionName;
		public String getBaiduCode() {
			return baiduCode;
		}
		public void setBaiduCode(String baiduCode) {
			this.baiduCode = baiduCode;
		}
		public String getBaiduUrl() {
			return baiduUrl;
		}
		public void setBaiduUrl(String baiduUrl) {
			this.baiduUrl = baiduUrl;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public int getVersionCode() {
			return versionCode;
		}
		public void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}
		public String getVersionName() {
			return versionName;
		}
		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}
	}
}
