/*
 * Shows the signed-in user's favorite jobs as a paged list that grows as the user scrolls. onStart
 * loads the page in mCurrentIndex on a worker thread, and mHandlerOfferNote gets the result on the
 * main thread, where it appends rows or rolls the page number back. The scroll listener moves to
 * the next page once the user stops at the last row, and isLoading keeps one request in flight at
 * a time. Tapping a row opens the detail screen for that favorite's job.
 */
package org.valvadex.qzt.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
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
import org.valvadex.qzt.data.model.Per_JobFavoriteInfo;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;
import org.valvadex.qzt.data.model.adapter.Per_JobFavoriteAdapter;
import org.valvadex.qzt.data.proxy.http.Per_JobFavoriteProxy;
import org.valvadex.qzt.ui.jobs.JobsDetailActivity;

/**
 * 职位收藏夹
 *
 */
public class JobFavoriteListActivity extends QztActivity {
	private Per_JobFavoriteProxy mModelAction;
	private Per_JobFavoriteInfo mModel;
	private List<Per_JobFavoriteInfo> mJobFavoriteList;

	/**
	 * Page number of the last request, starting at 1. It is raised before a request and lowered
	 * again when that request fails or comes back empty.
	 */
	private int mCurrentIndex = 1;// 当前页
	private int mMaxRecord = 20;// 最大记录数
	private boolean isLoading = false;// 防止重复加载

	private ListView mListView;
	private View mLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_jobfavorite_list);
		initializeComponent();
		initializeSetting();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!isResetStart) {
			loadDataToJobFavoriteList();
		}
	}

	/**
	 * 初始化组件
	 */
	private void initializeComponent() {
		setBackButtonDefaultListener();
		setHeaderTitle("职位收藏夹");

		mLoadingView = getLoadingView();

		mListView = (ListView) findViewById(R.id.my_jobfavorite_list_listview);
		// Adding the footer here, before setAdapter runs in initializeSetting, makes the ListView
		// wrap the adapter in a HeaderViewListAdapter, which the handler's cast depends on.
		// Passing false keeps the loading row from being selectable.
		mListView.addFooterView(mLoadingView, null, false);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean isLastRow = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// onScroll sets isLastRow, but a request starts only when scrolling stops, so one
				// fling gives at most one request.
				if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					isLastRow = false;
					// Returning before the increment keeps mCurrentIndex from moving on while a
					// page is still loading.
					if (isLoading) {
						return;
					}
					// Example: page 1 with 20 rows is shown, and stopping at the bottom asks for
					// page 2. If that request fails, the handler sets the index back to 1.
					mCurrentIndex += 1;
					mListView.addFooterView(mLoadingView, null, false);
					loadDataToJobFavoriteList();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
					isLastRow = true;
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(JobFavoriteListActivity.this, JobsDetailActivity.class);

				QZTCorp_JobsInfo model = new QZTCorp_JobsInfo();
				// Depends on the adapter storing each row's Per_JobFavoriteInfo as the row view's
				// tag. Only the job id is passed to the detail screen.
				model.setJobsId(((Per_JobFavoriteInfo) view.getTag()).getFkQztCorp_JobsId());
				intent.putExtra("data", model);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化设置
	 */
	private void initializeSetting() {
		mModel = (Per_JobFavoriteInfo) getIntent().getSerializableExtra("data");
		mModelAction = new Per_JobFavoriteProxy();

		mJobFavoriteList = new ArrayList<Per_JobFavoriteInfo>();

		mListView.setAdapter(new Per_JobFavoriteAdapter(this, mJobFavoriteList));
	}

	private void loadDataToJobFavoriteList() {
		if (!isLoading) {
			isLoading = true;

			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpFormat<List<Per_JobFavoriteInfo>> httpModel;
					try {
						httpModel = mModelAction.findListByUserId(mCurrentIndex, mMaxRecord, Global.getCurrentUserId());
					} catch (ClientProtocolException e) {
						// Either failure becomes an error HttpFormat, so the handler always gets a
						// result and clears isLoading.
						httpModel = buildErrorHttpFormat(e);
					} catch (IOException e) {
						httpModel = buildErrorHttpFormat(e);
					}
					sendHttpMessage(mHandlerOfferNote, httpModel);
				}
			}).start();
		}
	}

	/**
	 * Handler : 加载职位收藏列表
	 */
	private Handler mHandlerOfferNote = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, where the Handler was created, so the ListView and its
			// backing list change only there.
			isLoading = false;
			mListView.removeFooterView(mLoadingView);
			HttpFormat<List<Per_JobFavoriteInfo>> httpModel = (HttpFormat<List<Per_JobFavoriteInfo>>) msg.obj;
			if (!httpModel.isSuccess()) {
				// Undoing the increment makes the next bottom scroll ask for the same page again.
				mCurrentIndex -= 1;
				Toast.makeText(JobFavoriteListActivity.this, httpModel.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				// An empty page leaves the list unchanged and is asked for again on the next scroll.
				if (httpModel.getResult().size() == 0) {
					mCurrentIndex -= 1;
				} else {
					mJobFavoriteList.addAll(httpModel.getResult());
					HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
					Per_JobFavoriteAdapter adapter = (Per_JobFavoriteAdapter) listAdapter.getWrappedAdapter();
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
}
