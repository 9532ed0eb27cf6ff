/*
 * Shows a form for adding or editing one work-experience entry of a resume, and sends it to the
 * server. onCreate wires the views and builds an empty model from the Intent; onStart then loads
 * the existing record when an id was passed. Pickers write the chosen text into child 1 of the
 * tapped row and its code or Date into that child's tag. On save, bindFormToModel copies the views
 * into mWorkedModel before a background thread inserts or updates it. Each network call runs off
 * the UI thread and reports back through a Handler.
 */
package org.valvadex.qzt.ui.my.resume;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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
import org.valvadex.qzt.data.model.Per_Soc_WorkedInfo;
import org.valvadex.qzt.data.proxy.http.Per_Soc_WorkedProxy;
import org.valvadex.qzt.ui.choose.BaseDataActivity;
import org.valvadex.qzt.ui.choose.BaseDataTreeActivity;

public class WorkedActivity extends QztActivity {
	/**
	 * Profile taken from the "data" extra; used only to link a new record to its resume.
	 */
	private Per_ResumeProfileInfo mResumeProfileModel;
	/**
	 * Record being edited; a null workedId means it has not been saved yet.
	 */
	private Per_Soc_WorkedInfo mWorkedModel;

	private EditText tvCompanyName = null;
	private EditText tvPostName = null;
	private EditText tvDepartment = null;
	private TextView tvJobPost = null;
	private TextView tvBeginDate = null;
	private TextView tvEndDate = null;
	private TextView tvCompanyType = null;
	private TextView tvEmployeeNumber = null;
	private TextView tvIndustry = null;
	private EditText tvDescription = null;

	// region Overrides
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_worked);

		initializeComponent();
		initializeSetting();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isResetStart == false) {
			// workedId is only set when the Intent carried an id of 0 or more, so a new entry
			// skips the load.
			if (mWorkedModel != null && mWorkedModel.getWorkedId() != null && mWorkedModel.getWorkedId() > -1) {
				loadWorked();
			}
		}
	}

	private void initializeComponent() {
		setBackButtonDefaultListener();
		setHeaderTitle("工作经历");
		setSaveButtonOnClickListener(saveOnClick);

		setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_worked_container_item_companytype, "选择公司性质",
				"Base_CompanyType");
		setLinearLayoutOnClickToBaseDataTreeActivity(R.id.my_resume_worked_container_item_jobpost, "选择岗位类别",
				"Base_JobPost");
		setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_worked_container_item_employeenumber, "选择企业规模",
				"Base_EmployeeNumber");
		setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_worked_container_item_industry, "选择所属行业",
				"Base_Industry");

		setLinearLayoutOnClickListener(R.id.my_resume_worked_container_item_begindate, new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Calendar cal = Calendar.getInstance();
				setSelectedView(v);

				// the chosen date is stored on the label, not on the container
				Object selectedDate = ((LinearLayout) v).getChildAt(1).getTag();
				if (selectedDate != null) {
					cal.setTime((Date) selectedDate);
				} else {
					// With no earlier choice, the picker opens on January 1 twenty years back; if
					// the current year is Y, it opens at 1 January of Y-20.
					cal.add(Calendar.YEAR, -20);
					cal.set(Calendar.MONTH, 0);
					cal.set(Calendar.DAY_OF_MONTH, 1);
				}

				// DatePickerDialog and Calendar both count months from 0, so the values pass
				// through unchanged.
				final DatePickerDialog dp = new DatePickerDialog(WorkedActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								cal.set(Calendar.YEAR, year);
								cal.set(Calendar.MONTH, monthOfYear);
								cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

								// The row comes from getSelectedView, set when the row was tapped,
								// rather than from v.
								LinearLayout layout = (LinearLayout) getSelectedView();

								TextView label = (TextView) layout.getChildAt(1);
								label.setText(simpleDateFormat.format(cal.getTime()));
								// The Date in the tag is what bindFormToModel saves; the text is
								// only for display.
								label.setTag(cal.getTime());
								setSelectedView(null);
							}
						}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				dp.show();
			}
		});

		// Same flow as the begin-date row, applied to the end-date row.
		setLinearLayoutOnClickListener(R.id.my_resume_worked_container_item_enddate, new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Calendar cal = Calendar.getInstance();
				setSelectedView(v);

				// the chosen date is stored on the label, not on the container
				Object selectedDate = ((LinearLayout) v).getChildAt(1).getTag();
				if (selectedDate != null) {
					cal.setTime((Date) selectedDate);
				} else {
					cal.add(Calendar.YEAR, -20);
					cal.set(Calendar.MONTH, 0);
					cal.set(Calendar.DAY_OF_MONTH, 1);
				}

				final DatePickerDialog dp = new DatePickerDialog(WorkedActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								cal.set(Calendar.YEAR, year);
								cal.set(Calendar.MONTH, monthOfYear);
								cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

								LinearLayout layout = (LinearLayout) getSelectedView();

								TextView label = (TextView) layout.getChildAt(1);
								label.setText(simpleDateFormat.format(cal.getTime()));
								label.setTag(cal.getTime());
								setSelectedView(null);
							}
						}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				dp.show();
			}
		});

		// These are the child-1 labels of the rows; pickers and bindModelToForm keep codes and
		// dates in their tags.
		tvCompanyName = (EditText) findViewById(R.id.my_resume_worked_companyname);
		tvPostName = (EditText) findViewById(R.id.my_resume_worked_postname);
		tvDepartment = (EditText) findViewById(R.id.my_resume_worked_department);
		tvJobPost = (TextView) findViewById(R.id.my_resume_worked_jobpost);
		tvBeginDate = (TextView) findViewById(R.id.my_resume_worked_begindate);
		tvEndDate = (TextView) findViewById(R.id.my_resume_worked_enddate);
		tvCompanyType = (TextView) findViewById(R.id.my_resume_worked_companytype);
		tvEmployeeNumber = (TextView) findViewById(R.id.my_resume_worked_employeenumber);
		tvIndustry = (TextView) findViewById(R.id.my_resume_worked_industry);
		tvDescription = (EditText) findViewById(R.id.my_resume_worked_description);
	}

	/**
	 * A missing "id" extra gives -1, which leaves workedId null, so saving will insert instead of
	 * update.
	 */
	private void initializeSetting() {
		Intent intent = getIntent();
		mResumeProfileModel = (Per_ResumeProfileInfo) intent.getSerializableExtra("data");
		mWorkedModel = new Per_Soc_WorkedInfo();
		int workedId = intent.getIntExtra("id", -1);
		if (workedId > -1) {
			mWorkedModel.setWorkedId(workedId);
		}
	}

	/**
	 * Opens a flat list of values from the given table. All rows share request code 0, so
	 * onActivityResult tells them apart only through the selected view.
	 */
	protected void setLinearLayoutOnClickToBaseDataActivity(int recId, final String title, final String table) {
		LinearLayout layout = (LinearLayout) findViewById(recId);
		if (layout != null) {
			layout.setClickable(true);
			layout.setFocusable(true);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedView(v);
					Intent intent = new Intent(WorkedActivity.this, BaseDataActivity.class);
					intent.putExtra("table", table);
					intent.putExtra("title", title);

					startActivityForResult(intent, 0);
				}
			});
		}
	}

	/**
	 * Same as the flat-list helper, but opens the tree picker, used here for job post categories.
	 */
	protected void setLinearLayoutOnClickToBaseDataTreeActivity(int recId, final String title, final String table) {
		LinearLayout layout = (LinearLayout) findViewById(recId);
		if (layout != null) {
			layout.setClickable(true);
			layout.setFocusable(true);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedView(v);
					Intent intent = new Intent(WorkedActivity.this, BaseDataTreeActivity.class);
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
		// On other result codes the label is left as it was.
		if (resultCode == RESULT_OK) {
			QztElementInfo element = (QztElementInfo) data.getSerializableExtra("data");
			LinearLayout view = (LinearLayout) getSelectedView();
			if (view != null) {
				// The label gets the element's name as text and its code as tag; bindFormToModel
				// later reads the tag as the foreign key.
				TextView label = (TextView) view.getChildAt(1);
				label.setText(element.getName());
				label.setTag(element.getCode());
				setSelectedView(null);
			}
		}
	}

	// endregion

	// region load

	private void loadWorked() {
		// The request runs on a new thread; the result goes back through mHandlerWorkedLoad so
		// views are touched on the UI thread.
		showProgressDialog("正在加载...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Per_Soc_WorkedProxy modelAction = new Per_Soc_WorkedProxy();
				HttpFormat<Per_Soc_WorkedInfo> format = null;
				try {
					format = modelAction.find(mWorkedModel.getWorkedId());
				} catch (ClientProtocolException ex) {
					// Both exception types become an error HttpFormat, so the handler always gets
					// a message to show.
					format = buildErrorHttpFormat(ex);
				} catch (IOException ex) {
					format = buildErrorHttpFormat(ex);
				}
				sendHttpMessage(mHandlerWorkedLoad, format);
			}
		}).start();
	}

	/**
	 * Created in a field initializer, so it is tied to the thread that builds the activity, the
	 * main thread.
	 */
	private Handler mHandlerWorkedLoad = new Handler() {
		@SuppressWarnings({ "unchecked" })
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			HttpFormat<Per_Soc_WorkedInfo> format = (HttpFormat<Per_Soc_WorkedInfo>) msg.obj;
			if (format.isSuccess() == false) {
				Toast.makeText(WorkedActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				// The server copy replaces the local model, so a later save sends the loaded
				// workedId and takes the update path.
				mWorkedModel = format.getResult();
				bindModelToForm();

			}
		}
	};

	// endregion

	// region Events
	private OnClickListener saveOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The form must be copied into the model first; the save thread reads mWorkedModel
			// directly.
			bindFormToModel();
			saveWorked();
		}
	};

	// endregion Events

	// region save

	private void saveWorked() {
		showProgressDialog("正在保存...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Per_Soc_WorkedProxy modelAction = new Per_Soc_WorkedProxy();
				HttpFormat<Per_Soc_WorkedInfo> format = null;
				try {
					// A workedId of 0 or more means the record exists and is updated; otherwise it
					// is inserted.
					if (mWorkedModel != null && mWorkedModel.getWorkedId() != null
							&& mWorkedModel.getWorkedId() > -1) {
						format = modelAction.update(mWorkedModel);
					} else {
						format = modelAction.insert(mWorkedModel);
					}
				} catch (ClientProtocolException ex) {
					format = buildErrorHttpFormat(ex);
				} catch (IOException ex) {
					format = buildErrorHttpFormat(ex);
				}
				sendHttpMessage(mHandlerWorkedUpdate, format);
			}
		}).start();
	}

	/**
	 * On success the saved record is handed back to the caller as the "data" extra with RESULT_OK,
	 * then the screen closes.
	 */
	private Handler mHandlerWorkedUpdate = new Handler() {
		@SuppressWarnings({ "unchecked" })
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			HttpFormat<Per_Soc_WorkedInfo> format = (HttpFormat<Per_Soc_WorkedInfo>) msg.obj;
			if (format.isSuccess() == false) {
				Toast.makeText(WorkedActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				showMessage("保存成功", Toast.LENGTH_SHORT);

				Intent intent = new Intent();
				intent.putExtra("data", format.getResult());
				setResult(RESULT_OK, intent);

				finish();
			}
		}
	};

	// endregion

	private void bindModelToForm() {
		// Fills the form only for a record that has an id, so the empty new-entry model leaves the
		// form blank.
		if (mWorkedModel != null && mWorkedModel.getWorkedId() != null) {
			tvCompanyName.setText(mWorkedModel.getCompanyName());
			tvPostName.setText(mWorkedModel.getPostName());
			tvDepartment.setText(mWorkedModel.getDepartment());

			tvJobPost.setText(mWorkedModel.getJobPostName());
			tvJobPost.setTag(mWorkedModel.getFkBase_JobPost());

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			// A null date leaves that label and tag untouched instead of formatting null.
			if (mWorkedModel.getBeginDate() != null) {
				tvBeginDate.setText(dateFormat.format(mWorkedModel.getBeginDate()));
				tvBeginDate.setTag(mWorkedModel.getBeginDate());
			}
			if (mWorkedModel.getEndDate() != null) {
				tvEndDate.setText(dateFormat.format(mWorkedModel.getEndDate()));
				tvEndDate.setTag(mWorkedModel.getEndDate());
			}

			tvCompanyType.setText(mWorkedModel.getCompanyType());
			tvCompanyType.setTag(mWorkedModel.getFkBase_CompanyType());

			tvEmployeeNumber.setText(mWorkedModel.getEmployeeNumberName());
			tvEmployeeNumber.setTag(mWorkedModel.getFkBase_EmployeeNumber());

			tvIndustry.setText(mWorkedModel.getIndustryName());
			tvIndustry.setTag(mWorkedModel.getFkBase_Industry());

			tvDescription.setText(mWorkedModel.getDescription());
		}
	}

	/**
	 * Text fields are always copied, even when empty. Picker fields are copied only when their
	 * label has a tag, so a row never chosen keeps the model's value.
	 */
	private void bindFormToModel() {
		if (mWorkedModel != null) {
			mWorkedModel.setCompanyName(tvCompanyName.getText().toString());
			mWorkedModel.setPostName(tvPostName.getText().toString());
			mWorkedModel.setDepartment(tvDepartment.getText().toString());
			if (tvJobPost.getTag() != null) {
				mWorkedModel.setJobPostName(tvJobPost.getText().toString());
				mWorkedModel.setFkBase_JobPost(tvJobPost.getTag().toString());
			}

			if (tvBeginDate.getTag() != null) {
				mWorkedModel.setBeginDate((Date) tvBeginDate.getTag());
			}
			if (tvEndDate.getTag() != null) {
				mWorkedModel.setEndDate((Date) tvEndDate.getTag());
			}
			if (tvCompanyType.getTag() != null) {
				mWorkedModel.setCompanyType(tvCompanyType.getText().toString());
				mWorkedModel.setFkBase_CompanyType(tvCompanyType.getTag().toString());
			}
			if (tvEmployeeNumber.getTag() != null) {
				mWorkedModel.setEmployeeNumberName(tvEmployeeNumber.getText().toString());
				mWorkedModel.setFkBase_EmployeeNumber(tvEmployeeNumber.getTag().toString());
			}

			if (tvIndustry.getTag() != null) {
				mWorkedModel.setIndustryName(tvIndustry.getText().toString());
				mWorkedModel.setFkBase_Industry(tvIndustry.getTag().toString());
			}

			// Only a new record is linked to the resume profile and current user; an existing one
			// keeps the links it had.
			if (mWorkedModel != null && mWorkedModel.getWorkedId() == null) {
				mWorkedModel.setFkPer_ResumeProfileId(mResumeProfileModel.getResumeProfileId());
				mWorkedModel.setFkPer_UserId(Global.getCurrentUserId());
			}
		}
	}

}
