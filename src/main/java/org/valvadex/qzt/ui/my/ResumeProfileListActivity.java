/*
 * Shows all resume profiles of the signed-in user, fetched in one request with no paging.
 * initializeSetting binds an adapter to mResumeProfileList and starts the load on a worker thread.
 * mHandlerResumeProfileLoad appends the result on the main thread and refreshes the adapter.
 * Tapping a profile opens ResumeNavActivity with that profile, and a long press records the
 * pressed row through setSelectedView.
 */
package org.valvadex.qzt.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.valvadex.qzt.R;
import org.valvadex.qzt.app.Global;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.adapter.Per_ResumeProfileAdapter;
import org.valvadex.qzt.data.proxy.http.Per_ResumeProfileProxy;

/**
 * 简历档案列表
 *
 */
public class ResumeProfileListActivity extends QztActivity {
	private Per_ResumeProfileProxy mModelAction;
	private Per_ResumeProfileInfo mModel;
	private List<Per_ResumeProfileInfo> mResumeProfileList;
	private int mCurrentIndex = 1;// 当前页
	private int mMaxRecord = 20;// 最大记录数
	private boolean isLoading = false;// 防止重复加载

	private ListView mListView;
	private View mViewMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_profile_list);
		initializeComponent();
		initializeSetting();
	}

	/**
	 * 初始化组件
	 */
	private void initializeComponent() {
		setBackButtonDefaultListener();
		setHeaderTitle("我的简历");

		mListView = (ListView) findViewById(R.id.my_resume_profile_list_listview);
		// Each row view carries its Per_ResumeProfileInfo as the tag, and that record is what
		// ResumeNavActivity receives as "data".
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int selectedPosition, long selectedId) {
				Intent intent = new Intent(ResumeProfileListActivity.this, ResumeNavActivity.class);
				intent.putExtra("data", (Per_ResumeProfileInfo) view.getTag());
				startActivity(intent);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View selectedView, int position, long selectedId) {
				setSelectedView(selectedView);
				// Returning false leaves the long press unconsumed, so the ListView's own
				// long-click handling still runs after the view is recorded.
				return false;
			}
		});
	}

	/**
	 * 初始化设置
	 */
	private void initializeSetting() {
		mModelAction = new Per_ResumeProfileProxy();
		mResumeProfileList = new ArrayList<Per_ResumeProfileInfo>();
		mListView.setAdapter(new Per_ResumeProfileAdapter(ResumeProfileListActivity.this, mResumeProfileList));

		// The load starts only here, once per creation of the activity, after the adapter is in
		// place to take the rows.
		loadResumeProfileList();
	}

	/**
	 * 加载简历档案列表
	 */
	private void loadResumeProfileList() {
		if (!isLoading) {
			isLoading = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpFormat<List<Per_ResumeProfileInfo>> httpModel;
					try {
						// Only the user id is sent, so the whole list comes back in one response;
						// mCurrentIndex and mMaxRecord play no part.
						httpModel = mModelAction.queryUserList(Global.getCurrentUserId());
					} catch (ClientProtocolException e) {
						httpModel = buildErrorHttpFormat(e);
					} catch (IOException e) {
						httpModel = buildErrorHttpFormat(e);
					}
					sendHttpMessage(mHandlerResumeProfileLoad, httpModel);
				}
			}).start();
		}
	}

	/**
	 * Handler : 加载简历档案列表
	 */
	private Handler mHandlerResumeProfileLoad = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cleared first so another load can start whatever the outcome.
			isLoading = false;
			HttpFormat<List<Per_ResumeProfileInfo>> httpModel = (HttpFormat<List<Per_ResumeProfileInfo>>) msg.obj;
			if (!httpModel.isSuccess()) {
				Toast.makeText(ResumeProfileListActivity.this, httpModel.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				// Results are added to the same list the adapter holds, so notifyDataSetChanged is
				// enough to show them.
				mResumeProfileList.addAll(httpModel.getResult());
				// No footer was added before setAdapter, so getAdapter returns this adapter
				// directly rather than a HeaderViewListAdapter.
				Per_ResumeProfileAdapter pa = (Per_ResumeProfileAdapter) mListView.getAdapter();
				pa.notifyDataSetChanged();
				if (mViewMore != null) {
					mListView.addFooterView(mViewMore);// 如果在原始list前添加，需要在listactivity.setListAdapter之前进行。
				}
			}
		}
	};
}
