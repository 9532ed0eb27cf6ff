/*
 * Carries one user's id, login name, password and email as a Serializable bean; QztTestCase fills
 * it to register, and then takes the id, name and password from the login reply.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;

/**
 * 个人用户
 */
public class Per_UserInfo implements Serializable {

	/**
	 * Integer, so a user who has not been stored yet has a null id rather than zero.
	 */
	private Integer userId;//用户编号
	private String loginName;//帐号
	/**
	 * Kept exactly as set, and carried along with the rest of the object when it is serialized.
	 */
	private String pwd;//密码
	private String email;//电子邮件

	public void setUserId(Integer userId){
		this.userId=userId;
	}
	public Integer getUserId(){
		return this.userId;
	}
	public void setLoginName(String loginName){
		this.loginName=loginName;
	}
	public String getLoginName(){
		return this.loginName;
	}
	public void setPwd(String pwd){
		this.pwd=pwd;
	}
	public String getPwd(){
		return this.pwd;
	}
	public void setEmail(String email){
		this.email=email;
	}
	public String getEmail(){
		return this.email;
	}
}
