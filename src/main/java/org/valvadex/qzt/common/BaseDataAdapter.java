/*
 * Shows each base data element as one row of choose_basedata_item with the element's name in its
 * label, while QztListAdapter does the inflating and tags each row with its element.
 */
package org.valvadex.qzt.common;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.valvadex.qzt.R;

/**
 * Lists base data elements by name.
 */
public class BaseDataAdapter extends QztListAdapter<QztElementInfo> {

	public BaseDataAdapter(Context context, List<QztElementInfo> list) {
		super(context, list, R.layout.choose_basedata_item);
	}

	@Override
	protected void bindView(View view, QztElementInfo model) {
		setLabel(view, R.id.choose_basedata_item_label, model.getName());
	}
}
