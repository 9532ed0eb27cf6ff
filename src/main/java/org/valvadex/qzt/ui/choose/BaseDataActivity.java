/*
 * Shows a flat, single-level list of reference entries read from the table named by the launching
 * intent, and returns the tapped entry to the caller as its result. onCreate inflates the layout
 * and attaches the click handler, then reads the extras, binds an adapter to an empty list and
 * loads the rows into that same list.
 */
package org.valvadex.qzt.ui.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.valvadex.qzt.R;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.common.BaseDataAdapter;
import org.valvadex.qzt.common.BaseDataManager;
import org.valvadex.qzt.common.QztElementInfo;

public class BaseDataActivity extends QztActivity {
	private ListView mListView = null;
	private List<QztElementInfo> mElementList = null;
	
	private String mTableName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.choose_basedata);
		
		initializeComponent();
		
		initializeSetting();
	}

	private void initializeComponent(){
		mListView = (ListView) findViewById(R.id.choose_basedata_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The entry comes from the row view's tag, so the adapter must tag each row with
				// its QztElementInfo.
				QztElementInfo element = (QztElementInfo)view.getTag();
				
				Intent intent = new Intent();
				intent.putExtra("data", element);
				setResult(Activity.RESULT_OK, intent);
				
				finish();
			}
		});
	}
	
	private void initializeSetting(){
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		mTableName = intent.getStringExtra("table");
		
		setBackButtonDefaultListener();
		setHeaderTitle(title);
		
		// The adapter keeps this list, so loadData adds into it and then only needs to notify.
		mElementList = new ArrayList<QztElementInfo>();
		BaseDataAdapter adapter = new BaseDataAdapter(this, mElementList);
		mListView.setAdapter(adapter);
		
		loadData();
	}
	
	private void loadData(){
		List<QztElementInfo> list = BaseDataManager.getList(mTableName);
		// Rows are appended only when some were found; the adapter is notified either way.
		if(list.size() > 0){
			this.mElementList.addAll(list);
		}
		
		((BaseDataAdapter)mListView.getAdapter()).notifyDataSetChanged();
	}
	
}
