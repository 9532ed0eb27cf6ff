/*
 * Shows the training records of one resume profile and lets the user add, edit and delete them.
 * initializeComponent wires the list, its loading footer and the click, long-click and
 * context-menu handlers. initializeSetting then reads the profile from the intent and binds
 * mTrainList to the adapter. Load and delete calls run on plain threads and post their HttpFormat
 * to a Handler, which updates mTrainList on the UI thread. The selected view, whose tag holds the
 * row's Per_Soc_TrainInfo, is shared state: clicks set it, and the context menu, delete and
 * activity result read it back.
 */
package org.valvadex.qzt.ui.my.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.Per_Soc_TrainInfo;
import org.valvadex.qzt.data.model.adapter.Per_Soc_TrainAdapter;
import org.valvadex.qzt.data.proxy.http.Per_Soc_TrainProxy;

public class TrainListActivity extends QztActivity {
	private View mLoadingView;
	private List<Per_Soc_TrainInfo> mTrainList;
	private int mCurrentIndex = 1;
	private int mMaxRecord = 20;
	/**
	 * Set before a load thread starts and cleared in mHandlerTrainListLoad, so a repeat onStart
	 * during a request starts no second one.
	 */
	private boolean isLoading = false;
	private ListView mListView;
	private Per_Soc_TrainInfo mModel;
	/**
	 * Arrives as the "data" extra; its id drives the load, and it is forwarded to TrainActivity
	 * when creating a record.
	 */
	private Per_ResumeProfileInfo mResumeProfileModel;
	private Per_Soc_TrainProxy mModelAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_education_list);
		// Components go first because the footer must be added before initializeSetting calls
		// setAdapter, which makes the ListView wrap the adapter in the HeaderViewListAdapter that
		// later casts expect.
		initializeComponent();
		initializeSetting();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loads only when isResetStart is false; fetched rows are appended to mTrainList, not
		// swapped in.
		if (!isResetStart) {
			loadDataToTrainList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 关于Activity的回调
		if (resultCode == Activity.RESULT_OK) {
			Per_Soc_TrainInfo model = (Per_Soc_TrainInfo) data.getSerializableExtra("data");
			// A null selection means the New button opened the editor, so the returned record goes
			// to the top; otherwise it replaces the entry, found by indexOf, that is tagged on the
			// tapped row.
			if (getSelectedView() == null) {
				mTrainList.add(0, model);
			} else {
				Per_Soc_TrainInfo tmpModel = (Per_Soc_TrainInfo) getSelectedView().getTag();
				mTrainList.set(mTrainList.indexOf(tmpModel), model);
			}
			// The list's adapter is the footer wrapper, so the real adapter is unwrapped before it
			// is notified of the change.
			HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
			Per_Soc_TrainAdapter adapter = (Per_Soc_TrainAdapter) listAdapter.getWrappedAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	private void initializeComponent() {
		setBackButtonDefaultListener();
		setHeaderTitle("培训经历");
		setViewText(R.id.widget_activity_header_back_save_save, "新建");
		setSaveButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the selection tells onActivityResult to insert rather than replace.
				setSelectedView(null);
				Intent intent = new Intent(TrainListActivity.this, TrainActivity.class);
				intent.putExtra("data", mResumeProfileModel);
				startActivityForResult(intent, 0);
			}
		});
		mLoadingView = getLoadingView();
		mListView = (ListView) findViewById(R.id.my_resume_education_list_listview);
		// The footer is not selectable and stays until the first load result arrives.
		mListView.addFooterView(mLoadingView, null, false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setSelectedView(view);
				Intent intent = new Intent(TrainListActivity.this, TrainActivity.class);
				// Editing passes only the record id, while creating passes the whole profile under
				// "data".
				intent.putExtra("id", ((Per_Soc_TrainInfo) view.getTag()).getTrainId());
				startActivityForResult(intent, 0);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				setSelectedView(view);
				// Returning false leaves the long click unconsumed so the context menu still
				// opens, with the row already recorded as selected for it.
				return false;
			}
		});
		mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				Per_Soc_TrainInfo model = (Per_Soc_TrainInfo) getSelectedView().getTag();
				new MenuInflater(TrainListActivity.this).inflate(R.menu.my_resume_education_list_item, menu);
				menu.setHeaderTitle(model.getCertificate());
			}
		});
	}

	private void initializeSetting() {
		mResumeProfileModel = (Per_ResumeProfileInfo) getIntent().getSerializableExtra("data");
		mModelAction = new Per_Soc_TrainProxy();

		mTrainList = new ArrayList<Per_Soc_TrainInfo>();
		mListView.setAdapter(new Per_Soc_TrainAdapter(TrainListActivity.this, mTrainList));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.my_resume_education_list_menu_delete) {
			deleteDataToTrain();
		}
		// Modify opens the same editor as a tap, for the row chosen by the long click.
		if (item.getItemId() == R.id.my_resume_education_list_menu_modify) {
			Intent intent = new Intent(TrainListActivity.this, TrainActivity.class);
			intent.putExtra("id", ((Per_Soc_TrainInfo) getSelectedView().getTag()).getTrainId());
			startActivityForResult(intent, 0);
		}
		return super.onContextItemSelected(item);
	}

	// 加载数据到结果列表 ==========================================
	private void loadDataToTrainList() {
		if (isLoading == false) {
			isLoading = true;
			new Thread(new Runnable() {
				public void run() {
					HttpFormat<List<Per_Soc_TrainInfo>> format;
					try {
						format = mModelAction.findByResumeProfileId(mResumeProfileModel.getResumeProfileId());
					} catch (ClientProtocolException e) {
						// Both failure types become an error HttpFormat, so the handler always
						// gets a message and clears isLoading.
						format = buildErrorHttpFormat(e);
					} catch (IOException e) {
						format = buildErrorHttpFormat(e);
					}
					sendHttpMessage(mHandlerTrainListLoad, format);
				}
			}).start();
		}
	}

	private Handler mHandlerTrainListLoad = new Handler() {
		public void handleMessage(Message msg) {
			isLoading = false;
			// The footer is removed after every load, whether it succeeded or not.
			mListView.removeFooterView(mLoadingView);
			@SuppressWarnings("unchecked")
			HttpFormat<List<Per_Soc_TrainInfo>> format = (HttpFormat<List<Per_Soc_TrainInfo>>) msg.obj;
			if (!format.isSuccess()) {
				Toast.makeText(TrainListActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			} else if (format.getResult().size() != 0) {
				mTrainList.addAll(format.getResult());
				HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
				Per_Soc_TrainAdapter adapter = (Per_Soc_TrainAdapter) listAdapter.getWrappedAdapter();
				adapter.notifyDataSetChanged();
			}
		}
	};

	private void deleteDataToTrain() {
		showProgressDialog("正在删除", false);
		new Thread(new Runnable() {
			public void run() {
				HttpFormat<Per_Soc_TrainInfo> format;
				try {
					// Deletes the record tagged on the row that was selected when the context menu
					// opened.
					format = mModelAction.delete((Per_Soc_TrainInfo) getSelectedView().getTag());
				} catch (ClientProtocolException e) {
					format = buildErrorHttpFormat(e);
				} catch (IOException e) {
					format = buildErrorHttpFormat(e);
				}
				sendHttpMessage(mHandlerTrainDelete, format);
			}
		}).start();
	}

	private Handler mHandlerTrainDelete = new Handler() {
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			@SuppressWarnings("unchecked")
			HttpFormat<Per_Soc_TrainInfo> format = (HttpFormat<Per_Soc_TrainInfo>) msg.obj;
			if (!format.isSuccess()) {
				Toast.makeText(TrainListActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				// The selection is read again on the UI thread; remove finds the entry through the
				// model's equals.
				Per_Soc_TrainInfo model = (Per_Soc_TrainInfo) getSelectedView().getTag();
				mTrainList.remove(model);
				HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
				Per_Soc_TrainAdapter adapter = (Per_Soc_TrainAdapter) listAdapter.getWrappedAdapter();
				adapter.notifyDataSetChanged();
				showMessage("完成删除", Toast.LENGTH_SHORT);
			}
		}
	};
}
