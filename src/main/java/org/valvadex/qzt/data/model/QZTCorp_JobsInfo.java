/*
 * Holds one job posting as a mutable bean. Next to the posting's terms, contact details and status
 * codes, it keeps two sets of company and user references: the QZT-prefixed fields and the plain
 * ones. Each setter stores its argument as given and each getter returns the stored value, so no
 * field is derived from another and nothing is checked. Reference codes such as fkBase_Salary sit
 * next to display names such as salaryName, and callers must keep each pair in step. All fields
 * start null, and every field type is serializable, so instances can be written with Java
 * serialization.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 我发布的职位 
 */
public class QZTCorp_JobsInfo implements Serializable {
	private Integer			jobsId;					//职位信息ID
	/**
	 * Under the JavaBeans naming rule, getQZTCompanyName and setQZTCompanyName expose a property
	 * named QZTCompanyName with a capital Q, not the field name qZTCompanyName, because the first
	 * two letters after get are both uppercase. Frameworks that bind by property name must use
	 * that spelling, and the same holds for QZTLoginName.
	 */
	private String			qZTCompanyName;	//迁址通(企业)公司名称
	/**
	 * This Integer id and the ones below may be null. Unboxing a null id into an int throws
	 * NullPointerException, so check it before arithmetic or a primitive comparison.
	 */
	private Integer			fkQZTCorp_CompanyId;	//迁址通(企业)工作单位信息ID
	private String			qZTLoginName;			//迁址通(企业)用户名
	private Integer			fkQZTCorp_UserId;		//迁址通(企业)用户ID
	private String			companyName;			//企业库公司名称
	private Integer			fkCorp_CompanyId;	//企业库工作单位信息ID
	private String			loginName;			//企业库用户名
	private Integer			fkCorp_UserId;		//企业库用户ID
	private String			jobsName;			//职位名称
	/**
	 * The fkBase_ keys are Strings, unlike the Integer company and user ids above. Setting a key
	 * never fills in its paired name field; for example, setFkBase_JobPost leaves jobPostName
	 * unchanged.
	 */
	private String			fkBase_JobPost;		//职位分类
	private String			jobPostName;
	private String			fkBase_WorkArea;	//工作地点
	private String			workAreaName;
	private String			fkBase_Education;	//最低学历要求
	private String			educationName;
	/**
	 * isAgeLimit, ageBegin and ageEnd are stored independently. ageBegin may exceed ageEnd, and
	 * both bounds keep their values even when isAgeLimit is false or null, so code that filters by
	 * age must check the flag and the range itself. Because the getter is getIsAgeLimit, the bean
	 * property is named isAgeLimit.
	 */
	private Boolean			isAgeLimit;			//是否限制年龄要求
	private Integer			ageBegin;			//年龄下限
	private Integer			ageEnd;				//年龄上限
	private String			fkBase_WorkType;	//工作性质
	private String			workTypeName;
	/**
	 * No ordering is enforced between beginDate and endDate; a null or earlier endDate is accepted
	 * as given.
	 */
	private Date			beginDate;			//开始时间
	private Date			endDate;			//结束时间
	private String			fkBase_WorkExperience;	//工作经验
	private String			workExperienceName;
	private String			fkBase_Salary;		//工资待遇
	private String			salaryName;
	/**
	 * num is a String, so a value such as "5" must be parsed by whoever needs a count, and a
	 * non-numeric value is stored without complaint.
	 */
	private String			num;				//招聘人数
	private String			description;		//职位描述
	/**
	 * lastUpdateDate changes only through its own setter; setModifyDate and the other setters
	 * never touch it, so the two timestamps can differ.
	 */
	private Date			lastUpdateDate;		//职位更新时间
	private String			contactName;			//联系人姓名
	private String			contactPhone;		//联系电话
	private String			contactFax;			//联系传真
	private String			contactEmail;		//联系人邮箱
	private String			contactAddress;		//联系地址
	private String			interviewAddress;	//面试地点
	private String			interviewDesc;		//其他面试说明
	/**
	 * fkBase_JobsStatus and checkStatus are separate fields with no link in this class, so
	 * changing one leaves the other as it was.
	 */
	private String			fkBase_JobsStatus;	//招聘状态
	private String			jobsStatusName;
	private String			checkStatus;		//审核状态
	private String			createBy;				//创建者ID
	private String			createName;			//创建者姓名
	private Date			createDate;				//创建时间
	private String			modifyBy;				//修改者ID
	private String			modifyName;			//修改者姓名
	private Date			modifyDate;				//修改时间
	/**
	 * The six spare strings have no meaning inside this class; they hold whatever callers put
	 * there.
	 */
	private String			spare1;				//备用字段1
	private String			spare2;				//备用字段2
	private String			spare3;				//备用字段3
	private String			spare4;				//备用字段4
	private String			spare5;				//备用字段5
	private String			spare6;				//备用字段6
	
	public void setJobsId(Integer jobsId) {
		this.jobsId = jobsId;
	}
	public Integer getJobsId() {
		return jobsId;
	}
	public void setFkQZTCorp_CompanyId(Integer fkQZTCorp_CompanyId) {
		this.fkQZTCorp_CompanyId = fkQZTCorp_CompanyId;
	}
	public Integer getFkQZTCorp_CompanyId() {
		return fkQZTCorp_CompanyId;
	}
	public void setQZTCompanyName(String qZTCompanyName) {
		this.qZTCompanyName = qZTCompanyName;
	}
	public String getQZTCompanyName() {
		return qZTCompanyName;
	}
	public void setFkQZTCorp_UserId(Integer fkQZTCorp_UserId) {
		this.fkQZTCorp_UserId = fkQZTCorp_UserId;
	}
	public Integer getFkQZTCorp_UserId() {
		return fkQZTCorp_UserId;
	}
	public void setQZTLoginName(String qZTLoginName) {
		this.qZTLoginName = qZTLoginName;
	}
	public String getQZTLoginName() {
		return qZTLoginName;
	}
	public void setFkCorp_CompanyId(Integer fkCorp_CompanyId) {
		this.fkCorp_CompanyId = fkCorp_CompanyId;
	}
	public Integer getFkCorp_CompanyId() {
		return fkCorp_CompanyId;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setFkCorp_UserId(Integer fkCorp_UserId) {
		this.fkCorp_UserId = fkCorp_UserId;
	}
	public Integer getFkCorp_UserId() {
		return fkCorp_UserId;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setJobsName(String jobsName) {
		this.jobsName = jobsName;
	}
	public String getJobsName() {
		return jobsName;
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
	public void setFkBase_WorkArea(String fkBase_WorkArea) {
		this.fkBase_WorkArea = fkBase_WorkArea;
	}
	public String getFkBase_WorkArea() {
		return fkBase_WorkArea;
	}
	public void setWorkAreaName(String workAreaName) {
		this.workAreaName = workAreaName;
	}
	public String getWorkAreaName() {
		return workAreaName;
	}
	public void setFkBase_Education(String fkBase_Education) {
		this.fkBase_Education = fkBase_Education;
	}
	public String getFkBase_Education() {
		return fkBase_Education;
	}
	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}
	public String getEducationName() {
		return educationName;
	}
	public void setIsAgeLimit(Boolean isAgeLimit) {
		this.isAgeLimit = isAgeLimit;
	}
	public Boolean getIsAgeLimit() {
		return isAgeLimit;
	}
	public void setAgeBegin(Integer ageBegin) {
		this.ageBegin = ageBegin;
	}
	public Integer getAgeBegin() {
		return ageBegin;
	}
	public void setAgeEnd(Integer ageEnd) {
		this.ageEnd = ageEnd;
	}
	public Integer getAgeEnd() {
		return ageEnd;
	}
	public void setFkBase_WorkType(String fkBase_WorkType) {
		this.fkBase_WorkType = fkBase_WorkType;
	}
	public String getFkBase_WorkType() {
		return fkBase_WorkType;
	}
	public void setWorkTypeName(String workTypeName) {
		this.workTypeName = workTypeName;
	}
	public String getWorkTypeName() {
		return workTypeName;
	}
	/**
	 * Date objects are stored and returned by reference. Mutating a Date after passing it in, or
	 * mutating the one a getter returns, changes this posting too, so callers that need isolation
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
	public void setFkBase_WorkExperience(String fkBase_WorkExperience) {
		this.fkBase_WorkExperience = fkBase_WorkExperience;
	}
	public String getFkBase_WorkExperience() {
		return fkBase_WorkExperience;
	}
	public void setWorkExperienceName(String workExperienceName) {
		this.workExperienceName = workExperienceName;
	}
	public String getWorkExperienceName() {
		return workExperienceName;
	}
	public void setFkBase_Salary(String fkBase_Salary) {
		this.fkBase_Salary = fkBase_Salary;
	}
	public String getFkBase_Salary() {
		return fkBase_Salary;
	}
	public void setSalaryName(String salaryName) {
		this.salaryName = salaryName;
	}
	public String getSalaryName() {
		return salaryName;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getNum() {
		return num;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactFax(String contactFax) {
		this.contactFax = contactFax;
	}
	public String getContactFax() {
		return contactFax;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
	public String getContactAddress() {
		return contactAddress;
	}
	public void setInterviewAddress(String interviewAddress) {
		this.interviewAddress = interviewAddress;
	}
	public String getInterviewAddress() {
		return interviewAddress;
	}
	public void setInterviewDesc(String interviewDesc) {
		this.interviewDesc = interviewDesc;
	}
	public String getInterviewDesc() {
		return interviewDesc;
	}
	public void setFkBase_JobsStatus(String fkBase_JobsStatus) {
		this.fkBase_JobsStatus = fkBase_JobsStatus;
	}
	public String getFkBase_JobsStatus() {
		return fkBase_JobsStatus;
	}
	public void setJobsStatusName(String jobsStatusName) {
		this.jobsStatusName = jobsStatusName;
	}
	public String getJobsStatusName() {
		return jobsStatusName;
	}
	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}
	public String getCheckStatus() {
		return checkStatus;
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
