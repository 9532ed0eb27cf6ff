/*
 * Drives a two-level picker over a hierarchical reference table. Started without a "data" extra,
 * it lists the root rows, and a tap starts another instance of itself with the tapped entry as
 * parent. A tap in that child instance finishes with the entry as the result. The root instance
 * passes any OK result from the child straight back to its own caller, so the original caller
 * receives an entry chosen at the second level.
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

public class BaseDataTreeActivity extends QztActivity {
	private ListView mListView = null;
	private List<QztElementInfo> mElementList = null;
	
	private QztElementInfo mParentElement;
	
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
				
				// A null parent means this is the top level, so a tap descends instead of
				// returning.
				if(mParentElement == null){
					Intent intent = new Intent(BaseDataTreeActivity.this, BaseDataTreeActivity.class);
					
					QztElementInfo element = (QztElementInfo)view.getTag();
					intent.putExtra("data", element);
					intent.putExtra("title", element.getName());
					intent.putExtra("table", mTableName);

					startActivityForResult(intent, 1);
				}else{
					QztElementInfo element = (QztElementInfo)view.getTag();
					
					Intent intent = new Intent();
					intent.putExtra("data", element);
					setResult(Activity.RESULT_OK, intent);
					
					finish();
				}
			}
		});
	}
	
	private void initializeSetting(){
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		mTableName = intent.getStringExtra("table");
		// Null when started by an outside caller, which marks this instance as the top level.
		mParentElement = (QztElementInfo) intent.getSerializableExtra("data");
		
		setBackButtonDefaultListener();
		setHeaderTitle(title);
		
		mElementList = new ArrayList<QztElementInfo>();
		BaseDataAdapter adapter = new BaseDataAdapter(this, mElementList);
		mListView.setAdapter(adapter);
		
		loadData();
	}
	
	private void loadData(){
		String selection;
		if(mParentElement != null){
			// escape single quotes so the code cannot break out of the SQL literal
			String code = String.valueOf(mParentElement.getCode()).replace("'", "''");
			if(mTableName.toLowerCase().equals("school_base_professional")){
				// Prefix match: a parent code of 01 would select rows whose ParentCode is 01, 0101
				// or 0102, not only direct children.
				selection = " ParentCode like '" + code + "%'";
			}else{
				selection = " ParentCode = '" + code + "'";
			}
		}else{
			// Top-level rows are the ones whose ParentCode is the literal Root.
			selection = " ParentCode='Root'";
		}
		
		List<QztElementInfo> list = BaseDataManager.getList(mTableName, selection);
		
		this.mElementList.clear();
		if(list != null)
			this.mElementList.addAll(list);
		
		((BaseDataAdapter)mListView.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled child, for example after Back, leaves this level open so another entry can
		// be picked.
		if(resultCode == Activity.RESULT_OK){
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
	
}
