/*
 * Shows each job as one row of jobs_jobs_list_item, with the job name and the company name in
 * their own labels, while QztListAdapter builds each row and tags it with its job.
 */
package org.valvadex.qzt.data.model.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.valvadex.qzt.R;
import org.valvadex.qzt.common.QztListAdapter;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;

/**
 * Lists jobs by name and company.
 */
public class QZTCorp_JobsAdapter extends QztListAdapter<QZTCorp_JobsInfo> {

	public QZTCorp_JobsAdapter(Context context, List<QZTCorp_JobsInfo> list) {
		super(context, list, R.layout.jobs_jobs_list_item);
	}

	@Override
	protected void bindView(View view, QZTCorp_JobsInfo model) {
		setLabel(view, R.id.jobs_jobs_list_item_jobsname, model.getJobsName());
		// The company label is filled from getQZTCompanyName.
		setLabel(view, R.id.jobs_jobs_list_item_companyname, model.getQZTCompanyName());
	}
}
