/*
 * Adds or edits one training entry of a résumé. The launching intent supplies the résumé profile
 * under "data" and, for an existing entry, its id under "id"; with an id of 0 or more the entry is
 * fetched on start by a worker thread and a UI-thread handler fills the form. Two rows open date
 * pickers that write formatted text and a Date tag into their label. Saving copies the form into
 * the model, which is inserted when it has no id of 0 or more and updated otherwise; on success
 * the saved record goes back to the caller as the result and the screen closes.
 */
package org.valvadex.qzt.ui.my.resume;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.valvadex.qzt.R;
import org.valvadex.qzt.app.Global;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.common.QztElementInfo;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.Per_Soc_TrainInfo;
import org.valvadex.qzt.data.proxy.http.Per_Soc_TrainProxy;
import org.valvadex.qzt.ui.choose.BaseDataActivity;
import org.valvadex.qzt.ui.choose.BaseDataTreeActivity;

public class TrainActivity extends QztActivity {

	/**
	 * Supplies the profile id and owner id that bindFormToModel writes into a new entry.
	 */
	private Per_ResumeProfileInfo mResumeProfileModel;
	/**
	 * Set to a blank model in initializeSetting and replaced by the fetched record after a
	 * successful load; its id decides between load, insert and update.
	 */
	private Per_Soc_TrainInfo mTrainModel;
		
	private EditText tvCourse = null;
	/**
	 * Both date labels keep the picked Date as their tag; their text is for display only.
	 */
	private TextView tvBeginDate = null;
	private TextView tvEndDate = null;
	private EditText tvOrgan = null;
	private EditText tvAddress = null;
	private EditText tvCertificate = null;	
	private EditText tvDescription = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_train);
		
		initializeComponent();
		initializeSetting();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Nothing is fetched for a new entry; the id test matches the one saveTrain uses to choose
		// update over insert.
		if(isResetStart == false && mTrainModel != null && mTrainModel.getTrainId() != null && mTrainModel.getTrainId() > -1) {
			loadTrain();
		}
	}
	
	private void initializeComponent() {
		this.setBackButtonDefaultListener();
		this.setHeaderTitle("教育经历");
		this.setSaveButtonOnClickListener(this.saveOnClick);
		
		// The row passed in is the one whose second child shows the date; the same row is stored
		// as the selected view so onDateSet can find it.
		this.setLinearLayoutOnClickListener(R.id.my_resume_train_container_item_begindate, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on the Date in the row label's tag if there is one. Otherwise
				// it opens on 1 January twenty years back, so opening in year Y shows Y-20-01-01.
				final Calendar cal = Calendar.getInstance();
				setSelectedView(v);
				// Only onDateSet sets this tag, so a date shown from a loaded record has no tag
				// and the picker still opens on the default.
				Object selectedDate = ((LinearLayout)v).getChildAt(1).getTag();
				if(selectedDate != null)
					cal.setTime((Date)selectedDate);
				else {
					cal.add(Calendar.YEAR, -20);
					cal.set(Calendar.MONTH, 0);
					cal.set(Calendar.DATE, 1);
				}
				DatePickerDialog datePickerDialog = new DatePickerDialog(
					TrainActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							// The picked day is written into the same Calendar, so its time of day
							// carries over: the current time for the default, or the stored Date's
							// time when a date was already picked.
							cal.set(Calendar.YEAR, year);
							cal.set(Calendar.MONTH, monthOfYear);
							cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");					
							// The label is found through the selected view stored when the row was
							// tapped, which is cleared once the date is written.
							LinearLayout container = (LinearLayout)getSelectedView();
							TextView tvDate = (TextView)container.getChildAt(1);
							tvDate.setText(sdf.format(cal.getTime()));
							// The Date itself is what bindFormToModel reads; the formatted text is
							// never parsed back.
							tvDate.setTag(cal.getTime());
							setSelectedView(null);
						}
					},
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH)
				);
				datePickerDialog.show();
			}
		});
		
		// Works as the begin-date row does, with the same default of 1 January twenty years back,
		// but writes into the end-date label.
		this.setLinearLayoutOnClickListener(R.id.my_resume_train_container_item_enddate, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				setSelectedView(v);
				Object selectedDate = ((LinearLayout)v).getChildAt(1).getTag();
				if(selectedDate != null)
					cal.setTime((Date)selectedDate);
				else {
					cal.add(Calendar.YEAR, -20);
					cal.set(Calendar.MONTH, 0);
					cal.set(Calendar.DATE, 1);
				}
				DatePickerDialog datePickerDialog = new DatePickerDialog(
					TrainActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							cal.set(Calendar.YEAR, year);
							cal.set(Calendar.MONTH, monthOfYear);
							cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");					
							LinearLayout container = (LinearLayout)getSelectedView();
							TextView tvDate = (TextView)container.getChildAt(1);
							tvDate.setText(sdf.format(cal.getTime()));
							tvDate.setTag(cal.getTime());
							setSelectedView(null);
						}
					},
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH)
				);
				datePickerDialog.show();
			}
		});
	
		this.tvCourse = (EditText)this.findViewById(R.id.my_resume_train_course);
		this.tvBeginDate = (TextView)this.findViewById(R.id.my_resume_train_begindate);
		this.tvEndDate = (TextView)this.findViewById(R.id.my_resume_train_enddate);
		this.tvOrgan = (EditText)this.findViewById(R.id.my_resume_train_organ);
		this.tvAddress = (EditText)this.findViewById(R.id.my_resume_train_address);
		this.tvCertificate = (EditText)this.findViewById(R.id.my_resume_train_certificate);		
		this.tvDescription = (EditText)this.findViewById(R.id.my_resume_train_description);
	}
	
	private void initializeSetting() {
		Intent intent = this.getIntent();
		
		// The profile must be present, because bindFormToModel reads it whenever the entry has no
		// id or an id of -1.
		this.mResumeProfileModel = (Per_ResumeProfileInfo)intent.getSerializableExtra("data");
		this.mTrainModel = new Per_Soc_TrainInfo();
		
		// 传入 id 时为更新，否则为新增
		int id = intent.getIntExtra("id", -1);
		// A missing extra gives -1, which leaves the id null, so onStart skips the load and
		// saveTrain inserts.
		if(id > -1)
			this.mTrainModel.setTrainId(id);
	}
	
	
	// 调用BaseDataActivity
	protected void setLinearLayoutOnClickToBaseDataActivity(int recId, final String title, final String table) {
		// The tapped row is stored as the selected view so onActivityResult knows which label to
		// fill; every chooser here uses request code 0.
		LinearLayout linearLayout = (LinearLayout)this.findViewById(recId);
		if(linearLayout != null) {
			linearLayout.setClickable(true);
			linearLayout.setFocusable(true);
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedView(v);
					Intent intent = new Intent(TrainActivity.this, BaseDataActivity.class);
					intent.putExtra("table", table);
					intent.putExtra("title", title);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	// 调用BaseDataTreeActivity
	protected void setLinearLayoutOnClickToBaseDataTreeActivity(int recId, final String title, final String table) {
		// Same wiring as the flat chooser helper, but it starts the tree chooser, whose result
		// also arrives in onActivityResult.
		LinearLayout linearLayout = (LinearLayout)this.findViewById(recId);
		if(linearLayout != null) {
			linearLayout.setClickable(true);
			linearLayout.setFocusable(true);
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedView(v);
					Intent intent = new Intent(TrainActivity.this, BaseDataTreeActivity.class);
					intent.putExtra("table", table);
					intent.putExtra("title", title);
					startActivityForResult(intent, 0);
				}
			});
		}
	}
		
	//接收返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// On RESULT_OK the chooser's "data" extra gives the name for the label and the code for
		// its tag; the selected view is then cleared so a later result is dropped.
		if(resultCode == RESULT_OK) {
			QztElementInfo elementModel = (QztElementInfo)data.getSerializableExtra("data");
			
			LinearLayout linearLayout = (LinearLayout)this.getSelectedView();
			if(linearLayout != null) {
				TextView label = (TextView)linearLayout.getChildAt(1);
				label.setText(elementModel.getName());
				label.setTag(elementModel.getCode());
				this.setSelectedView(null);
			}
		}
	}
	
	private void loadTrain() {
		this.showProgressDialog("正在加载...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpFormat<Per_Soc_TrainInfo> http = null;
				Per_Soc_TrainProxy modelAction = new Per_Soc_TrainProxy();
				try {
					// Looks the entry up by training id alone; onStart calls this only when that
					// id is 0 or more.
					http = modelAction.find(mTrainModel.getTrainId());
				} catch (ClientProtocolException e) {
					http = TrainActivity.this.buildErrorHttpFormat(e);
				} catch (IOException e) {
					http = TrainActivity.this.buildErrorHttpFormat(e);
				}
				TrainActivity.this.sendHttpMessage(mHandlerTrainLoad, http);
			}
		}).start();
	}
	
	private Handler mHandlerTrainLoad = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TrainActivity.this.dismissProgressDialog();
			HttpFormat<Per_Soc_TrainInfo> http = (HttpFormat<Per_Soc_TrainInfo>)msg.obj;
			if(http.isSuccess() == false) {
				Toast.makeText(TrainActivity.this, http.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			}
			else {
				// The fetched record replaces the blank model, so a later save updates it with the
				// form's edits.
				mTrainModel = http.getResult();
				bindModelToForm();
			}
		}
	};
	
	private void saveTrain() {
		this.showProgressDialog("正在保存...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpFormat<Per_Soc_TrainInfo> http = null;
				Per_Soc_TrainProxy modelAction = new Per_Soc_TrainProxy();
				try {
					// insert or update
					if(mTrainModel != null && mTrainModel.getTrainId() != null && mTrainModel.getTrainId() > -1)
						http = modelAction.update(mTrainModel);
					else
						http = modelAction.insert(mTrainModel);
				} catch (ClientProtocolException e) {
					// Both exception types become error results so the update handler still gets a
					// message and dismisses the dialog.
					http = TrainActivity.this.buildErrorHttpFormat(e);
				} catch (IOException e) {
					http = TrainActivity.this.buildErrorHttpFormat(e);
				}
				TrainActivity.this.sendHttpMessage(mHandlerTrainUpdate, http);
			}
		}).start();
	}
	
	private View.OnClickListener saveOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Runs on the UI thread before the worker starts, so the worker reads only the model
			// and never the views.
			TrainActivity.this.bindFormToModel();
			TrainActivity.this.saveTrain();
		}
	};
	
	private Handler mHandlerTrainUpdate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TrainActivity.this.dismissProgressDialog();
			HttpFormat<Per_Soc_TrainInfo> http = (HttpFormat<Per_Soc_TrainInfo>)msg.obj;
			if(http.isSuccess() == false) {
				// On failure the screen stays open with the form as typed, so saving can be tried
				// again.
				Toast.makeText(TrainActivity.this, http.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			}
			else {
				// The object returned by the insert or update, not the local model, goes back to
				// the caller in the "data" extra before the screen closes.
				TrainActivity.this.showMessage("保存成功", Toast.LENGTH_SHORT);
				Intent intent = new Intent();
				intent.putExtra("data", http.getResult());
				TrainActivity.this.setResult(RESULT_OK, intent);
				TrainActivity.this.finish();
			}
		}
	};
	
	////////////////////////////
	// 数据绑定转换
	////////////////////////////
	private void bindModelToForm() {
		// A model with no id, such as the blank one for a new entry, leaves the form empty.
		if(this.mTrainModel == null || this.mTrainModel.getTrainId() == null)
			return;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		this.tvCourse.setText(this.mTrainModel.getCourse());
		
		// Only the text is set and the tag stays empty, so bindFormToModel keeps the loaded date
		// in the model unless a new one is picked.
		if(this.mTrainModel.getBeginDate() != null)
			this.tvBeginDate.setText(sdf.format(this.mTrainModel.getBeginDate()));

		if(this.mTrainModel.getEndDate() != null)
			this.tvEndDate.setText(sdf.format(this.mTrainModel.getEndDate()));
		
		this.tvOrgan.setText(this.mTrainModel.getOrgan());
		this.tvAddress.setText(this.mTrainModel.getAddress());
		this.tvCertificate.setText(this.mTrainModel.getCertificate());
		this.tvDescription.setText(this.mTrainModel.getDescription());
	}
	
	private void bindFormToModel() {
		this.mTrainModel.setCourse(this.tvCourse.getText().toString());
		
		// A date is copied only when it was picked on this screen; otherwise the model keeps its
		// current value, loaded or null.
		if(this.tvBeginDate.getTag() != null)
			this.mTrainModel.setBeginDate((Date)this.tvBeginDate.getTag());
		
		if(this.tvEndDate.getTag() != null)
			this.mTrainModel.setEndDate((Date)this.tvEndDate.getTag());
		
		this.mTrainModel.setOrgan(this.tvOrgan.getText().toString());
		this.mTrainModel.setAddress(this.tvAddress.getText().toString());
		this.mTrainModel.setCertificate(this.tvCertificate.getText().toString());
		this.mTrainModel.setDescription(this.tvDescription.getText().toString());
		
		////////////////////////////
		// 其它字段
		////////////////////////////
		if(mTrainModel != null && mTrainModel.getTrainId() == null) {
			this.mTrainModel.setFkPer_ResumeProfileId(this.mResumeProfileModel.getResumeProfileId());
			this.mTrainModel.setFkPer_UserId(Global.getCurrentUserId());
		}
		
		// This also runs for a new entry, after the block above. The user id therefore ends up as
		// the resume profile's FkPer_UserId passed through Integer.valueOf, not
		// Global.getCurrentUserId().
		if(this.mTrainModel.getTrainId() == null || this.mTrainModel.getTrainId() == -1) {
			this.mTrainModel.setFkPer_ResumeProfileId(this.mResumeProfileModel.getResumeProfileId());
			this.mTrainModel.setFkPer_UserId(Integer.valueOf(this.mResumeProfileModel.getFkPer_UserId()));
		}
	}	
}
