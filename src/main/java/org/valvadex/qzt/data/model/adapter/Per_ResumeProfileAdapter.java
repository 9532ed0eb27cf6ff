/*
 * Shows each resume as one row of my_resume_profile_list_item with its name and its type name,
 * while QztListAdapter inflates each row and tags it with its record.
 */
package org.valvadex.qzt.data.model.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.valvadex.qzt.R;
import org.valvadex.qzt.common.QztListAdapter;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;

/**
 * Lists resumes by name and type.
 */
public class Per_ResumeProfileAdapter extends QztListAdapter<Per_ResumeProfileInfo> {

	public Per_ResumeProfileAdapter(Context context, List<Per_ResumeProfileInfo> list) {
		super(context, list, R.layout.my_resume_profile_list_item);
	}

	@Override
	protected void bindView(View view, Per_ResumeProfileInfo model) {
		setLabel(view, R.id.my_resume_profile_list_label1, model.getName());
		// The type is shown by its display name as stored on the record; no code lookup happens
		// here.
		setLabel(view, R.id.my_resume_profile_list_label2, model.getResumeTypeName());
	}
}
