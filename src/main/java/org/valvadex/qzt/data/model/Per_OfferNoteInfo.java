/*
 * Carries one job application record as a plain Serializable bean: the record id, the resume used
 * with its name, the job and company ids with their names, the user id and a date. There are no
 * checks between the fields, so an id and its paired name are kept in agreement only by whoever
 * sets them.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 应聘记录
 */
public class Per_OfferNoteInfo implements Serializable {

	/**
	 * Integer rather than int, so an unset id stays null instead of reading as zero.
	 */
	private Integer offerNoteId;//应聘编号
	private Integer fkPer_ResumeProfileId;//个人简历档案
	/**
	 * A copy of the resume's name kept next to its id, so a row can show it without looking the
	 * resume up.
	 */
	private String resumeProfileName;//简历名称
	private Integer fkQZT_Corp_JobsId;//职位信息ID
	private String jobsName;//职位名称
	private Integer fkQzt_Corp_CompanyId;//公司ID
	private String companyName;//公司名称
	private Integer fkPer_UserId;//个人用户
	/**
	 * The setter stores the Date reference itself, so changing that Date object later also changes
	 * this record.
	 */
	private Date createDate;//应聘日期

	public void setOfferNoteId(Integer offerNoteId){
		this.offerNoteId=offerNoteId;
	}
	public Integer getOfferNoteId(){
		return this.offerNoteId;
	}
	public void setFkPer_ResumeProfileId(Integer fkPer_ResumeProfileId){
		this.fkPer_ResumeProfileId=fkPer_ResumeProfileId;
	}
	public Integer getFkPer_ResumeProfileId(){
		return this.fkPer_ResumeProfileId;
	}
	public void setResumeProfileName(String resumeProfileName){
		this.resumeProfileName=resumeProfileName;
	}
	public String getResumeProfileName(){
		return this.resumeProfileName;
	}
	/**
	 * Spelled FkQZT_Corp_JobsId here, unlike FkQztCorp_JobsId in Per_JobFavoriteInfo, so code
	 * mapping one record onto the other must name each accessor exactly.
	 */
	public void setFkQZT_Corp_JobsId(Integer fkQZT_Corp_JobsId){
		this.fkQZT_Corp_JobsId=fkQZT_Corp_JobsId;
	}
	public Integer getFkQZT_Corp_JobsId(){
		return this.fkQZT_Corp_JobsId;
	}
	public void setJobsName(String jobsName){
		this.jobsName=jobsName;
	}
	public String getJobsName(){
		return this.jobsName;
	}
	public void setFkQzt_Corp_CompanyId(Integer fkQzt_Corp_CompanyId){
		this.fkQzt_Corp_CompanyId=fkQzt_Corp_CompanyId;
	}
	public Integer getFkQzt_Corp_CompanyId(){
		return this.fkQzt_Corp_CompanyId;
	}
	public void setCompanyName(String companyName){
		this.companyName=companyName;
	}
	public String getCompanyName(){
		return this.companyName;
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
