/*
 * Holds one work-history record as a plain mutable bean. Each private field has a setter that
 * stores its argument unchanged and a getter that returns it, with no validation, defaults or
 * derived values. Code-and-label pairs such as fkBase_Industry and industryName are separate
 * fields, so a caller that changes one must set the other itself. Every field starts null, and
 * because Integer, String, Date and Boolean are all serializable, the whole record can be written
 * with Java serialization.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * ¹¤×÷¾­Àú ÊµÌåÀà
 */
public class Per_Soc_WorkedInfo implements Serializable {
	/**
	 * Wrapper types are used throughout, so null can stand for a value that was never set. Code
	 * that reads workedId or another Integer field must check for null before unboxing, or a
	 * NullPointerException follows.
	 */
	private Integer  	workedId;	//¹¤×÷¾­ÀúID
	private String 		companyName;	//ÆóÒµÃû³Æ
	private String		postName;	//ÈÎ¸ÚÃû³Æ
	private String 		department;	//ËùÔÚ²¿ÃÅ
	/**
	 * The fkBase_ keys are Strings while the fkPer_ keys below are Integers, so the two kinds of
	 * key are compared and passed around differently.
	 */
	private String		fkBase_JobPost;	//ÆÚÍûµÄÖ°Î»
	private String		jobPostName;
	/**
	 * Nothing ties beginDate to endDate. An endDate earlier than beginDate, or a null endDate, is
	 * stored as given, so callers must enforce any ordering rule.
	 */
	private Date 		beginDate;	//¿ªÊ¼ÈÎ¼ÇÈÕÆÚ
	private Date 		endDate;	//½áÊøÈÎ¼ÇÈÕÆÚ
	private String 		fkBase_CompanyType;	//ÆóÒµÐÔÖÊ
	private String 		companyType;	// ¿Ï¶¨¸ñÊ½
	private String 		fkBase_EmployeeNumber;	//Ô±¹¤ÈËÊý
	private String 		employeeNumberName;
	private String 		fkBase_Industry;	//ËùÊôÐÐÒµ
	private String 		industryName;
	private String 		description;	//¹¤×÷½éÉÜ
	/**
	 * Under the JavaBeans naming rule, the getter getIsaBroad maps to a property named isaBroad.
	 * The Boolean wrapper keeps null distinct from false.
	 */
	private Boolean 	isaBroad;	//ÊÇ·ñÊôÓÚº£ÍâÄ¿µÄ
	private Integer 	fkPer_ResumeProfileId;	//¼òÀúID
	private Integer 	fkPer_UserId;	//ÓÃ»§ID
	private String 		createBy;	//´´½¨ÈËid
	private String 		createName;	//´´½¨ÈËÐÕÃû
	private Date 		createDate;	//¼ÇÂ¼´´½¨Ê±¼ä
	private String 		modifyBy;	//ÐÞ¸ÄÈËid
	private String 		modifyName;	//ÐÞ¸ÄÈËÐÕÃû
	private Date 		modifyDate;	//ÐÞ¸ÄÊ±¼ä
	
	/**
	 * The six spare strings have no meaning inside this class; they hold whatever callers put
	 * there.
	 */
	private String 		spare1;			//**±¸ÓÃ×Ö¶Î1 
	private String 		spare2;			//**±¸ÓÃ×Ö¶Î2 
	private String 		spare3;			//**±¸ÓÃ×Ö¶Î3 
	private String 		spare4;			//**±¸ÓÃ×Ö¶Î4 
	private String 		spare5;			//**±¸ÓÃ×Ö¶Î5 
	private String 		spare6;			//**±¸ÓÃ×Ö¶Î6 

	public void setWorkedId(Integer workedId) {
		this.workedId = workedId;
	}
	public Integer getWorkedId() {
		return workedId;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setPostName(String postName) {
		this.postName = postName;
	}
	public String getPostName() {
		return postName;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getDepartment() {
		return department;
	}
	public void setFkBase_JobPost(String fkBase_JobPost) {
		this.fkBase_JobPost = fkBase_JobPost;
	}
	public String getFkBase_JobPost() {
		return fkBase_JobPost;
	}
	public void setJobPostName(String jobPostName) {
		this.jobPostName = jobPostName;
	}
	public String getJobPostName() {
		return jobPostName;
	}
	/**
	 * Date objects are stored and returned by reference. Changing a Date after passing it in, or
	 * changing the one a getter returns, changes this record too, so callers that need isolation
	 * must copy it.
	 */
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setFkBase_CompanyType(String fkBase_CompanyType) {
		this.fkBase_CompanyType = fkBase_CompanyType;
	}
	public String getFkBase_CompanyType() {
		return fkBase_CompanyType;
	}
	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}
	public String getCompanyType() {
		return companyType;
	}
	public void setFkBase_EmployeeNumber(String fkBase_EmployeeNumber) {
		this.fkBase_EmployeeNumber = fkBase_EmployeeNumber;
	}
	public String getFkBase_EmployeeNumber() {
		return fkBase_EmployeeNumber;
	}
	public void setEmployeeNumberName(String employeeNumberName) {
		this.employeeNumberName = employeeNumberName;
	}
	public String getEmployeeNumberName() {
		return employeeNumberName;
	}
	public void setFkBase_Industry(String fkBase_Industry) {
		this.fkBase_Industry = fkBase_Industry;
	}
	public String getFkBase_Industry() {
		return fkBase_Industry;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	public String getIndustryName() {
		return industryName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setIsaBroad(Boolean isaBroad) {
		this.isaBroad = isaBroad;
	}
	public Boolean getIsaBroad() {
		return isaBroad;
	}
	public void setFkPer_ResumeProfileId(Integer fkPer_ResumeProfileId) {
		this.fkPer_ResumeProfileId = fkPer_ResumeProfileId;
	}
	public Integer getFkPer_ResumeProfileId() {
		return fkPer_ResumeProfileId;
	}
	public void setFkPer_UserId(Integer fkPer_UserId) {
		this.fkPer_UserId = fkPer_UserId;
	}
	public Integer getFkPer_UserId() {
		return fkPer_UserId;
	}
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	public String getCreateBy() {
		return createBy;
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	public String getCreateName() {
		return createName;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setModifyBy(String modifyBy) {
		this.modifyBy = modifyBy;
	}
	public String getModifyBy() {
		return modifyBy;
	}
	public void setModifyName(String modifyName) {
		this.modifyName = modifyName;
	}
	public String getModifyName() {
		return modifyName;
	}
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	public Date getModifyDate() {
		return modifyDate;
	}
	public void setSpare1(String spare1) {
		this.spare1 = spare1;
	}
	public String getSpare1() {
		return spare1;
	}
	public void setSpare2(String spare2) {
		this.spare2 = spare2;
	}
	public String getSpare2() {
		return spare2;
	}
	public void setSpare3(String spare3) {
		this.spare3 = spare3;
	}
	public String getSpare3() {
		return spare3;
	}
	public void setSpare4(String spare4) {
		this.spare4 = spare4;
	}
	public String getSpare4() {
		return spare4;
	}
	public void setSpare5(String spare5) {
		this.spare5 = spare5;
	}
	public String getSpare5() {
		return spare5;
	}
	public void setSpare6(String spare6) {
		this.spare6 = spare6;
	}
	public String getSpare6() {
		return spare6;
	}
}
