/*
 * Shows one job posting. The job passed in the "data" extra supplies the id, and unless
 * isResetStart is set, each onStart fetches the full record on a worker thread and hands the
 * HttpFormat to mHandlerJobs, which replaces mJobsModel and fills the form. Two actions need a
 * logged-in user: saving the job as a favorite follows the same worker-thread-then-handler path,
 * and sending an offer note opens JobsOfferNoteActivity with the current mJobsModel. mJobsModel
 * starts as the intent's copy and is swapped for the server result once a load succeeds.
 */
package org.valvadex.qzt.ui.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.valvadex.qzt.R;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.data.model.Per_JobFavoriteInfo;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;
import org.valvadex.qzt.data.proxy.http.Per_JobFavoriteProxy;
import org.valvadex.qzt.data.proxy.http.QZTCorp_JobsProxy;

/**
 * 职位信息详细信息界面
 */
public class JobsDetailActivity extends QztActivity {

	
	private Button mBtnJobFavorite = null;
	/**
	 * Set from the intent in onCreate before onStart reads its id, and replaced by the fetched
	 * record on success, so later favorites and offer notes use the fresh data.
	 */
	private QZTCorp_JobsInfo mJobsModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobs_jobs_detail);
		// Runs after the views are built but still inside onCreate, so mJobsModel is ready before
		// onStart calls loadJobs.
		initializeComponent();
		initializeSetting();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(!isResetStart)
			loadJobs();
	}

	private void initializeComponent() {
		this.setBackButtonDefaultListener();
		this.setHeaderTitle("职位");
		
		mBtnJobFavorite = (Button) findViewById(R.id.jobs_jobs_detail_jobfavorite);
		//加入到收藏夹 
		mBtnJobFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login no dialog is shown and no request is made; the user is sent to
				// the login screen instead.
				if(!isLogin()) {
					startActivityToLogin(false);
					return;
				}
				
				// The dialog cannot be cancelled and stays up until mHandlerJobFavorite dismisses
				// it, whatever the outcome.
				showProgressDialog("正在处理...", false);
				saveToJobFavorite();
			}
		});
		
		this.setViewOnClickListener(R.id.jobs_jobs_detail_offernote, 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if(!isLogin()) {
							startActivityToLogin(false);
							return;
						}
						
						Intent intent = new Intent(JobsDetailActivity.this, JobsOfferNoteActivity.class);
						// Passes whichever model is current, the intent's or the fetched one;
						// JobsOfferNoteActivity reads it back with getSerializableExtra and shows
						// its name and company.
						intent.putExtra("data", mJobsModel);
						JobsDetailActivity.this.startActivity(intent);
					}
		});
		
	}
	
	private void loadJobs() {
		
		this.showProgressDialog("正在加载...", true);
		
		Thread thread = new Thread(new Runnable() {
			public void run() {

				QZTCorp_JobsProxy modelAction = new QZTCorp_JobsProxy();
				HttpFormat<QZTCorp_JobsInfo> format ;
				
				// The network call runs off the UI thread, and both exception types become a
				// failed HttpFormat, so the handler gets a result on every path.
				try {
					format = modelAction.Find(mJobsModel.getJobsId());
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
	
	/**
	 * Created with the activity, so handleMessage runs on the main thread and may touch views; it
	 * expects msg.obj to hold the HttpFormat the worker posted.
	 */
	private Handler mHandlerJobs = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			// Dismissed first so the dialog closes on both failure and success.
			dismissProgressDialog();
			
			HttpFormat<QZTCorp_JobsInfo> format = (HttpFormat<QZTCorp_JobsInfo>) msg.obj;
			
			if(!format.isSuccess()) {
				Toast.makeText(JobsDetailActivity.this,
						format.getMessage().getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else {
				mJobsModel = format.getResult();
				bindModelToForm();
			}
		}
	};
	
	private void initializeSetting() {
		mJobsModel = (QZTCorp_JobsInfo)this.getIntent().getSerializableExtra("data");
	}
	
	private void bindModelToForm() {
		
		// Guards against a successful response whose result is null.
		if(this.mJobsModel == null)
			return;
		
		this.setViewText(R.id.jobs_jobs_detail_jobsname, this.mJobsModel.getJobsName());
		this.setViewText(R.id.jobs_jobs_detail_companyname, this.mJobsModel.getQZTCompanyName());
		
		this.setViewText(R.id.jobs_jobs_detail_workarea, this.mJobsModel.getWorkAreaName());
		this.setViewText(R.id.jobs_jobs_detail_salary, this.mJobsModel.getSalaryName());
		this.setViewText(R.id.jobs_jobs_detail_eudcation, this.mJobsModel.getEducationName());
		this.setViewText(R.id.jobs_jobs_detail_num, this.mJobsModel.getNum() + " 人");		
		this.setViewText(R.id.jobs_jobs_detail_workexperience, this.mJobsModel.getWorkExperienceName());
		
		// Builds the age text from the optional bounds and flag. For begin 20, end 35 and the flag
		// true it becomes "20 ( 岁 ) - 35 ( 岁 ) ( 含不限 )". With only end 35 it is " - 35 ( 岁 )".
		// With neither bound but the flag true it is " ( 不限 )".
		String ageDesc = "";
		if(this.mJobsModel.getAgeBegin() != null) {
			ageDesc += this.mJobsModel.getAgeBegin() + " ( 岁 )";
		}
		
		if(this.mJobsModel.getAgeEnd() != null) {
			ageDesc += " - " + this.mJobsModel.getAgeEnd() + " ( 岁 )";
		}
		
		// A null flag counts as false.
		if(this.mJobsModel.getIsAgeLimit() != null && this.mJobsModel.getIsAgeLimit()) {
			if(ageDesc.length() == 0)
				ageDesc += " ( 不限 )";
			else
				ageDesc += " ( 含不限 )";
		}
		
		this.setViewText(R.id.jobs_jobs_detail_age, ageDesc);
		
		this.setViewText(R.id.jobs_jobs_detail_description, this.mJobsModel.getDescription());
		this.setViewText(R.id.jobs_jobs_detail_interviewdesc, this.mJobsModel.getInterviewDesc());
		this.setViewText(R.id.jobs_jobs_detail_contactname, this.mJobsModel.getContactName());
		this.setViewText(R.id.jobs_jobs_detail_contactphone, this.mJobsModel.getContactPhone());
		this.setViewText(R.id.jobs_jobs_detail_contactfax, this.mJobsModel.getContactFax());
		this.setViewText(R.id.jobs_jobs_detail_contactemail, this.mJobsModel.getContactEmail());
		this.setViewText(R.id.jobs_jobs_detail_interviewaddress, this.mJobsModel.getInterviewAddress());
	}

	
	private void saveToJobFavorite() {

		Thread thread = new Thread(new Runnable() {
			public void run() {

				Per_JobFavoriteProxy modelAction = new Per_JobFavoriteProxy();
				
				HttpFormat<Per_JobFavoriteInfo> format ;
				
				try {
					// buildJobFavorite runs here on the worker thread and reads mJobsModel,
					// copying the job and company ids and names into the new favorite.
					format = modelAction.insert(buildJobFavorite());
				} catch (ClientProtocolException e) {
					format = buildErrorHttpFormat(e);
				} catch (IOException e) {
					format = buildErrorHttpFormat(e);
				}
				
				sendHttpMessage(mHandlerJobFavorite, format);
			}
		});

		thread.start();
	}
	
	private Handler mHandlerJobFavorite = new Handler() {
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			@SuppressWarnings("unchecked")
			HttpFormat<Per_JobFavoriteInfo> format = (HttpFormat<Per_JobFavoriteInfo>) msg.obj;
			
			if(!format.isSuccess()) {
				
				Toast.makeText(JobsDetailActivity.this,
						format.getMessage().getMessage(), Toast.LENGTH_SHORT)
						.show();
				
			} else {
				
				showMessage("职位加入到收藏夹了。", Toast.LENGTH_SHORT);
				
			}
		}
	};
	
	private Per_JobFavoriteInfo buildJobFavorite() {
		
		Per_JobFavoriteInfo model = new Per_JobFavoriteInfo();
		model.setFkQztCorp_JobsId(mJobsModel.getJobsId());
		model.setJobsName(mJobsModel.getJobsName());
		model.setFkQzt_Corp_CompanyId(this.mJobsModel.getFkQZTCorp_CompanyId());
		model.setCompanyName(this.mJobsModel.getQZTCompanyName());
		
		return model;
	}
}
