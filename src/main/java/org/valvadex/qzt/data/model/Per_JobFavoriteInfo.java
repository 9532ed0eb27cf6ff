/*
 * Carries one saved job as a plain Serializable bean: its own id, the job and company ids with
 * their names for display, the user id and a date. Every field is a get/set pair with no checks,
 * and the adapter reads only the two names.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 职位收藏
 */
public class Per_JobFavoriteInfo implements Serializable {

	/**
	 * Integer rather than int, so an id that was never set stays null instead of reading as zero.
	 */
	private Integer jobFavoriteId;//收藏编号
	private Integer fkQztCorp_JobsId;//职位信息ID
	private String jobsName;//职位名称
	private Integer fkQzt_Corp_CompanyId;//公司ID
	private String companyName;//公司名称
	private Integer fkPer_UserId;//个人用户
	/**
	 * The setter stores the Date reference itself, so changing that Date object later also changes
	 * this record.
	 */
	private Date createDate;//收藏日期

	public void setJobFavoriteId(Integer jobFavoriteId){
		this.jobFavoriteId=jobFavoriteId;
	}
	public Integer getJobFavoriteId(){
		return this.jobFavoriteId;
	}
	/**
	 * This accessor is spelled FkQztCorp_JobsId, while Per_OfferNoteInfo spells its job id
	 * FkQZT_Corp_JobsId, so code copying between the two must name each one separately.
	 */
	public void setFkQztCorp_JobsId(Integer fkQztCorp_JobsId){
		this.fkQztCorp_JobsId=fkQztCorp_JobsId;
	}
	public Integer getFkQztCorp_JobsId(){
		return this.fkQztCorp_JobsId;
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
