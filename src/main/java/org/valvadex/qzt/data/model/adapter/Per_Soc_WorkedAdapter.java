package org.valvadex.qzt.data.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.valvadex.qzt.R;
import org.valvadex.qzt.data.model.Per_Soc_WorkedInfo;

/**
 * Lists work history as company name plus a date range. The row's tag holds the entry.
 */
public class Per_Soc_WorkedAdapter extends BaseAdapter {
	private Context mContext;
	private List<Per_Soc_WorkedInfo> mList;

	public Per_Soc_WorkedAdapter(Context context,
			List<Per_Soc_WorkedInfo> list) {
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
		Per_Soc_WorkedInfo model = mList.get(position);

		View view = View.inflate(
				mContext,
				R.layout.my_resume_profile_list_item, null);
		view.setTag(model);

		TextView label1 = (TextView) view
				.findViewById(R.id.my_resume_profile_list_label1);
		label1.setText(model.getCompanyName());

		String label2 = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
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
