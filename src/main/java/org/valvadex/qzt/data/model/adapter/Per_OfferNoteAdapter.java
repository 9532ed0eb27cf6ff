package org.valvadex.qzt.data.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.valvadex.qzt.R;
import org.valvadex.qzt.data.model.Per_OfferNoteInfo;

/**
 * Lists applied jobs by name and company. The row's tag holds the entry.
 */
public class Per_OfferNoteAdapter extends BaseAdapter {
	private Context mContext;
	private List<Per_OfferNoteInfo> mList;

	public Per_OfferNoteAdapter(Context context,
			List<Per_OfferNoteInfo> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Per_OfferNoteInfo model = mList.get(position);

		View view = View.inflate(
				mContext,
				R.layout.my_resume_profile_list_item, null);
		view.setTag(model);

		TextView label1 = (TextView) view
				.findViewById(R.id.my_resume_profile_list_label1);
		label1.setText(model.getJobsName());

		TextView label2 = (TextView) view
				.findViewById(R.id.my_resume_profile_list_label2);
		label2.setText(model.getCompanyName());

		return view;
	}
}
