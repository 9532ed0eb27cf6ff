/*
 * Shows each work history entry as one row of my_resume_profile_list_item: the company name in the
 * first label and a dated range built from the optional begin and end dates in the second.
 */
package org.valvadex.qzt.data.model.adapter;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.List;

import org.valvadex.qzt.R;
import org.valvadex.qzt.common.QztListAdapter;
import org.valvadex.qzt.data.model.Per_Soc_WorkedInfo;

/**
 * Lists work history as company name plus a date range.
 */
public class Per_Soc_WorkedAdapter extends QztListAdapter<Per_Soc_WorkedInfo> {

	public Per_Soc_WorkedAdapter(Context context, List<Per_Soc_WorkedInfo> list) {
		super(context, list, R.layout.my_resume_profile_list_item);
	}

	@Override
	protected void bindView(View view, Per_Soc_WorkedInfo model) {
		setLabel(view, R.id.my_resume_profile_list_label1, model.getCompanyName());

		// Starts empty so that a row with no dates shows an empty label rather than null.
		String label2 = "";
		// A new formatter per row in the default time zone, e.g. 2010-03-01.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		if(model.getBeginDate()!=null){
			label2 += format.format(model.getBeginDate());
		}
		// Both dates give "2010-03-01 | 2012-06-30", only the begin gives "2010-03-01", and only
		// the end gives " | 2012-06-30" with its separator still in front.
		if(model.getEndDate()!=null){
			label2 += " | " + format.format(model.getEndDate());
		}
		setLabel(view, R.id.my_resume_profile_list_label2, label2);
	}
}
