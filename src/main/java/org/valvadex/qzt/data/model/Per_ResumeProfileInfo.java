/*
 * Carries one resume entry as a Serializable bean: an id, a name, a type name, the user id and a
 * date; Per_ResumeProfileAdapter shows the name and type name.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 个人简历档案
 */
public class Per_ResumeProfileInfo implements Serializable {

	private Integer resumeProfileId;//简历编号
	private String name;//简历名称
	/**
	 * Holds a display name rather than a code, and Per_ResumeProfileAdapter prints it as the row's
	 * second label.
	 */
	private String resumeTypeName;//简历类型
	private Integer fkPer_UserId;//个人用户
	/**
	 * The setter stores the Date reference itself, not a copy.
	 */
	private Date createDate;//创建日期

	public void setResumeProfileId(Integer resumeProfileId){
		this.resumeProfileId=resumeProfileId;
	}
	public Integer getResumeProfileId(){
		return this.resumeProfileId;
	}
	public void setName(String name){
		this.name=name;
	}
	public String getName(){
		return this.name;
	}
	public void setResumeTypeName(String resumeTypeName){
		this.resumeTypeName=resumeTypeName;
	}
	public String getResumeTypeName(){
		return this.resumeTypeName;
	}
	public void setFkPer_UserId(Integer fkPer_UserId){
		this.fkPer_UserId=fkPer_UserId;
	}
	public Integer getFkPer_UserId(){
		return this.fkPer_UserId;
	}
	public void setCreateDate(Date createDate){
		this.createDate=createDate;
	}
	public Date getCreateDate(){
		return this.createDate;
	}
}
