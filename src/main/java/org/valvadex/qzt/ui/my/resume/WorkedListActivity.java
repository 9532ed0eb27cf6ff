/*
 * Shows the work-history entries of one resume profile and lets the user add, edit or delete them.
 * The profile arrives as the "data" extra. Its entries are fetched on a background thread through
 * Per_Soc_WorkedProxy, and the reply goes to a Handler that fills mWorkedList, the list the
 * adapter renders. Tapping an entry, or the header button, opens WorkedActivity for a result. The
 * view recorded with setSelectedView tells onActivityResult and the delete handler which entry is
 * meant. initializeComponent must run before initializeSetting because the footer has to be added
 * before the adapter is set.
 */
package org.valvadex.qzt.ui.my.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.Per_Soc_WorkedInfo;
import org.valvadex.qzt.data.model.adapter.Per_Soc_WorkedAdapter;
import org.valvadex.qzt.data.proxy.http.Per_Soc_WorkedProxy;

public class WorkedListActivity extends QztActivity {

	private int mCurrentIndex = 1;
	private int mMaxRecord = 20;
	/**
	 * Backing list shared with Per_Soc_WorkedAdapter; it is changed only on the main thread, in
	 * the handlers and onActivityResult, and each change is followed by notifyDataSetChanged.
	 */
	private List<Per_Soc_WorkedInfo> mWorkedList;
	private View mLoadingView;
	private Per_Soc_WorkedInfo mModel;
	private Per_ResumeProfileInfo mResumeProfileModel;
	private Per_Soc_WorkedProxy mModelAction;

	private ListView mListView;

	/**
	 * Set when a load thread starts and cleared in mHandlerWorkedListLoad, so repeated onStart
	 * calls never run overlapping fetches.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_worked_list);

		initializeComponent();
		initializeSetting();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isResetStart is inherited; when it is set, onStart skips the fetch.
		if (!isResetStart) {
			loadDataToWorkedList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Per_Soc_WorkedInfo model = (Per_Soc_WorkedInfo) data.getSerializableExtra("data");
			// A null selected view means the header button started WorkedActivity, so the returned
			// entry is new and goes to the top. Otherwise it replaces the entry whose model is
			// tagged on the tapped row.
			if (getSelectedView() == null) {
				mWorkedList.add(0, model);
			} else {
				Per_Soc_WorkedInfo tmpModel = (Per_Soc_WorkedInfo) getSelectedView().getTag();
				mWorkedList.set(mWorkedList.indexOf(tmpModel), model);
			}
			// Adding a footer makes ListView wrap the adapter in a HeaderViewListAdapter, so the
			// real adapter must be unwrapped before it can be notified.
			HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
			Per_Soc_WorkedAdapter adapter = (Per_Soc_WorkedAdapter) listAdapter.getWrappedAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	private void initializeComponent() {
		setBackButtonDefaultListener();
		setHeaderTitle("工作经历");

		setViewText(R.id.widget_activity_header_back_save_save, "新建");
		setSaveButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WorkedListActivity.this, WorkedActivity.class);
				// Clears the selection so onActivityResult treats the result as a new entry; the
				// profile is passed so the new entry can be tied to it.
				setSelectedView(null);
				intent.putExtra("data", mResumeProfileModel);
				startActivityForResult(intent, 0);
			}
		});

		mLoadingView = getLoadingView();

		mListView = (ListView) this.findViewById(R.id.my_resume_worked_list_listview);
		// The loading footer must be added before setAdapter, which initializeSetting calls later.
		// It is not selectable and is removed when the first load replies.
		mListView.addFooterView(mLoadingView, null, false);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setSelectedView(view);
				Intent intent = new Intent(WorkedListActivity.this, WorkedActivity.class);
				// Rows carry their Per_Soc_WorkedInfo as the view tag; only its id is passed to
				// WorkedActivity.
				intent.putExtra("id", ((Per_Soc_WorkedInfo) view.getTag()).getWorkedId());
				startActivityForResult(intent, 0);
			}
		});
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the row before the context menu is built; returning false lets the long
				// press go on to open that menu.
				setSelectedView(view);
				return false;
			}
		});
		mListView.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenuInfo menuInfo) {
				// Relies on the long-click listener having set the selected view just before.
				Per_Soc_WorkedInfo model = (Per_Soc_WorkedInfo) getSelectedView().getTag();
				MenuInflater inflater = new MenuInflater(WorkedListActivity.this);
				inflater.inflate(R.menu.my_resume_worked_list_item, menu);
				menu.setHeaderTitle(model.getPostName());
			}
		});
	}

	private void initializeSetting() {
		mResumeProfileModel = (Per_ResumeProfileInfo) getIntent().getSerializableExtra("data");
		mModelAction = new Per_Soc_WorkedProxy();
		mWorkedList = new ArrayList<Per_Soc_WorkedInfo>();
		mListView.setAdapter(new Per_Soc_WorkedAdapter(this, mWorkedList));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Both menu actions act on the row recorded by the long press; modify opens the editor the
		// same way a tap does.
		if (item.getItemId() == R.id.my_resume_worked_list_menu_delete) {
			deleteDataToWorked();
		}
		if (item.getItemId() == R.id.my_resume_worked_list_menu_modify) {
			Intent intent = new Intent(this, WorkedActivity.class);
			intent.putExtra("id", ((Per_Soc_WorkedInfo) getSelectedView().getTag())
					.getWorkedId());
			startActivityForResult(intent, 0);
		}
		return super.onContextItemSelected(item);
	}

	private void loadDataToWorkedList() {
		// Skips the request while one is in flight; isLoading is only read and cleared on the main
		// thread.
		if (!isLoading) {
			isLoading = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpFormat<List<Per_Soc_WorkedInfo>> format;
					try {
						format = mModelAction.findByResumeProfileId(mResumeProfileModel
								.getResumeProfileId());
					} catch (ClientProtocolException e) {
						// Network failures are turned into a failed HttpFormat, so the handler
						// always receives a result and always clears the footer and the flag.
						format = buildErrorHttpFormat(e);
					} catch (IOException e) {
						format = buildErrorHttpFormat(e);
					}
					sendHttpMessage(mHandlerWorkedListLoad, format);
				}
			}).start();
		}
	}

	private void deleteDataToWorked() {
		showProgressDialog("正在删除", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpFormat<Per_Soc_WorkedInfo> format;
				try {
					// The row to delete is read on the worker thread from whatever selection is
					// current at that moment.
					format = mModelAction.delete((Per_Soc_WorkedInfo) getSelectedView()
							.getTag());
				} catch (ClientProtocolException e) {
					format = buildErrorHttpFormat(e);
				} catch (IOException e) {
					format = buildErrorHttpFormat(e);
				}
				sendHttpMessage(mHandlerWorkedDelete, format);
			}
		}).start();
	}

	/**
	 * Built with the no-argument Handler constructor while the activity is created on the main
	 * thread, so handleMessage runs there and may touch views.
	 */
	private Handler mHandlerWorkedListLoad = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			isLoading = false;
			mListView.removeFooterView(mLoadingView);

			HttpFormat<List<Per_Soc_WorkedInfo>> format = (HttpFormat<List<Per_Soc_WorkedInfo>>) msg.obj;
			if (!format.isSuccess()) {
				Toast.makeText(WorkedListActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else if (format.getResult().size() != 0) {
				// A successful but empty result adds nothing and leaves the list unchanged.
				mWorkedList.addAll(format.getResult());
				HeaderViewListAdapter hvListAdapter = (HeaderViewListAdapter) mListView
						.getAdapter();
				Per_Soc_WorkedAdapter adapter = (Per_Soc_WorkedAdapter) hvListAdapter
						.getWrappedAdapter();
				adapter.notifyDataSetChanged();
			}
		}
	};

	private Handler mHandlerWorkedDelete = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			HttpFormat<Per_Soc_WorkedInfo> format = (HttpFormat<Per_Soc_WorkedInfo>) msg.obj;
			if (!format.isSuccess()) {
				Toast.makeText(WorkedListActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else {
				// The selected view is read again when the reply arrives, and its model is removed
				// from mWorkedList by equals.
				Per_Soc_WorkedInfo model =(Per_Soc_WorkedInfo) getSelectedView().getTag();
				mWorkedList.remove(model);
				HeaderViewListAdapter hvListAdapter = (HeaderViewListAdapter) mListView
						.getAdapter();
				Per_Soc_WorkedAdapter adapter = (Per_Soc_WorkedAdapter) hvListAdapter
						.getWrappedAdapter();
				adapter.notifyDataSetChanged();
				showMessage("完成删除", Toast.LENGTH_SHORT);
			}
		}
	};
}
