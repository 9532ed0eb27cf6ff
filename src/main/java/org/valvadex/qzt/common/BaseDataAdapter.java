package org.valvadex.qzt.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.valvadex.qzt.R;

/**
 * Lists base data elements by name. The row's tag holds its element.
 */
public class BaseDataAdapter extends BaseAdapter {
	private Context mContext;
	private List<QztElementInfo> mList;

	public BaseDataAdapter(Context context, List<QztElementInfo> list) {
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
		QztElementInfo model = mList.get(position);

		View view = View.inflate(mContext, R.layout.choose_basedata_item, null);
		view.setTag(model);

		TextView label = (TextView) view.findViewById(R.id.choose_basedata_item_label);
		label.setText(model.getName());

		return view;
	}
}
