/*
 * Writes job postings into the QZTCorp_Jobs table through the database handle inherited from
 * QztDataBaseManager. insert turns the model into ContentValues through getContentValues, whose
 * keys are the column names, and adds one row to the table that getTableName names. Both helpers
 * are protected, so a subclass can change the table or the mapping.
 */
package org.valvadex.qzt.data.locale;

import android.content.ContentValues;

import org.valvadex.qzt.common.QztDataBaseManager;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;

public class QZTCorp_Jobs extends QztDataBaseManager {

	/**
	 * Used by insert as the target table; the column keys in getContentValues must exist in this
	 * table.
	 */
	protected String getTableName(){
		return "QZTCorp_Jobs";
	}
	
	public void insert(QZTCorp_JobsInfo model) {
		ContentValues values = getContentValues(model);
		// nullColumnHack is null, which works because getContentValues never returns an empty set.
		// SQLiteDatabase.insert signals a failed insert by returning -1 rather than throwing.
		getDatabase().insert(getTableName(), null, values);
	}
	
	/**
	 * Maps each model getter to the column of the same name; a boxed getter that returns null
	 * stores SQL NULL. The five Date fields are stored as epoch milliseconds through getTime, so
	 * each must be non-null. For example, a beginDate one second after the epoch is stored as
	 * 1000.
	 */
	protected ContentValues getContentValues(QZTCorp_JobsInfo model){
		ContentValues values = new ContentValues();
		
		values.put("jobsId", model.getJobsId());
		values.put("fkQZTCorp_CompanyId", model.getFkQZTCorp_CompanyId());
		values.put("qZTCompanyName", model.getQZTCompanyName());
		values.put("fkQZTCorp_UserId", model.getFkQZTCorp_UserId());
		values.put("qZTLoginName", model.getQZTLoginName());
		values.put("fkCorp_CompanyId", model.getFkCorp_CompanyId());
		values.put("companyName", model.getCompanyName());
		values.put("fkCorp_UserId", model.getFkCorp_UserId());
		values.put("loginName", model.getLoginName());
		values.put("jobsName", model.getJobsName());
		values.put("fkBase_JobPost", model.getFkBase_JobPost());
		values.put("jobPostName", model.getJobPostName());
		values.put("fkBase_WorkArea", model.getFkBase_WorkArea());
		values.put("workAreaName", model.getWorkAreaName());
		values.put("fkBase_Education", model.getFkBase_Education());
		values.put("educationName", model.getEducationName());
		values.put("isAgeLimit", model.getIsAgeLimit());
		values.put("ageBegin", model.getAgeBegin());
		values.put("ageEnd", model.getAgeEnd());
		values.put("fkBase_WorkType", model.getFkBase_WorkType());
		values.put("workTypeName", model.getWorkTypeName());
		values.put("beginDate", model.getBeginDate().getTime());
		values.put("endDate", model.getEndDate().getTime());
		values.put("fkBase_WorkExperience", model.getFkBase_WorkExperience());
		values.put("workExperienceName", model.getWorkExperienceName());
		values.put("fkBase_Salary", model.getFkBase_Salary());
		values.put("salaryName", model.getSalaryName());
		values.put("num", model.getNum());
		values.put("description", model.getDescription());
		values.put("lastUpdateDate", model.getLastUpdateDate().getTime());
		values.put("contactName", model.getContactName());
		values.put("contactPhone", model.getContactPhone());
		values.put("contactFax", model.getContactFax());
		values.put("contactEmail", model.getContactEmail());
		values.put("contactAddress", model.getContactAddress());
		values.put("interviewAddress", model.getInterviewAddress());
		values.put("interviewDesc", model.getInterviewDesc());
		values.put("fkBase_JobsStatus", model.getFkBase_JobsStatus());
		values.put("jobsStatusName", model.getJobsStatusName());
		values.put("checkStatus", model.getCheckStatus());
		values.put("createBy", model.getCreateBy());
		values.put("createName", model.getCreateName());
		values.put("createDate", model.getCreateDate().getTime());
		values.put("modifyBy", model.getModifyBy());
		values.put("modifyName", model.getModifyName());
		values.put("modifyDate", model.getModifyDate().getTime());
		// Spare values are copied through unchanged, with no meaning attached here.
		values.put("spare1", model.getSpare1());
		values.put("spare2", model.getSpare2());
		values.put("spare3", model.getSpare3());
		values.put("spare4", model.getSpare4());
		values.put("spare5", model.getSpare5());
		values.put("spare6", model.getSpare6());
		
		return values;
	}
	
}
