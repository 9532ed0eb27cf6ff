/*
 * Lets the logged-in user pick one of their resumes and send it as an application for the job from
 * the "data" extra. The resume list for Global.getCurrentUserId() loads on a worker thread in
 * onStart unless isResetStart is set, and mHandlerResumeProfile fills mResumeProfileList, which
 * the adapter reads. Tapping a resume marks its view as selected and asks for confirmation. On
 * yes, saveOfferNote combines that resume and the job into an offer note and sends it on a worker
 * thread, and mHandlerOfferNote closes the screen once the send succeeds. The selected view links
 * the tap, the dialog and the send.
 */
package org.valvadex.qzt.ui.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import org.valvadex.qzt.app.Global;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.data.model.Per_OfferNoteInfo;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;
import org.valvadex.qzt.data.model.adapter.Per_ResumeProfileAdapter;
import org.valvadex.qzt.data.proxy.http.Per_OfferNoteProxy;
import org.valvadex.qzt.data.proxy.http.Per_ResumeProfileProxy;

/**
 * 职位应聘意向
 */
public class JobsOfferNoteActivity extends QztActivity {

	private int mCurrentIndex = 1;
	private int mMaxRecord = 20;
	
	private List<Per_ResumeProfileInfo> mResumeProfileList;
	private Per_ResumeProfileProxy mModelAction;
	
	private ListView mListView;
	private View mLoadingView;
	private QZTCorp_JobsInfo mJobsModel;
	private boolean isLoading = false; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobs_jobs_offernote);
		initializeComponent();
		initializeSetting();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(!isResetStart)
			loadResumeProfileList();
	}
	
	private void initializeComponent() {
		this.setBackButtonDefaultListener();
		this.setHeaderTitle("发送应聘意向");
		
		mLoadingView = this.getLoadingView();
		mListView = (ListView)this.findViewById(R.id.jobs_jobs_offernote_listview);
		// The footer goes in before setAdapter, so ListView wraps the adapter in a
		// HeaderViewListAdapter, as the resume handler expects.
		mListView.addFooterView(mLoadingView, null, false);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Stored here because the dialog callback has no position; saveOfferNote later
				// reads the resume from this view's tag.
				JobsOfferNoteActivity.this.setSelectedView(view);
				
				new AlertDialog.Builder(JobsOfferNoteActivity.this).setTitle("应聘意向")
				.setMessage("是否要应聘该职位?")
				.setPositiveButton("是,我要应聘", 
					new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								JobsOfferNoteActivity.this.saveOfferNote();
							}
				}).setNegativeButton("不,看看别的职位",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// cancel only closes the dialog; the selection is cleared separately
						// below, and the next tap sets it again before any send.
						dialog.cancel();
						
						JobsOfferNoteActivity.this.setSelectedView(null);
					}
				}).create()
				.show();
				
			}
		});
	}
	
	private void initializeSetting() {
		// Dereferenced at once below to show the job's name and company, and later supplies the
		// ids for the offer note, so the extra must be present.
		mJobsModel = (QZTCorp_JobsInfo) this.getIntent().getSerializableExtra("data");
		mModelAction = new Per_ResumeProfileProxy();
		
		mResumeProfileList = new ArrayList<Per_ResumeProfileInfo>();
		mListView.setAdapter(new Per_ResumeProfileAdapter(this, mResumeProfileList));
		
		this.setViewText(R.id.jobs_jobs_offernote_jobsname, mJobsModel.getJobsName());
		this.setViewText(R.id.jobs_jobs_offernote_companyname, mJobsModel.getQZTCompanyName());
	}
	
	private void saveOfferNote() {
		
		// The dialog cannot be cancelled and stays up until mHandlerOfferNote dismisses it.
		this.showProgressDialog("正在发送应聘意向...", false);
		
		// The selected row view's tag holds its Per_ResumeProfileInfo. The model is built here on
		// the UI thread and made final, so the worker thread only sends it.
		Per_ResumeProfileInfo profileModel = (Per_ResumeProfileInfo)
				this.getSelectedView().getTag();
		
		final Per_OfferNoteInfo model = new Per_OfferNoteInfo();
		model.setFkPer_ResumeProfileId(profileModel.getResumeProfileId());
		model.setResumeProfileName(profileModel.getName());
		model.setFkQZT_Corp_JobsId(mJobsModel.getJobsId());
		model.setJobsName(mJobsModel.getJobsName());
		model.setFkQzt_Corp_CompanyId(mJobsModel.getFkQZTCorp_CompanyId());
		model.setCompanyName(mJobsModel.getQZTCompanyName());
		// The sender is the logged-in user, the same id the resume list was queried for.
		model.setFkPer_UserId(Global.getCurrentUserId());
		
		new Thread(new Runnable() {
			public void run() {
				HttpFormat<Per_OfferNoteInfo> format ;
				try {
					Per_OfferNoteProxy modelAction = new Per_OfferNoteProxy();
					format = modelAction.insert(model);
				} catch (ClientProtocolException e) {
					format = buildErrorHttpFormat(e);
				} catch (IOException e) {
					format = buildErrorHttpFormat(e);
				}

				sendHttpMessage(mHandlerOfferNote, format);
			}
		}).start();
	}
	
	private void loadResumeProfileList() {
		
		// Blocks a second query while one is pending, for example when onStart runs again before
		// the reply arrives.
		if(isLoading)
			return ;
		
		isLoading = true;
		
		Thread thread = new Thread(new Runnable() {
			public void run() {

				HttpFormat<List<Per_ResumeProfileInfo>> format ;
				try {
					// Fetches all of the user's resumes in one call with no paging, so the footer
					// is not shown again after this load.
					format = mModelAction.queryUserList(Global.getCurrentUserId());
				} catch (ClientProtocolException e) {
					format = buildErrorHttpFormat(e);
				} catch (IOException e) {
					format = buildErrorHttpFormat(e);
				}

				sendHttpMessage(mHandlerResumeProfile, format);
			}
		});

		thread.start();
	}
	
	private Handler mHandlerOfferNote = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			isLoading = false;
			dismissProgressDialog();
			
			HttpFormat<Per_OfferNoteInfo> format = (HttpFormat<Per_OfferNoteInfo>) msg.obj;
			if(!format.isSuccess()) {
				Toast.makeText(JobsOfferNoteActivity.this,
						format.getMessage().getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else {
				showMessage("发送应聘成功", Toast.LENGTH_LONG);
				// Ends the activity only after a successful send; on failure it stays open so
				// another resume can be tried.
				finish();
			}
		}
	};
	
	private Handler mHandlerResumeProfile = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			/* 下拉完成,更新数据 */
			isLoading = false;
			// The footer is removed on every outcome, and no later load adds it back.
			mListView.removeFooterView(mLoadingView);
			
			HttpFormat<List<Per_ResumeProfileInfo>> format = (HttpFormat<List<Per_ResumeProfileInfo>>) msg.obj;
			if(!format.isSuccess()) {
				Toast.makeText(JobsOfferNoteActivity.this,
						format.getMessage().getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else {
				
				// With no resumes the list stays empty, and the user is told there is nothing to
				// send.
				if(format.getResult().size() == 0) {
					showMessage("当前没有可以发送的简历", Toast.LENGTH_LONG);
					return ;
				}
				
				mResumeProfileList.addAll(format.getResult());
				// ListView returns the HeaderViewListAdapter wrapper, so the resume adapter is
				// unwrapped before being notified; it reads mResumeProfileList directly.
				HeaderViewListAdapter listAdapter = (HeaderViewListAdapter)mListView.getAdapter();
		        Per_ResumeProfileAdapter adapter = (Per_ResumeProfileAdapter) listAdapter.getWrappedAdapter();
		        adapter.notifyDataSetChanged();
			}
		}
	};
}
