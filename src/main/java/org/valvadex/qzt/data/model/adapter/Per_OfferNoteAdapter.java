/*
 * Shows each job application as one row of my_resume_profile_list_item, with the job name in the
 * first label and the company name in the second; QztListAdapter builds and tags the rows.
 */
package org.valvadex.qzt.data.model.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.valvadex.qzt.R;
import org.valvadex.qzt.common.QztListAdapter;
import org.valvadex.qzt.data.model.Per_OfferNoteInfo;

/**
 * Lists applied jobs by name and company.
 */
public class Per_OfferNoteAdapter extends QztListAdapter<Per_OfferNoteInfo> {

	public Per_OfferNoteAdapter(Context context, List<Per_OfferNoteInfo> list) {
		super(context, list, R.layout.my_resume_profile_list_item);
	}

	@Override
	protected void bindView(View view, Per_OfferNoteInfo model) {
		// Same two labels as the saved job list, since both reuse the resume list's row layout.
		setLabel(view, R.id.my_resume_profile_list_label1, model.getJobsName());
		setLabel(view, R.id.my_resume_profile_list_label2, model.getCompanyName());
	}
}
