/*
 * Shows a paged list of jobs that match the filter model from the "data" extra, fetching
 * mMaxRecord rows per page with page numbers starting at 1. The first page loads in onStart unless
 * isResetStart is set, and each later page loads when a scroll comes to rest at the end of the
 * list. Requests run on a worker thread, and mHandlerJobs appends their rows to mJobsList, which
 * the adapter reads. isLoading keeps only one request in flight, and the loading footer is shown
 * while a page is pending. Tapping a row opens JobsDetailActivity with the job kept in that row
 * view's tag.
 */
package org.valvadex.qzt.ui.jobs;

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
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;
import org.valvadex.qzt.data.model.adapter.QZTCorp_JobsAdapter;
import org.valvadex.qzt.data.proxy.http.QZTCorp_JobsProxy;

/**
 * 职位列表
 */
public class JobsListActivity extends QztActivity {

	/**
	 * Page to request next; the handler rolls it back when a page fails or comes back empty, so
	 * the same page is asked for again.
	 */
	private int mCurrentIndex = 1;
	private int mMaxRecord = 15;
	
	private ListView mListView;
	private View mLoadingView;
	private List<QZTCorp_JobsInfo> mJobsList;
	private QZTCorp_JobsProxy mModelAction;
	private QZTCorp_JobsInfo mModel;
	private boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobs_jobs_list);
		initializeComponent();
		initializeSetting();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(!isResetStart)
			loadDataToJobsList();
	}

	private void initializeComponent() {
		this.setBackButtonDefaultListener();
		this.setHeaderTitle("职位列表");
		mLoadingView = this.getLoadingView();
		mListView = (ListView)findViewById(R.id.jobs_jobs_list_listview);
		// Added before initializeSetting calls setAdapter, so ListView wraps the adapter in a
		// HeaderViewListAdapter, which the handler unwraps.
		mListView.addFooterView(mLoadingView, null, false);
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			//用来标记是否正在向最后一个滑动
			private boolean isLastRow = false;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A page is requested only when the list has reached its end and the scroll has
				// stopped; isLastRow is cleared either way, so one fling starts at most one
				// request.
				if(isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					
					isLastRow = false;
					// Checked before the increment so that a request still in flight does not
					// cause a page to be skipped.
					if(isLoading)
						return ;
					
					mCurrentIndex++;
					// Re-adds the footer that the handler removed when the previous page arrived.
					mListView.addFooterView(mLoadingView, null, false);
					
					loadDataToJobsList();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, first visible 10 plus 5 visible equals a total of 15, so the last
				// row is on screen; the total check keeps an empty list from matching.
				if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)
				{ 
				  isLastRow = true; 
				}
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(JobsListActivity.this, JobsDetailActivity.class);
				QZTCorp_JobsInfo model = (QZTCorp_JobsInfo)view.getTag();
				intent.putExtra("data", model);
				JobsListActivity.this.startActivity(intent);
			}
		});
	}
	
	private void initializeSetting() {
		
		this.mModel = (QZTCorp_JobsInfo)this.getIntent().getSerializableExtra("data");
		
		mModelAction = new QZTCorp_JobsProxy();		
		mJobsList = new ArrayList<QZTCorp_JobsInfo>();
		mListView.setAdapter(new QZTCorp_JobsAdapter(this, mJobsList));
	}
	
	private void loadDataToJobsList() {

		// Drops the call while a page is pending; only mHandlerJobs clears the flag.
		if(isLoading)
			return ;
		
		isLoading = true;
		
		Thread thread = new Thread(new Runnable() {
			public void run() {

				HttpFormat<List<QZTCorp_JobsInfo>> format ;
				try {
					format = mModelAction.queryLimit(mCurrentIndex, mMaxRecord, mModel);
				} catch (ClientProtocolException e) {
					format = buildErrorHttpFormat(e);
				} catch (IOException e) {
					format = buildErrorHttpFormat(e);
				}

				sendHttpMessage(mHandlerJobs, format);
			}
		});

		thread.start();
	}
	
	private Handler mHandlerJobs = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			/* 下拉完成,更新数据 */
			isLoading = false;
			// The footer is removed on every outcome, so it never stays below a finished or failed
			// load.
			mListView.removeFooterView(mLoadingView);
			
			dismissProgressDialog();
			HttpFormat<List<QZTCorp_JobsInfo>> format = (HttpFormat<List<QZTCorp_JobsInfo>>) msg.obj;
			if(!format.isSuccess()) {
				mCurrentIndex--;
				Toast.makeText(JobsListActivity.this,
						format.getMessage().getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else {
				
				// An empty page appends nothing and is asked for again on the next scroll. The
				// footer is already gone, so the list just ends.
				if(format.getResult().size() == 0) {
					mCurrentIndex--;
					return ;
				}
				
				// mJobsList is the same list handed to the adapter, so appending and then
				// notifying shows the new rows.
				mJobsList.addAll(format.getResult());
				HeaderViewListAdapter listAdapter = (HeaderViewListAdapter)mListView.getAdapter();
		        QZTCorp_JobsAdapter adapter = (QZTCorp_JobsAdapter) listAdapter.getWrappedAdapter();
		        adapter.notifyDataSetChanged();
			}
		}
	};
}
