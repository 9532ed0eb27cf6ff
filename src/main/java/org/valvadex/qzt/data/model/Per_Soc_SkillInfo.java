/*
 * Holds one person's skill and language details as a plain Serializable bean. It covers English,
 * Japanese and computer levels, test scores, special skills, links to a resume profile and a user,
 * audit data and six spare text fields. Each setter stores its argument with no check and each
 * getter returns the stored value. Each level comes as a code and a display name, which the class
 * keeps independent of each other.
 */
package org.valvadex.qzt.data.model;

import java.io.Serializable;
import java.util.Date;

public class Per_Soc_SkillInfo implements Serializable {
	
	/**
	 * Boxed Integer, so it stays null until setSkillId is called.
	 */
	private Integer skillId;//技能编号
	/**
	 * Code half of a code/name pair. Setting it leaves englishLevelName unchanged, so callers set
	 * both; the Japanese and computer level pairs work the same way.
	 */
	private String fkBase_EnglishLevel;//英文等级
	private String englishLevelName;//英文等级名称
	private String fkBase_JapaneseLevel;//日语等级
	private String japaneseLevelName;//日语等级名称
	/**
	 * Scores are held as text, so no numeric range is enforced, and "110" and "" are both
	 * accepted; the same goes for gre, gmat and ielts.
	 */
	private String toefl;//托福成绩
	private String gre;//GRE成绩
	private String gmat;//GMAT成绩
	private String ielts;//雅思成绩
	private String fkBase_ComputerLevel;//计算机等级
	private String computerLevelName;//计算机等级名称
	/**
	 * Free text with no length check.
	 */
	private String ownerSkill;//特长才艺
	/**
	 * These ids only link to other records; this class loads nothing through them.
	 */
	private Integer fkPer_ResumeProfileId;//个人简历档案
	private Integer fkPer_UserId;//个人用户
	private String createBy;//创建人
	private String createName;//创建人名称
	/**
	 * Held by reference, as are the other Date fields; see setCreateDate.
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
	public void setSkillId(Integer skillId){
		this.skillId=skillId;
	}
	public Integer getSkillId(){
		return this.skillId;
	}
	public void setFkBase_EnglishLevel(String fkBase_EnglishLevel){
		this.fkBase_EnglishLevel=fkBase_EnglishLevel;
	}
	public String getFkBase_EnglishLevel(){
		return this.fkBase_EnglishLevel;
	}
	public void setEnglishLevelName(String englishLevelName){
		this.englishLevelName=englishLevelName;
	}
	public String getEnglishLevelName(){
		return this.englishLevelName;
	}
	public void setFkBase_JapaneseLevel(String fkBase_JapaneseLevel){
		this.fkBase_JapaneseLevel=fkBase_JapaneseLevel;
	}
	public String getFkBase_JapaneseLevel(){
		return this.fkBase_JapaneseLevel;
	}
	public void setJapaneseLevelName(String japaneseLevelName){
		this.japaneseLevelName=japaneseLevelName;
	}
	public String getJapaneseLevelName(){
		return this.japaneseLevelName;
	}
	public void setToefl(String toefl){
		this.toefl=toefl;
	}
	public String getToefl(){
		return this.toefl;
	}
	public void setGre(String gre){
		this.gre=gre;
	}
	public String getGre(){
		return this.gre;
	}
	public void setGmat(String gmat){
		this.gmat=gmat;
	}
	public String getGmat(){
		return this.gmat;
	}
	public void setIelts(String ielts){
		this.ielts=ielts;
	}
	public String getIelts(){
		return this.ielts;
	}
	public void setFkBase_ComputerLevel(String fkBase_ComputerLevel){
		this.fkBase_ComputerLevel=fkBase_ComputerLevel;
	}
	public String getFkBase_ComputerLevel(){
		return this.fkBase_ComputerLevel;
	}
	public void setComputerLevelName(String computerLevelName){
		this.computerLevelName=computerLevelName;
	}
	public String getComputerLevelName(){
		return this.computerLevelName;
	}
	public void setOwnerSkill(String ownerSkill){
		this.ownerSkill=ownerSkill;
	}
	public String getOwnerSkill(){
		return this.ownerSkill;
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
	 * Keeps the caller's Date object itself, not a copy, so later changes to that object show
	 * through getCreateDate.
	 */
	public void setCreateDate(Date createDate){
		this.createDate=createDate;
	}
	/**
	 * Returns the stored Date itself, so changes made through the result alter this record.
	 */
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
	 * Stores the caller's Date object itself, as setCreateDate does.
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
