package org.valvadex.qzt.data.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.valvadex.qzt.R;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;

/**
 * Lists jobs by name and company. The row's tag holds the entry.
 */
public class QZTCorp_JobsAdapter extends BaseAdapter {
	private Context mContext;
	private List<QZTCorp_JobsInfo> mList;

	public QZTCorp_JobsAdapter(Context context,
			List<QZTCorp_JobsInfo> list) {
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
		QZTCorp_JobsInfo model = mList.get(position);

		View view = View.inflate(
				mContext,
				R.layout.jobs_jobs_list_item, null);
		view.setTag(model);

		TextView label1 = (TextView) view
				.findViewById(R.id.jobs_jobs_list_item_jobsname);
		label1.setText(model.getJobsName());

		TextView label2 = (TextView) view
				.findViewById(R.id.jobs_jobs_list_item_companyname);
		label2.setText(model.getQZTCompanyName());

		return view;
	}
}
