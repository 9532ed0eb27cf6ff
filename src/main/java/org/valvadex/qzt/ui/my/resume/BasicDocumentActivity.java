/*
 * Shows and edits the basic-profile section of a résumé. On start it fetches the record for the
 * profile passed in the launching intent on a background thread, and a main-thread Handler copies
 * that record into the form. Choice rows open a list picker, a tree picker, or a date dialog for
 * the birthday. The result goes to whichever row was recorded with setSelectedView, and its value
 * TextView gets both text and tag. Saving copies the form back into the loaded model and sends it
 * on another background thread, and a second Handler reports the outcome; nothing can be saved
 * until a load has succeeded.
 */
package org.valvadex.qzt.ui.my.resume;

import android.app.Activity;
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
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.common.QztElementInfo;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.Per_Soc_BasicDocumentInfo;
import org.valvadex.qzt.data.proxy.http.Per_Soc_BasicDocumentProxy;
import org.valvadex.qzt.ui.choose.BaseDataActivity;
import org.valvadex.qzt.ui.choose.BaseDataTreeActivity;

/**
 * 个人简历-基本资料界面
 */
public class BasicDocumentActivity extends QztActivity {
	
	/**
	 * Arrives through the intent extra "data" in initializeSetting; only its resume profile id is
	 * used, as the key for loading.
	 */
	private Per_ResumeProfileInfo mResumeProfileModel; //个人简历模型
	/**
	 * Null until a load succeeds. The load handler sets it, bindFormToModel edits it in place, and
	 * the update sends the same object.
	 */
	private Per_Soc_BasicDocumentInfo mBasicDocumentModel; //基本资料模型
	
	/**
	 * Value views for each form row. For choice rows the text holds the display name and the tag
	 * holds the chosen value, either the key from the loaded model or the object returned by a
	 * picker. bindFormToModel writes a choice back only when its tag is non-null.
	 */
	private EditText tvName = null;
	private TextView tvSex = null;
	private TextView tvBirthday = null;
	private EditText tvIdNo = null;
	private TextView tvAreaNative = null;
	private TextView tvAreaCurrent = null;
	private TextView tvEducation = null;
	private TextView tvProfessional = null;
	private TextView tvSchoolName = null;
	private TextView tvMarry = null;
	private TextView tvHealth = null;
	private EditText tvBodyHeight = null;
	private TextView tvAreaIntent = null;
	private TextView tvIndustry = null;
	private TextView tvJobPost = null;
	private TextView tvSarary = null;
	private EditText tvTel = null;
	private EditText tvMobileTel = null;
	private EditText tvEmail = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_basic_document);
		
		// Both steps run before onStart, so loadBasicDocument finds the profile model set and the
		// fields cached when its result arrives.
		initializeComponent();
		initializeSetting();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		//非重新启动时加载数据
		if(!isResetStart) loadBasicDocument();
	}
	
	/**
	 * Registers the toolbar and row click handlers, then caches the value views. Each choice row
	 * passes a picker title and a table name, which the picker activity receives as intent extras.
	 * The area, professional and job post rows open the tree picker; the others open the list
	 * picker.
	 */
	private void initializeComponent() {
		setBackButtonDefaultListener();
		
		setHeaderTitle("基本资料");
		
		setSaveButtonOnClickListener(saveOnClick);
		
		setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_basic_document_container_item_sex, "选择性别", "Base_Sex");
		setLinearLayoutOnClickToBaseDataTreeActivity(R.id.my_resume_basic_document_container_item_native_area, "选择藉贯", "Base_Area");
		setLinearLayoutOnClickToBaseDataTreeActivity(R.id.my_resume_basic_document_container_item_current_area, "选择当前所在地", "Base_Area");
		setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_basic_document_container_item_education, "选择最高学历", "Base_Education");
		setLinearLayoutOnClickToBaseDataTreeActivity(R.id.my_resume_basic_document_container_item_professional, "选择学习专业", "School_Base_Professional");
		setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_basic_document_container_item_marry, "选择婚姻状", "Base_Marital");
		setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_basic_document_container_item_health, "选择健康情况", "Base_Health");
		setLinearLayoutOnClickToBaseDataTreeActivity(R.id.my_resume_basic_document_container_item_intent_area, "选择意向地区", "Base_Area");
		setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_basic_document_container_item_industry, "选择意向行业", "Base_Industry");
		setLinearLayoutOnClickToBaseDataTreeActivity(R.id.my_resume_basic_document_container_item_jobpost, "选择意向岗位", "Base_JobPost");
		setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_basic_document_container_item_sarary, "选择期望月薪", "Base_Salary");
		setLinearLayoutOnClickListener(R.id.my_resume_basic_document_container_item_brithday, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();

				// Records the birthday row so the date listener, which holds no reference to it,
				// can find the TextView through getSelectedView.
				setSelectedView(v);
				
				// The tag of the row's second child holds a Date only after a pick on this screen.
				// bindModelToForm sets the birthday text but no tag, so after a load the dialog
				// still opens at the default date.
				Object selectedDate = ((LinearLayout)v).getChildAt(1).getTag();
				if(selectedDate != null){
					cal.setTime((Date)selectedDate);
				}else{
					// The default start is twenty years back on January 1: if the current year is
					// Y, the dialog opens at year Y-20, month 0 (January), day 1.
					cal.add(Calendar.YEAR, -20);
					cal.set(Calendar.MONTH, 0);
					cal.set(Calendar.DAY_OF_MONTH, 1);
				}
				
				// Calendar months are zero-based, matching the month argument of DatePickerDialog,
				// so the values from cal pass through unchanged.
				DatePickerDialog dg = new DatePickerDialog(BasicDocumentActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						cal.set(Calendar.YEAR, year);
						cal.set(Calendar.MONTH, monthOfYear);
						cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						
						// Pads to year-month-day. For example, year 1995, monthOfYear 2 and day 7
						// display as 1995-03-07, because monthOfYear counts from zero. The Date
						// itself goes into the tag for bindFormToModel.
						SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd");
						
						LinearLayout layout = (LinearLayout)getSelectedView();
						TextView tv = (TextView)layout.getChildAt(1);
						tv.setText(dtFormat.format(cal.getTime()));
						tv.setTag(cal.getTime());
						
						// Clears the shared selection so a later picker result is not written into
						// this row.
						setSelectedView(null);
					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				dg.show();
			}
		});

		// Pickers write into getChildAt(1) of the clicked row, while the bind methods use these
		// references, so each id is expected to name that same child view.
		tvName = (EditText)findViewById(R.id.my_resume_basic_document_name);
		tvSex = (TextView)findViewById(R.id.my_resume_basic_document_sex);
		tvBirthday = (TextView)findViewById(R.id.my_resume_basic_document_brithday);
		tvIdNo = (EditText)findViewById(R.id.my_resume_basic_document_idno);
		tvAreaNative = (TextView)findViewById(R.id.my_resume_basic_document_native_area);
		tvAreaCurrent = (TextView)findViewById(R.id.my_resume_basic_document_current_area);
		tvEducation = (TextView)findViewById(R.id.my_resume_basic_document_education);
		tvProfessional = (TextView)findViewById(R.id.my_resume_basic_document_professional);
		tvSchoolName = (TextView)findViewById(R.id.my_resume_basic_document_school);
		tvMarry = (TextView)findViewById(R.id.my_resume_basic_document_marry);
		tvHealth = (TextView)findViewById(R.id.my_resume_basic_document_health);
		tvBodyHeight = (EditText)findViewById(R.id.my_resume_basic_document_bodyheight);
		tvAreaIntent = (TextView)findViewById(R.id.my_resume_basic_document_intent_area);
		tvIndustry = (TextView)findViewById(R.id.my_resume_basic_document_industry);
		tvJobPost = (TextView)findViewById(R.id.my_resume_basic_document_jobpost);
		tvSarary = (TextView)findViewById(R.id.my_resume_basic_document_salary);
		tvMobileTel = (EditText)findViewById(R.id.my_resume_basic_document_mobiletel);
		tvTel = (EditText)findViewById(R.id.my_resume_basic_document_tel);
		tvEmail = (EditText)findViewById(R.id.my_resume_basic_document_email);
	}
	
	private void initializeSetting() {
		// The caller must supply this extra, since loadBasicDocument reads its profile id.
		mResumeProfileModel = (Per_ResumeProfileInfo)getIntent().getSerializableExtra("data");
	}
	
	/**
	 * Makes the row clickable and focusable so it takes touches. On click it records the row as
	 * the selected view and opens BaseDataActivity with the table and title extras. If the id is
	 * not found in the layout, nothing is registered.
	 */
	protected void setLinearLayoutOnClickToBaseDataActivity(final int recId, final String title, final String table) {
		LinearLayout layout = (LinearLayout)findViewById(recId);
		if(layout != null){
			layout.setClickable(true);
			layout.setFocusable(true);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedView(v);
					
					Intent intent = new Intent(BasicDocumentActivity.this, BaseDataActivity.class);
					intent.putExtra("table", table);
					intent.putExtra("title", title);
					// Request code 0 is shared by every picker row; onActivityResult tells rows
					// apart only through the selected view, not the code.
					startActivityForResult(intent, 0);
				}
			});
		}
	}
	
	/**
	 * Same as the list variant but launches BaseDataTreeActivity; used here for the area,
	 * professional and job post rows.
	 */
	protected void setLinearLayoutOnClickToBaseDataTreeActivity(final int recId, final String title, final String table) {
		LinearLayout layout = (LinearLayout)findViewById(recId);
		if(layout != null){
			layout.setClickable(true);
			layout.setFocusable(true);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedView(v);
					
					Intent intent = new Intent(BasicDocumentActivity.this, BaseDataTreeActivity.class);
					intent.putExtra("table", table);
					intent.putExtra("title", title);
					startActivityForResult(intent, 0);
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled or other result leaves the selected view set; the next row click replaces
		// it.
		if(resultCode == Activity.RESULT_OK){
			// The picker returns a QztElementInfo under "data". Its name becomes the visible text
			// and the whole object becomes the tag, which bindFormToModel later stores through
			// toString in the key field.
			QztElementInfo element = (QztElementInfo)data.getSerializableExtra("data");
			
			LinearLayout layout = (LinearLayout)getSelectedView();
			// With no row recorded, the returned element is dropped.
			if(layout != null){
				TextView tv = (TextView)layout.getChildAt(1);
				tv.setText(element.getName());
				tv.setTag(element);
				setSelectedView(null);
			}
		}
	}
	
	private View.OnClickListener saveOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The form is copied into the model before the save thread starts, so the request
			// carries the current edits; this needs mBasicDocumentModel from a successful load,
			// otherwise nothing is sent.
			if(mBasicDocumentModel == null) {
				showHttpFormatMessage(buildErrorHttpFormat(null));
				return;
			}
			bindFormToModel();
			updateBasicDocument();
		}
	};
	
	/**
	 * Runs the network call off the UI thread and passes the resulting HttpFormat to
	 * mHandlerBasicDocumentLoad, which dismisses the progress dialog shown here.
	 */
	private void loadBasicDocument() {
		showProgressDialog("正在加载...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Per_Soc_BasicDocumentProxy modelAction = new Per_Soc_BasicDocumentProxy();

				HttpFormat<Per_Soc_BasicDocumentInfo> result;
				try {
					result = modelAction.findByResumeProfileId(mResumeProfileModel.getResumeProfileId());
				} catch (ClientProtocolException e) {
					// Both exception types become an error HttpFormat, so a network failure
					// reaches the handler as an ordinary failed result.
					result = buildErrorHttpFormat(e);
				} catch (IOException e) {
					result = buildErrorHttpFormat(e);
				}
				sendHttpMessage(mHandlerBasicDocumentLoad, result);
			}
		}).start();
	}
	
	/**
	 * Built with the default constructor while the activity is created on the main thread, so it
	 * runs there and may touch views. A failure shows the server message in a toast and leaves
	 * mBasicDocumentModel null, which blocks saving.
	 */
	private Handler mHandlerBasicDocumentLoad = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BasicDocumentActivity.this.dismissProgressDialog();
			
			@SuppressWarnings("unchecked")
			HttpFormat<Per_Soc_BasicDocumentInfo> result = (HttpFormat<Per_Soc_BasicDocumentInfo>)msg.obj;
			if(result.isSuccess() == false){
				Toast.makeText(BasicDocumentActivity.this, result.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			}else{
				mBasicDocumentModel = result.getResult();
				
				bindModelToForm();
			}
		}
	};
	
	/**
	 * Sends the model as already edited; it is called only from saveOnClick, after
	 * bindFormToModel.
	 */
	private void updateBasicDocument() {
		showProgressDialog("正在保存...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Per_Soc_BasicDocumentProxy modelAction = new Per_Soc_BasicDocumentProxy();

				HttpFormat<Per_Soc_BasicDocumentInfo> result;
				try {
					result = modelAction.update(mBasicDocumentModel);
				} catch (ClientProtocolException e) {
					result = buildErrorHttpFormat(e);
				} catch (IOException e) {
					result = buildErrorHttpFormat(e);
				}
				sendHttpMessage(mHandlerBasicDocumentUpdate, result);
			}
		}).start();
	}
	
	/**
	 * Success only shows a message. The returned record is not rebound, so the form keeps what the
	 * user typed.
	 */
	private Handler mHandlerBasicDocumentUpdate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BasicDocumentActivity.this.dismissProgressDialog();
			
			@SuppressWarnings("unchecked")
			HttpFormat<Per_Soc_BasicDocumentInfo> result = (HttpFormat<Per_Soc_BasicDocumentInfo>)msg.obj;
			if(result.isSuccess() == false){
				Toast.makeText(BasicDocumentActivity.this, result.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			}else{
				showMessage("保存成功", Toast.LENGTH_SHORT);
			}
		}
	};
	
	/**
	 * Copies server values into the form: names as text, and keys as tags for choice rows. School
	 * name is a plain TextView given no tag, and birthday gets only its text.
	 */
	private void bindModelToForm() {
		tvName.setText(mBasicDocumentModel.getName());
		tvSex.setText(mBasicDocumentModel.getSexName());
		tvSex.setTag(mBasicDocumentModel.getFkBase_Sex());
		// A null birthday leaves whatever text the view already had.
		if(mBasicDocumentModel.getBirthday() != null){
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			tvBirthday.setText(format.format(mBasicDocumentModel.getBirthday()));
		}
		tvIdNo.setText(mBasicDocumentModel.getIdNo());
		tvAreaNative.setText(mBasicDocumentModel.getAreaName_Native());
		tvAreaNative.setTag(mBasicDocumentModel.getFkBase_Area_Native());
		tvAreaCurrent.setText(mBasicDocumentModel.getAreaName_Current());
		tvAreaCurrent.setTag(mBasicDocumentModel.getFkBase_Area_Current());
		tvEducation.setText(mBasicDocumentModel.getEducationName());
		tvEducation.setTag(mBasicDocumentModel.getFkBase_Education());
		tvProfessional.setText(mBasicDocumentModel.getProfessionalName());
		tvProfessional.setTag(mBasicDocumentModel.getFkBase_Professional());
		tvSchoolName.setText(mBasicDocumentModel.getSchoolName());
		tvMarry.setText(mBasicDocumentModel.getMarryName());
		tvMarry.setTag(mBasicDocumentModel.getFkBase_Marry());
		tvHealth.setText(mBasicDocumentModel.getHealthName());
		tvHealth.setTag(mBasicDocumentModel.getFkBase_Health());
		tvBodyHeight.setText(mBasicDocumentModel.getBodyHeight());
		tvAreaIntent.setText(mBasicDocumentModel.getAreaName_Intent());
		tvAreaIntent.setTag(mBasicDocumentModel.getFkBase_Area_Intent());
		tvIndustry.setText(mBasicDocumentModel.getIndustryName());
		tvIndustry.setTag(mBasicDocumentModel.getFkBase_Industry());
		tvJobPost.setText(mBasicDocumentModel.getJobPostName());
		tvJobPost.setTag(mBasicDocumentModel.getFkBase_JobPost());
		tvSarary.setText(mBasicDocumentModel.getSararyName());
		tvSarary.setTag(mBasicDocumentModel.getFkBase_Sarary());
		tvTel.setText(mBasicDocumentModel.getTel());
		tvMobileTel.setText(mBasicDocumentModel.getMobileTel());
		tvEmail.setText(mBasicDocumentModel.getEmail());
	}
	
	/**
	 * Copies the form back into the model. Free-text fields are always overwritten, even with
	 * empty strings. Each choice pair of name and key is updated only when its tag is non-null, so
	 * rows with no tag keep the loaded values.
	 */
	private void bindFormToModel() {
		mBasicDocumentModel.setName(tvName.getText().toString());
		if(tvSex.getTag() != null) {
			mBasicDocumentModel.setSexName(tvSex.getText().toString());
			mBasicDocumentModel.setFkBase_Sex(tvSex.getTag().toString());
		}
		// Only a date chosen in the dialog sets this tag, so an untouched birthday keeps the
		// model's value.
		if(tvBirthday.getTag() != null) {
			mBasicDocumentModel.setBirthday((Date)tvBirthday.getTag());
		}
		mBasicDocumentModel.setIdNo(tvIdNo.getText().toString());
		if(tvAreaNative.getTag() != null) {
			mBasicDocumentModel.setAreaName_Native(tvAreaNative.getText().toString());
			mBasicDocumentModel.setFkBase_Area_Native(tvAreaNative.getTag().toString());
		}
		if(tvAreaCurrent.getTag() != null) {
			mBasicDocumentModel.setAreaName_Current(tvAreaCurrent.getText().toString());
			mBasicDocumentModel.setFkBase_Area_Current(tvAreaCurrent.getTag().toString());
		}
		if(tvEducation.getTag() != null) {
			mBasicDocumentModel.setEducationName(tvEducation.getText().toString());
			mBasicDocumentModel.setFkBase_Education(tvEducation.getTag().toString());
		}
		if(tvProfessional.getTag() != null) {
			mBasicDocumentModel.setProfessionalName(tvProfessional.getText().toString());
			mBasicDocumentModel.setFkBase_Professional(tvProfessional.getTag().toString());
		}
		mBasicDocumentModel.setSchoolName(tvSchoolName.getText().toString());
		if(tvMarry.getTag() != null) {
			mBasicDocumentModel.setMarryName(tvMarry.getText().toString());
			mBasicDocumentModel.setFkBase_Marry(tvMarry.getTag().toString());
		}
		if(tvHealth.getTag() != null) {
			mBasicDocumentModel.setHealthName(tvHealth.getText().toString());
			mBasicDocumentModel.setFkBase_Health(tvHealth.getTag().toString());
		}
		mBasicDocumentModel.setBodyHeight(tvBodyHeight.getText().toString());
		if(tvAreaIntent.getTag() != null) {
			mBasicDocumentModel.setAreaName_Intent(tvAreaIntent.getText().toString());
			mBasicDocumentModel.setFkBase_Area_Intent(tvAreaIntent.getTag().toString());
		}
		if(tvIndustry.getTag() != null) {
			mBasicDocumentModel.setIndustryName(tvIndustry.getText().toString());
			mBasicDocumentModel.setFkBase_Industry(tvIndustry.getTag().toString());
		}
		if(tvJobPost.getTag() != null) {
			mBasicDocumentModel.setJobPostName(tvJobPost.getText().toString());
			mBasicDocumentModel.setFkBase_JobPost(tvJobPost.getTag().toString());
		}
		if(tvSarary.getTag() != null) {
			mBasicDocumentModel.setSararyName(tvSarary.getText().toString());
			mBasicDocumentModel.setFkBase_Sarary(tvSarary.getTag().toString());
		}
		mBasicDocumentModel.setTel(tvTel.getText().toString());
		mBasicDocumentModel.setMobileTel(tvMobileTel.getText().toString());
		mBasicDocumentModel.setEmail(tvEmail.getText().toString());
	}
}
