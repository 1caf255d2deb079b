/*
 * Serializable response for the account and upload calls, made of a string status code and a Users
 * payload; the upload callback treats code "1" as success.
 */
package com.chen.cy2048.myspace;

import java.io.Serializable;

public class State implements Serializable{

	private String code;
	private Users content;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Users getContent() {
		return content;
	}
	public void setContent(Users content) {
		this.content = content;
	}
	
	@Override
	public String toString() {
		return "BannerPic{" +
				"code='" + code + '\'' +
				", content=" + content +
				'}';
	}
	
}
