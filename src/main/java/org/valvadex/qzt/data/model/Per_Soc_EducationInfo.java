/*
 * Carries one education entry of a resume as a Serializable bean: a school name, two base data
 * fields each paired with a display name, a date range, and the resume and user ids. The setters
 * check nothing, so a code can disagree with its name and either date can be null or out of order.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 教育经历
 */
public class Per_Soc_EducationInfo implements Serializable {

	/**
	 * Integer rather than int, so an unset id stays null instead of reading as zero.
	 */
	private Integer educationId;//教育经历编号
	private String schoolName;//学校名称
	/**
	 * Holds a base data code, while educationName holds its display name; each is set on its own,
	 * so nothing keeps the two in agreement.
	 */
	private String fkBase_Education;//学历
	private String educationName;//学历名称
	/**
	 * Holds a base data code in the same way, with professionalName as its separately set display
	 * name.
	 */
	private String fkBase_Professional;//专业
	private String professionalName;//专业名称
	/**
	 * Neither date is checked against the other; both are stored and returned as the same
	 * references.
	 */
	private Date beginDate;//开始日期
	private Date endDate;//结束日期
	/**
	 * Links this entry to its resume, and fkPer_UserId links it to the user, so both must be set
	 * for the entry to belong anywhere.
	 */
	private Integer fkPer_ResumeProfileId;//个人简历档案
	private Integer fkPer_UserId;//个人用户

	public void setEducationId(Integer educationId){
		this.educationId=educationId;
	}
	public Integer getEducationId(){
		return this.educationId;
	}
	public void setSchoolName(String schoolName){
		this.schoolName=schoolName;
	}
	public String getSchoolName(){
		return this.schoolName;
	}
	public void setFkBase_Education(String fkBase_Education){
		this.fkBase_Education=fkBase_Education;
	}
	public String getFkBase_Education(){
		return this.fkBase_Education;
	}
	public void setEducationName(String educationName){
		this.educationName=educationName;
	}
	public String getEducationName(){
		return this.educationName;
	}
	public void setFkBase_Professional(String fkBase_Professional){
		this.fkBase_Professional=fkBase_Professional;
	}
	public String getFkBase_Professional(){
		return this.fkBase_Professional;
	}
	public void setProfessionalName(String professionalName){
		this.professionalName=professionalName;
	}
	public String getProfessionalName(){
		return this.professionalName;
	}
	public void setBeginDate(Date beginDate){
		this.beginDate=beginDate;
	}
	public Date getBeginDate(){
		return this.beginDate;
	}
	public void setEndDate(Date endDate){
		this.endDate=endDate;
	}
	public Date getEndDate(){
		return this.endDate;
	}
	public void setFkPer_ResumeProfileId(Integer fkPer_ResumeProfileId){
		this.fkPer_ResumeProfileId=fkPer_ResumeProfileId;
	}
	public Integer getFkPer_ResumeProfileId(){
		return this.fkPer_ResumeProfileId;
	}
	public void setFkPer_UserId(Integer fkPer_UserId){
		this.fkPer_UserId=fkPer_UserId;
	}
	public Integer getFkPer_UserId(){
		return this.fkPer_UserId;
	}
}
