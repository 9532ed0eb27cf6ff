/*
 * Lists the jobs the signed-in user has applied for, fetched page by page and appended as the user
 * scrolls. onStart starts the first page load on a worker thread. mHandlerOfferNote receives the
 * result on the main thread, clears isLoading, removes the loading footer, and then either appends
 * rows or steps the page number back. Stopping the scroll at the last row adds the footer again
 * and asks for the next page. A tap opens the detail screen of the job applied for.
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
import org.valvadex.qzt.data.model.Per_OfferNoteInfo;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;
import org.valvadex.qzt.data.model.adapter.Per_OfferNoteAdapter;
import org.valvadex.qzt.data.proxy.http.Per_OfferNoteProxy;
import org.valvadex.qzt.ui.jobs.JobsDetailActivity;

/**
 * 我应聘的职位
 *
 */
public class OfferNoteListActivity extends QztActivity {
	private Per_OfferNoteProxy mModelAction;
	private Per_OfferNoteInfo mModel;
	private List<Per_OfferNoteInfo> mOfferNoteList;

	/**
	 * Page number sent to findListByUserId, starting at 1. The scroll listener raises it, and the
	 * handler lowers it again on failure or an empty page.
	 */
	private int mCurrentIndex = 1;// 当前页
	private int mMaxRecord = 20;// 最大记录数
	private boolean isLoading = false;// 防止重复加载

	private ListView mListView;
	private View mLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_offernote_list);
		initializeComponent();
		initializeSetting();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!isResetStart) {
			loadDataToOfferNoteList();
		}
	}

	/**
	 * 初始化组件
	 */
	private void initializeComponent() {
		setBackButtonDefaultListener();
		setHeaderTitle("我应聘的职位");

		mLoadingView = getLoadingView();

		mListView = (ListView) findViewById(R.id.my_offernote_list_listview);
		// This must come before setAdapter so the ListView wraps the adapter in the
		// HeaderViewListAdapter that the handler unwraps. The footer is marked as not selectable.
		mListView.addFooterView(mLoadingView, null, false);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean isLastRow = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					isLastRow = false;
					// The page does not change while a request is pending, so repeated scroll
					// stops cannot skip pages.
					if (isLoading) {
						return;
					}
					mCurrentIndex += 1;
					// The footer was removed when the last response came in, so it is shown again
					// for this request.
					mListView.addFooterView(mLoadingView, null, false);
					loadDataToOfferNoteList();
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
				Intent intent = new Intent(OfferNoteListActivity.this, JobsDetailActivity.class);

				QZTCorp_JobsInfo model = new QZTCorp_JobsInfo();
				// The record comes from the row's tag set by the adapter. Only its job foreign key
				// is copied into a new QZTCorp_JobsInfo for the detail screen.
				model.setJobsId(((Per_OfferNoteInfo) view.getTag()).getFkQZT_Corp_JobsId());
				intent.putExtra("data", model);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化设置
	 */
	private void initializeSetting() {
		mModel = (Per_OfferNoteInfo) getIntent().getSerializableExtra("data");
		mModelAction = new Per_OfferNoteProxy();

		mOfferNoteList = new ArrayList<Per_OfferNoteInfo>();

		mListView.setAdapter(new Per_OfferNoteAdapter(this, mOfferNoteList));
	}

	private void loadDataToOfferNoteList() {
		if (!isLoading) {
			isLoading = true;

			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpFormat<List<Per_OfferNoteInfo>> httpModel;
					try {
						httpModel = mModelAction.findListByUserId(mCurrentIndex, mMaxRecord, Global.getCurrentUserId());
					} catch (ClientProtocolException e) {
						// Network and protocol errors both become an error HttpFormat, so a
						// message is always posted and isLoading is always cleared.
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
	 * Handler : 加载应聘记录列表
	 */
	private Handler mHandlerOfferNote = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isLoading = false;
			mListView.removeFooterView(mLoadingView);
			HttpFormat<List<Per_OfferNoteInfo>> httpModel = (HttpFormat<List<Per_OfferNoteInfo>>) msg.obj;
			if (!httpModel.isSuccess()) {
				// Example: a failed request for page 3 sets the index back to 2, so the next
				// bottom scroll asks for page 3 again.
				mCurrentIndex -= 1;
				Toast.makeText(OfferNoteListActivity.this, httpModel.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				// An empty page adds nothing, skips the refresh and is asked for again on the next
				// scroll.
				if (httpModel.getResult().size() == 0) {
					mCurrentIndex -= 1;
				} else {
					mOfferNoteList.addAll(httpModel.getResult());
					// The adapter is reached through the wrapper because a footer was present when
					// setAdapter ran.
					HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
					Per_OfferNoteAdapter adapter = (Per_OfferNoteAdapter) listAdapter.getWrappedAdapter();
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
}
