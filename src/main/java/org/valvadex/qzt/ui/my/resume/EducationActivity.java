/*
 * Edits a single education entry of a résumé profile and saves it to the server. The intent
 * supplies the profile under "data" and, when editing, the entry id under "id"; onStart then
 * fetches that entry on a worker thread, and a main-thread handler copies it into the form. Each
 * chooser row keeps its display text in child 1 and the real value (a code or a Date) in that
 * child's tag, and the shared selected view tells the callbacks which row to fill. Saving copies
 * the form back into the model, inserts or updates by id, and returns the saved entry to the
 * caller as the activity result.
 */
package org.valvadex.qzt.ui.my.resume;

import android.app.Activity;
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
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.common.QztElementInfo;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.Per_Soc_EducationInfo;
import org.valvadex.qzt.data.proxy.http.Per_Soc_EducationProxy;
import org.valvadex.qzt.ui.choose.BaseDataActivity;
import org.valvadex.qzt.ui.choose.BaseDataTreeActivity;

public class EducationActivity extends QztActivity {

    /**
     * The entry being edited. It is created in initializeSetting, replaced by the server copy once
     * loading succeeds, filled from the form before saving, and then read by the save thread.
     */
    private Per_Soc_EducationInfo mEducationModel;
    /**
     * Profile taken from the intent; it is read only when saving a new entry, to link that entry
     * to its profile and user.
     */
    private Per_ResumeProfileInfo mResumeProfileModel;

    // 表示控件
    private EditText tvSchoolName = null;
    private TextView tvEducation = null;
    private TextView tvBeginDate = null;
    private TextView tvEndDate = null;
    private TextView tvProfessional = null;

    /**
     * Receives the result that loadEducation's worker thread posts. The handler is created
     * together with the activity, so the form is filled on the main thread. On failure the server
     * message is toasted and the form keeps what it already held.
     */
    private Handler mHandlerEducationLoad = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            @SuppressWarnings("unchecked")
            HttpFormat<Per_Soc_EducationInfo> format = (HttpFormat<Per_Soc_EducationInfo>) msg.obj;
            if (!format.isSuccess()) {
                Toast.makeText(EducationActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // The server copy becomes the model that bindFormToModel later writes into and
                // saveEducation sends.
                mEducationModel = format.getResult();
                bindModelToForm();
            }
        }
    };

    /**
     * The form values must reach the model before the worker thread reads it, so bindFormToModel
     * runs first, on the main thread.
     */
    private OnClickListener saveOnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            bindFormToModel();
            saveEducation();

        }
    };

    /**
     * Handles the insert or update reply. On success the saved entry from the server goes back
     * under "data" with RESULT_OK so the caller can place it in its list, and the screen closes.
     * On failure the screen stays open with the form intact for another try.
     */
    private Handler mHandlerEducationUpdate = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            @SuppressWarnings("unchecked")
            HttpFormat<Per_Soc_EducationInfo> format = (HttpFormat<Per_Soc_EducationInfo>) msg.obj;
            if (!format.isSuccess()) {
                Toast.makeText(EducationActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                showMessage("保存成功", Toast.LENGTH_SHORT);
                Intent intent = new Intent();
                intent.putExtra("data", format.getResult());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_resume_education);

        initializeComponent();
        initializeSetting();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loads only for an existing entry (id above -1) and only when isResetStart is false; a
        // new entry starts with an empty form.
        if (!isResetStart) {
            if (mEducationModel != null && mEducationModel.getEducationId() != null
                    && mEducationModel.getEducationId() > -1) {
                loadEducation();
            }
        }

    }

    private void initializeComponent() {
        setBackButtonDefaultListener();
        setHeaderTitle("教育经历");
        setSaveButtonOnClickListener(saveOnClick);

        // Education level and major each open a chooser activity; the chosen name and code come
        // back through onActivityResult into the row that was tapped.
        setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_education_container_item_education, "选择学历",
                "Base_Education");
        setLinearLayoutOnClickToBaseDataTreeActivity(R.id.my_resume_education_container_item_professional, "选择专业",
                "School_Base_Professional");
        setLinearLayoutOnClickListener(R.id.my_resume_education_container_item_begindate, new OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar cal = Calendar.getInstance();
                
                // 标识为选中的控价
                setSelectedView(v);
                
                // The row's label (child 1) holds the Date chosen or loaded earlier in its tag.
                // Without one, the picker opens on 1 January twenty years before the current year.
                Object selectedDate = ((LinearLayout) v).getChildAt(1).getTag();
                if (selectedDate != null) {
                    cal.setTime((Date) selectedDate);
                } else {
                    cal.add(Calendar.YEAR, -20);
                    cal.set(Calendar.MONTH, 0);
                    cal.set(Calendar.DATE, 1);
                }
                // The picker callback writes the chosen day into the same cal, which is then
                // formatted and stored.
                new DatePickerDialog(EducationActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear
                        // goes in unchanged; picking March arrives as 2.
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, dayOfMonth);

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // 获取选中的控件
                        LinearLayout layout = (LinearLayout) getSelectedView();

                        // 获取选中控件的显示数据控价
                        TextView label = (TextView) layout.getChildAt(1);

                        // 显示数据
                        label.setText(simpleDateFormat.format(cal.getTime()));
                        // The tag holds the Date itself, so bindFormToModel saves it and the
                        // picker reopens on this day next time.
                        label.setTag(cal.getTime());
                        
                        //取消选中的控价
                        setSelectedView(null);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
            }
        });

        setLinearLayoutOnClickListener(R.id.my_resume_education_container_item_enddate, new OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar cal = Calendar.getInstance();
                
                // 标识为选中的控价
                setSelectedView(v);
                
                // Same rule as the begin date: the label's tag holds the earlier Date, otherwise
                // the picker opens on 1 January twenty years back.
                Object selectedDate = ((LinearLayout) v).getChildAt(1).getTag();
                if (selectedDate != null) {
                    cal.setTime((Date) selectedDate);
                } else {
                    cal.add(Calendar.YEAR, -20);
                    cal.set(Calendar.MONTH, 0);
                    cal.set(Calendar.DATE, 1);
                }
                new DatePickerDialog(EducationActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Same zero-based month handling as the begin-date picker.
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, dayOfMonth);

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // 获取选中的控件
                        LinearLayout layout = (LinearLayout) getSelectedView();

                        // 获取选中控件的显示数据控价
                        TextView label = (TextView) layout.getChildAt(1);

                        // 显示数据
                        label.setText(simpleDateFormat.format(cal.getTime()));
                        label.setTag(cal.getTime());
                        
                        //取消选中的控价
                        setSelectedView(null);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
            }
        });

        // bindFormToModel reads the tags that the chooser callbacks set on each row's child 1, so
        // these views must be those same children in the layout.
        tvSchoolName = (EditText) findViewById(R.id.my_resume_education_school);
        tvEducation = (TextView) findViewById(R.id.my_resume_education_education);
        tvBeginDate = (TextView) findViewById(R.id.my_resume_education_begindate);
        tvEndDate = (TextView) findViewById(R.id.my_resume_education_enddate);
        tvProfessional = (TextView) findViewById(R.id.my_resume_education_professional);
    }

    /**
     * An id of -1, which is also the default when the intent has none, means a new entry, so the
     * id is set only when it is above that.
     */
    private void initializeSetting() {
        Intent intent = getIntent();
        mResumeProfileModel = (Per_ResumeProfileInfo) intent.getSerializableExtra("data");
        mEducationModel = new Per_Soc_EducationInfo();
        int educationid = intent.getIntExtra("id", -1);
        if (educationid > -1) {
            mEducationModel.setEducationId(educationid);
        }
    }

    /**
     * Passes the table name and title to the chooser and starts it with request code 0. The
     * selected view, not the request code, decides which row receives the answer. If the layout id
     * is not found, the row gets no listener.
     */
    protected void setLinearLayoutOnClickToBaseDataActivity(int recId, final String title, final String table) {
        LinearLayout layout = (LinearLayout) findViewById(recId);
        if (layout != null) {
            layout.setClickable(true);
            layout.setFocusable(true);
            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 标识为选中的控价
                    setSelectedView(v);

                    Intent intent = new Intent(EducationActivity.this, BaseDataActivity.class);
                    intent.putExtra("table", table);
                    intent.putExtra("title", title);
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    /**
     * Works like setLinearLayoutOnClickToBaseDataActivity but opens the tree chooser; it is used
     * for the major.
     */
    protected void setLinearLayoutOnClickToBaseDataTreeActivity(int recId, final String title, final String table) {
        LinearLayout layout = (LinearLayout) findViewById(recId);
        if (layout != null) {
            layout.setClickable(true);
            layout.setFocusable(true);
            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 标识为选中的控价
                    setSelectedView(v);

                    Intent intent = new Intent(EducationActivity.this, BaseDataTreeActivity.class);
                    intent.putExtra("table", table);
                    intent.putExtra("title", title);
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    /**
     * Fills the row recorded as selected, with the name as visible text and the code in the tag;
     * bindFormToModel later saves that code as the foreign key. A cancelled choice or a cleared
     * selection changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            QztElementInfo element = (QztElementInfo) data.getSerializableExtra("data");

            // 获取父布局控件
            LinearLayout view = (LinearLayout) getSelectedView();
            if (view != null) {
                // 获取相应的显示数据控件
                TextView label = (TextView) view.getChildAt(1);
                label.setText(element.getName());
                label.setTag(element.getCode());
                
                // 标识为取消选中
                setSelectedView(null);
            }
        }
    }

    /**
     * Fetches the entry by id on a new thread. Network exceptions are turned into a failed
     * HttpFormat, so the handler still receives exactly one result and can close the progress
     * dialog.
     */
    private void loadEducation() {
        showProgressDialog("正在加载...", false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Per_Soc_EducationProxy modelAction = new Per_Soc_EducationProxy();
                HttpFormat<Per_Soc_EducationInfo> format;
                try {
                    format = modelAction.find(mEducationModel.getEducationId());
                } catch (ClientProtocolException e) {
                    format = buildErrorHttpFormat(e);
                } catch (IOException e) {
                    format = buildErrorHttpFormat(e);
                }
                sendHttpMessage(mHandlerEducationLoad, format);
            }
        }).start();
    }

    /**
     * An id above -1 means the entry exists and is updated; otherwise it is inserted. Either
     * outcome goes to mHandlerEducationUpdate on the main thread.
     */
    private void saveEducation() {
        showProgressDialog("正在保存...", false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Per_Soc_EducationProxy modelAction = new Per_Soc_EducationProxy();
                HttpFormat<Per_Soc_EducationInfo> format;
                try {
                    if (mEducationModel != null && mEducationModel.getEducationId() != null
                            && mEducationModel.getEducationId() > -1) {
                        format = modelAction.update(mEducationModel);
                    } else {
                        format = modelAction.insert(mEducationModel);
                    }
                } catch (ClientProtocolException e) {
                    format = buildErrorHttpFormat(e);
                } catch (IOException e) {
                    format = buildErrorHttpFormat(e);
                }
                sendHttpMessage(mHandlerEducationUpdate, format);
            }
        }).start();
    }

    /**
     * Each optional value is shown only when present, and text and tag are filled as a pair, so
     * saving an unchanged field writes the same values back.
     */
    private void bindModelToForm() {
        tvSchoolName.setText(mEducationModel.getSchoolName());

        if (mEducationModel.getFkBase_Education() != null) {
            tvEducation.setText(mEducationModel.getEducationName());
            tvEducation.setTag(mEducationModel.getFkBase_Education());
        }

        if (mEducationModel.getFkBase_Professional() != null) {
            tvProfessional.setTag(mEducationModel.getFkBase_Professional());
            tvProfessional.setText(mEducationModel.getProfessionalName());
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (mEducationModel.getBeginDate() != null) {
            tvBeginDate.setText(dateFormat.format(mEducationModel.getBeginDate()));
            tvBeginDate.setTag(mEducationModel.getBeginDate());
        }

        if (mEducationModel.getEndDate() != null) {
            tvEndDate.setText(dateFormat.format(mEducationModel.getEndDate()));
            tvEndDate.setTag(mEducationModel.getEndDate());
        }
    }

    /**
     * The school name is always copied, even when empty. The other fields are copied only when
     * their tag holds a value, so an untouched empty row leaves the model field as it was.
     */
    private void bindFormToModel() {
        mEducationModel.setSchoolName(tvSchoolName.getText().toString());
        if (tvEducation.getTag() != null) {
            mEducationModel.setFkBase_Education(tvEducation.getTag().toString());
            mEducationModel.setEducationName(tvEducation.getText().toString());
        }

        if (tvProfessional.getTag() != null) {
            mEducationModel.setFkBase_Professional(tvProfessional.getTag().toString());
            mEducationModel.setProfessionalName(tvProfessional.getText().toString());
        }

        if (tvBeginDate.getTag() != null) {
            mEducationModel.setBeginDate((Date) tvBeginDate.getTag());
        }

        if (tvEndDate.getTag() != null) {
            mEducationModel.setEndDate((Date) tvEndDate.getTag());
        }

        // Only a new entry is linked to its profile and user. The list screen opens existing
        // entries with just an id, so the profile is read only on this insert path.
        if (mEducationModel.getEducationId() == null || mEducationModel.getEducationId() == -1) {
            mEducationModel.setFkPer_ResumeProfileId(mResumeProfileModel.getResumeProfileId());
            mEducationModel.setFkPer_UserId(Integer.valueOf(mResumeProfileModel.getFkPer_UserId()));
        }
    }
}
