/*
 * Base for the app's list adapters: a subclass passes a row layout and fills each row in bindView,
 * while this class answers count, item and id straight from the list and builds every row.
 */
package org.valvadex.qzt.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one row per entry of the list passed in, which it reads directly and does not copy. The
 * row's tag holds its entry, so click handlers get it back from the view.
 */
public abstract class QztListAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> mList;
	private int mLayoutId;

	protected QztListAdapter(Context context, List<T> list, int layoutId) {
		this.mContext = context;
		this.mList = list;
		this.mLayoutId = layoutId;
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
		// The id is just the position, so ids shift whenever entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T model = mList.get(position);

		// A new row is inflated on every call and convertView is not used, so no row ever carries
		// a previous entry's tag or labels.
		View view = View.inflate(mContext, mLayoutId, null);
		view.setTag(model);
		bindView(view, model);

		return view;
	}

	/**
	 * Fills the row's views from its entry.
	 */
	protected abstract void bindView(View view, T model);

	/**
	 * The id must name a TextView inside the row; otherwise the cast or the call on a missing view
	 * throws.
	 */
	protected static void setLabel(View view, int recId, String text) {
		((TextView) view.findViewById(recId)).setText(text);
	}
}
