/*
 * Holds one person's basic resume details as a plain Serializable bean. It covers identity,
 * education, marriage and health status, job wishes, contact details, links to a resume profile
 * and a user, audit data and six spare text fields. Each field has one setter that stores its
 * argument unchecked and one getter that returns it. Coded attributes come in pairs, such as
 * fkBase_Education with educationName, and the class keeps the two halves of each pair
 * independent.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;
import java.util.Date;

public class Per_Soc_BasicDocumentInfo implements Serializable {
	
	/**
	 * Boxed Integer, so it stays null until setBasicDocumentId is called; the two fkPer_ id fields
	 * behave the same way.
	 */
	private Integer basicDocumentId;
	private String name;//姓名
	/**
	 * Code half of a code/name pair. Setting it leaves sexName unchanged, so callers must set
	 * both. The same holds for every fkBase_ field and its matching name field.
	 */
	private String fkBase_Sex;//性别
	private String sexName;//性别名称
	/**
	 * Held by reference like the other Date fields; see setBirthday.
	 */
	private Date birthday;//出生日期
	/**
	 * Kept as free text with no format or length check.
	 */
	private String idNo;//身份证号码
	private String fkBase_Area_Native;//籍贯
	private String areaName_Native;//籍贯名称
	private String fkBase_Area_Current;//工作地点
	private String areaName_Current;//工作地点名称
	private String fkBase_Education;//最高学历
	private String educationName;//最高学历名称
	private String fkBase_Professional;//专业
	private String professionalName;//专业名称
	private String schoolName;//毕业学校
	private String fkBase_Marry;//婚姻状况
	private String marryName;//婚姻状况名称
	private String fkBase_Health;//健康状况
	private String healthName;//健康状况名称
	private String fkBase_Area_Intent;//意向工作地点
	private String areaName_Intent;//意向工作地点名称
	private String fkBase_Industry;//期望从事行业
	private String industryName;//期望从事行业名称
	private String fkBase_JobPost;//期望从事职位
	private String jobPostName;//期望从事职位名称
	private String fkBase_Sarary;//期望月薪
	private String sararyName;//期望月薪名称
	private String fkBase_ObtainJobStatus;//求职状态
	private String obtainJobStatusName;//求职状态名称
	/**
	 * Text with no unit or range enforced, so "175" and "1.75m" are both accepted.
	 */
	private String bodyHeight;//身高
	private String tel;//电话
	private String mobileTel;//手机
	private String email;//邮件
	/**
	 * An id only; this class loads nothing through it.
	 */
	private Integer fkPer_ResumeProfileId;//个人简历档案
	private Integer fkPer_UserId;//个人用户
	private String createBy;//创建人
	private String createName;//创建人名称
	/**
	 * This class never fills createDate or modifyDate itself; whoever builds the record must set
	 * them.
	 */
	private Date createDate;//创建日期
	private String modifyBy;//最近修改人
	private String modifyName;//最近修改人名称
	private Date modifyDate;//最近修改日期
	private String spare1;//备用1
	private String spare2;//备用2
	private String spare3;//备用3
	private String spare4;//备用4
	private String spare5;//备用5
	private String spare6;//备用6

	/**
	 * Every setter stores its argument as given, with no validation, and null is accepted for each
	 * field.
	 */
	public void setBasicDocumentId(Integer basicDocumentId){
		this.basicDocumentId=basicDocumentId;
	}
	public Integer getBasicDocumentId(){
		return this.basicDocumentId;
	}
	public void setName(String name){
		this.name=name;
	}
	public String getName(){
		return this.name;
	}
	public void setFkBase_Sex(String fkBase_Sex){
		this.fkBase_Sex=fkBase_Sex;
	}
	public String getFkBase_Sex(){
		return this.fkBase_Sex;
	}
	public void setSexName(String sexName){
		this.sexName=sexName;
	}
	public String getSexName(){
		return this.sexName;
	}
	/**
	 * Keeps the caller's Date object itself, not a copy, so changing that object later also
	 * changes what getBirthday returns.
	 */
	public void setBirthday(Date birthday){
		this.birthday=birthday;
	}
	/**
	 * Returns the stored Date itself, so changes made through the result alter this record.
	 */
	public Date getBirthday(){
		return this.birthday;
	}
	public void setIdNo(String idNo){
		this.idNo=idNo;
	}
	public String getIdNo(){
		return this.idNo;
	}
	public void setFkBase_Area_Native(String fkBase_Area_Native){
		this.fkBase_Area_Native=fkBase_Area_Native;
	}
	public String getFkBase_Area_Native(){
		return this.fkBase_Area_Native;
	}
	public void setAreaName_Native(String areaName_Native){
		this.areaName_Native=areaName_Native;
	}
	public String getAreaName_Native(){
		return this.areaName_Native;
	}
	public void setFkBase_Area_Current(String fkBase_Area_Current){
		this.fkBase_Area_Current=fkBase_Area_Current;
	}
	public String getFkBase_Area_Current(){
		return this.fkBase_Area_Current;
	}
	public void setAreaName_Current(String areaName_Current){
		this.areaName_Current=areaName_Current;
	}
	public String getAreaName_Current(){
		return this.areaName_Current;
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
	public void setSchoolName(String schoolName){
		this.schoolName=schoolName;
	}
	public String getSchoolName(){
		return this.schoolName;
	}
	public void setFkBase_Marry(String fkBase_Marry){
		this.fkBase_Marry=fkBase_Marry;
	}
	public String getFkBase_Marry(){
		return this.fkBase_Marry;
	}
	public void setMarryName(String marryName){
		this.marryName=marryName;
	}
	public String getMarryName(){
		return this.marryName;
	}
	public void setFkBase_Health(String fkBase_Health){
		this.fkBase_Health=fkBase_Health;
	}
	public String getFkBase_Health(){
		return this.fkBase_Health;
	}
	public void setHealthName(String healthName){
		this.healthName=healthName;
	}
	public String getHealthName(){
		return this.healthName;
	}
	public void setFkBase_Area_Intent(String fkBase_Area_Intent){
		this.fkBase_Area_Intent=fkBase_Area_Intent;
	}
	public String getFkBase_Area_Intent(){
		return this.fkBase_Area_Intent;
	}
	public void setAreaName_Intent(String areaName_Intent){
		this.areaName_Intent=areaName_Intent;
	}
	public String getAreaName_Intent(){
		return this.areaName_Intent;
	}
	public void setFkBase_Industry(String fkBase_Industry){
		this.fkBase_Industry=fkBase_Industry;
	}
	public String getFkBase_Industry(){
		return this.fkBase_Industry;
	}
	public void setIndustryName(String industryName){
		this.industryName=industryName;
	}
	public String getIndustryName(){
		return this.industryName;
	}
	public void setFkBase_JobPost(String fkBase_JobPost){
		this.fkBase_JobPost=fkBase_JobPost;
	}
	public String getFkBase_JobPost(){
		return this.fkBase_JobPost;
	}
	public void setJobPostName(String jobPostName){
		this.jobPostName=jobPostName;
	}
	public String getJobPostName(){
		return this.jobPostName;
	}
	public void setFkBase_Sarary(String fkBase_Sarary){
		this.fkBase_Sarary=fkBase_Sarary;
	}
	public String getFkBase_Sarary(){
		return this.fkBase_Sarary;
	}
	public void setSararyName(String sararyName){
		this.sararyName=sararyName;
	}
	public String getSararyName(){
		return this.sararyName;
	}
	public void setFkBase_ObtainJobStatus(String fkBase_ObtainJobStatus){
		this.fkBase_ObtainJobStatus=fkBase_ObtainJobStatus;
	}
	public String getFkBase_ObtainJobStatus(){
		return this.fkBase_ObtainJobStatus;
	}
	public void setObtainJobStatusName(String obtainJobStatusName){
		this.obtainJobStatusName=obtainJobStatusName;
	}
	public String getObtainJobStatusName(){
		return this.obtainJobStatusName;
	}
	public void setBodyHeight(String bodyHeight){
		this.bodyHeight=bodyHeight;
	}
	public String getBodyHeight(){
		return this.bodyHeight;
	}
	public void setTel(String tel){
		this.tel=tel;
	}
	public String getTel(){
		return this.tel;
	}
	public void setMobileTel(String mobileTel){
		this.mobileTel=mobileTel;
	}
	public String getMobileTel(){
		return this.mobileTel;
	}
	public void setEmail(String email){
		this.email=email;
	}
	public String getEmail(){
		return this.email;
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
	public void setCreateBy(String createBy){
		this.createBy=createBy;
	}
	public String getCreateBy(){
		return this.createBy;
	}
	public void setCreateName(String createName){
		this.createName=createName;
	}
	public String getCreateName(){
		return this.createName;
	}
	/**
	 * Stores the caller's Date object itself, as setBirthday does.
	 */
	public void setCreateDate(Date createDate){
		this.createDate=createDate;
	}
	public Date getCreateDate(){
		return this.createDate;
	}
	public void setModifyBy(String modifyBy){
		this.modifyBy=modifyBy;
	}
	public String getModifyBy(){
		return this.modifyBy;
	}
	public void setModifyName(String modifyName){
		this.modifyName=modifyName;
	}
	public String getModifyName(){
		return this.modifyName;
	}
	/**
	 * Stores the caller's Date object itself, so later changes to it show through getModifyDate.
	 */
	public void setModifyDate(Date modifyDate){
		this.modifyDate=modifyDate;
	}
	public Date getModifyDate(){
		return this.modifyDate;
	}
	public void setSpare1(String spare1){
		this.spare1=spare1;
	}
	public String getSpare1(){
		return this.spare1;
	}
	public void setSpare2(String spare2){
		this.spare2=spare2;
	}
	public String getSpare2(){
		return this.spare2;
	}
	public void setSpare3(String spare3){
		this.spare3=spare3;
	}
	public String getSpare3(){
		return this.spare3;
	}
	public void setSpare4(String spare4){
		this.spare4=spare4;
	}
	public String getSpare4(){
		return this.spare4;
	}
	public void setSpare5(String spare5){
		this.spare5=spare5;
	}
	public String getSpare5(){
		return this.spare5;
	}
	public void setSpare6(String spare6){
		this.spare6=spare6;
	}
	public String getSpare6(){
		return this.spare6;
	}

}
