/*
 * Fills a list view with training entries, one row per element of the list passed in, which is
 * read directly on each call. A row shows the course name and a date range derived from the
 * optional begin and end dates.
 */
package org.valvadex.qzt.data.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.valvadex.qzt.R;
import org.valvadex.qzt.data.model.Per_Soc_TrainInfo;

public class Per_Soc_TrainAdapter extends BaseAdapter {
	private Context mContext;
	private List<Per_Soc_TrainInfo> mList;

	public Per_Soc_TrainAdapter(Context context,
			List<Per_Soc_TrainInfo> list) {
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
		Per_Soc_TrainInfo model = mList.get(position);

		// A new row is inflated from the shared profile list item layout on every call.
		View view = View.inflate(
				mContext,
				R.layout.my_resume_profile_list_item, null);
		// The row carries its model as a tag, so a handler given only the view can reach the
		// entry.
		view.setTag(model);

		TextView label1 = (TextView) view
				.findViewById(R.id.my_resume_profile_list_label1);
		label1.setText(model.getCourse());
			
		String label2 = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		// Dates use the yyyy-MM-dd pattern in the default time zone. A missing begin date yields "
		// | 2015-03-01", and two missing dates yield an empty label.
		if(model.getBeginDate()!=null){
			label2 += format.format(model.getBeginDate());
		}
		if(model.getEndDate()!=null){
			label2 += " | " + format.format(model.getEndDate());
		}
		TextView label2_tv = (TextView) view
				.findViewById(R.id.my_resume_profile_list_label2);
		label2_tv.setText(label2);

		return view;
	}
}
