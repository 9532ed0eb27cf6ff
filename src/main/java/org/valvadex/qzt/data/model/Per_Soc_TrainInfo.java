/*
 * Carries one training entry of a resume as a Serializable bean: a course, a date range, the
 * organisation, place, certificate and free description, plus the resume and user ids. The setters
 * check nothing, so any field may be null and the dates may be in any order.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 培训经历
 */
public class Per_Soc_TrainInfo implements Serializable {

	/**
	 * Integer rather than int, so an unset id stays null instead of reading as zero.
	 */
	private Integer trainId;//培训经历编号
	private String course;//培训课程
	/**
	 * The begin and end dates are stored and returned as the same references, and no order between
	 * them is enforced.
	 */
	private Date beginDate;//开始日期
	private Date endDate;//结束日期
	private String organ;//培训机构
	private String address;//培训地点
	private String certificate;//获得证书
	/**
	 * Free text with no length limit in this class.
	 */
	private String description;//详细描述
	/**
	 * Ties the entry to one resume, while fkPer_UserId ties it to its user.
	 */
	private Integer fkPer_ResumeProfileId;//个人简历档案
	private Integer fkPer_UserId;//个人用户

	public void setTrainId(Integer trainId){
		this.trainId=trainId;
	}
	public Integer getTrainId(){
		return this.trainId;
	}
	public void setCourse(String course){
		this.course=course;
	}
	public String getCourse(){
		return this.course;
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
	public void setOrgan(String organ){
		this.organ=organ;
	}
	public String getOrgan(){
		return this.organ;
	}
	public void setAddress(String address){
		this.address=address;
	}
	public String getAddress(){
		return this.address;
	}
	public void setCertificate(String certificate){
		this.certificate=certificate;
	}
	public String getCertificate(){
		return this.certificate;
	}
	public void setDescription(String description){
		this.description=description;
	}
	public String getDescription(){
		return this.description;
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
