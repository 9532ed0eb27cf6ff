/*
 * Shows and edits the language and skill part of a résumé. On start it fetches the skill record
 * for the résumé profile passed in the launching intent and the current user on a worker thread,
 * and a handler on the UI thread fills the form from it. The English level row opens a chooser
 * screen, and the name and code it returns reach the row's label and tag through onActivityResult.
 * Saving copies the form into the loaded model, sends an update from another thread and reports
 * the outcome through a second handler; with no loaded record nothing is sent and an error result
 * is shown.
 */
package org.valvadex.qzt.ui.my.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.valvadex.qzt.R;
import org.valvadex.qzt.app.Global;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.common.QztElementInfo;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.Per_Soc_SkillInfo;
import org.valvadex.qzt.data.proxy.http.Per_Soc_SkillProxy;
import org.valvadex.qzt.ui.choose.BaseDataActivity;
import org.valvadex.qzt.ui.choose.BaseDataTreeActivity;

public class OtherLangActivity extends QztActivity {

	/**
	 * Taken from the launching intent's "data" extra in initializeSetting; its id keys the skill
	 * lookup, so the extra must be there before onStart runs loadSkill.
	 */
	private Per_ResumeProfileInfo mResumeProfileModel;
	/**
	 * Null until the load handler succeeds; form binding and saving both use this one object, so a
	 * save sends back the loaded record with the form's edits applied.
	 */
	private Per_Soc_SkillInfo mSkillModel;
	
	/**
	 * Holds the chosen English level's name as text and its code as the view tag; the tag, not the
	 * text, decides whether bindFormToModel copies the level.
	 */
	private TextView tvEnglishLevel = null;
	private EditText tvJapaneseLevel = null;
	private EditText tvToefl = null;
	private EditText tvGre = null;
	private EditText tvGmat = null;
	private EditText tvIelts = null;
	private EditText tvComputerLevel = null;
	private EditText tvOwnerSkill = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_otherlang);
		
		// Both run in onCreate, before onStart, so the views and the profile are ready when the
		// load starts and its handler writes into the form.
		initializeComponent();
		initializeSetting();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// The record is fetched on every start unless the base activity's isResetStart flag is
		// set.
		if(isResetStart == false) {
			loadSkill();
		}
	}
	
	private void initializeComponent() {
		this.setBackButtonDefaultListener();
		this.setHeaderTitle("语言和特长");
		this.setSaveButtonOnClickListener(this.saveOnClick);
		
		// "Base_EnglishLevel" is passed to the chooser as its table, and the row's second child is
		// the label that onActivityResult fills.
		this.setLinearLayoutOnClickToBaseDataActivity(R.id.my_resume_otherlang_container_item_englishlevel, "选择英语水平", "Base_EnglishLevel");
		
		this.tvEnglishLevel = (TextView)this.findViewById(R.id.my_resume_otherlang_englishlevel);
		this.tvJapaneseLevel = (EditText)this.findViewById(R.id.my_resume_otherlang_japaneseevel);
		this.tvToefl = (EditText)this.findViewById(R.id.my_resume_otherlang_toefl);
		this.tvGre = (EditText)this.findViewById(R.id.my_resume_otherlang_gre);
		this.tvGmat = (EditText)this.findViewById(R.id.my_resume_otherlang_gmat);
		this.tvIelts = (EditText)this.findViewById(R.id.my_resume_otherlang_ielts);
		this.tvOwnerSkill = (EditText)this.findViewById(R.id.my_resume_otherlang_skill);
	}
	
	private void initializeSetting() {
		Intent intent = this.getIntent();
		this.mResumeProfileModel = (Per_ResumeProfileInfo)intent.getSerializableExtra("data");
	}
	
	// 调用BaseDataActivity
	protected void setLinearLayoutOnClickToBaseDataActivity(int recId, final String title, final String table) {
		// A row id missing from the layout is ignored. The tapped row is stored as the selected
		// view before the chooser starts, because every chooser uses request code 0 and the stored
		// view is the only link back to the row to fill.
		LinearLayout linearLayout = (LinearLayout)this.findViewById(recId);
		if(linearLayout != null) {
			linearLayout.setClickable(true);
			linearLayout.setFocusable(true);
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedView(v);
					Intent intent = new Intent(OtherLangActivity.this, BaseDataActivity.class);
					intent.putExtra("table", table);
					intent.putExtra("title", title);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	// 调用BaseDataTreeActivity
	protected void setLinearLayoutOnClickToBaseDataTreeActivity(int recId, final String title, final String table) {
		// Same wiring as the flat chooser helper, but it starts the tree chooser; its result lands
		// in the same onActivityResult.
		LinearLayout linearLayout = (LinearLayout)this.findViewById(recId);
		if(linearLayout != null) {
			linearLayout.setClickable(true);
			linearLayout.setFocusable(true);
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedView(v);
					Intent intent = new Intent(OtherLangActivity.this, BaseDataTreeActivity.class);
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
		
		// A cancelled chooser leaves the row unchanged; on RESULT_OK the returned intent is
		// expected to carry a QztElementInfo under "data".
		if(resultCode == RESULT_OK) {
			QztElementInfo elementModel = (QztElementInfo)data.getSerializableExtra("data");
			
			LinearLayout linearLayout = (LinearLayout)this.getSelectedView();
			if(linearLayout != null) {
				// The label is the row's second child; its tag gets the code that bindFormToModel
				// later saves as the key. Clearing the selected view means a later result finds no
				// row and is dropped.
				TextView label = (TextView)linearLayout.getChildAt(1);
				label.setText(elementModel.getName());
				label.setTag(elementModel.getCode());
				this.setSelectedView(null);
			}
		}
	}
	
	private void loadSkill() {
		// The dialog is dismissed only in the load handler, so both caught exception types below
		// are turned into error results and still sent there.
		this.showProgressDialog("正在加载...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpFormat<Per_Soc_SkillInfo> http = null;
				Per_Soc_SkillProxy modelAction = new Per_Soc_SkillProxy();
				try {
					// Runs off the UI thread; the lookup needs both the résumé profile id and the
					// current user id.
					http = modelAction.find(mResumeProfileModel.getResumeProfileId(), Global.getCurrentUserId());
				} catch (ClientProtocolException e) {
					http = OtherLangActivity.this.buildErrorHttpFormat(e);
				} catch (IOException ex) {
					http = OtherLangActivity.this.buildErrorHttpFormat(ex);
				}
				OtherLangActivity.this.sendHttpMessage(mHandlerSkillLoad, http);
			}
		}).start();
	}
	
	/**
	 * Built with the no-argument constructor while the activity is created on the main thread, so
	 * handleMessage runs there and may touch the views.
	 */
	private Handler mHandlerSkillLoad = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			OtherLangActivity.this.dismissProgressDialog();
			HttpFormat<Per_Soc_SkillInfo> http = (HttpFormat<Per_Soc_SkillInfo>)msg.obj;
			// On failure the toast shows the message carried in the result, and mSkillModel keeps
			// its earlier value.
			if(http.isSuccess() == false) {
				Toast.makeText(OtherLangActivity.this, http.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			}
			else {
				OtherLangActivity.this.mSkillModel = http.getResult();
				OtherLangActivity.this.bindModelToForm();
			}
		}
	};
	
	private void saveSkill() {
		this.showProgressDialog("正在保存...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpFormat<Per_Soc_SkillInfo> http = OtherLangActivity.this.buildErrorHttpFormat(null);
				Per_Soc_SkillProxy modelAction = new Per_Soc_SkillProxy();
				try {
					// An update is sent only when a skill record was loaded with an id of 0 or
					// more; otherwise the error result goes to the handler.
					if(OtherLangActivity.this.mSkillModel != null && OtherLangActivity.this.mSkillModel.getSkillId() != null && OtherLangActivity.this.mSkillModel.getSkillId() > -1) {
						http = modelAction.update(mSkillModel);
					}
				} catch (ClientProtocolException e) {
					http = OtherLangActivity.this.buildErrorHttpFormat(e);
				} catch (IOException ex) {
					http = OtherLangActivity.this.buildErrorHttpFormat(ex);
				}
				OtherLangActivity.this.sendHttpMessage(mHandlerSkillUpdate, http);
			}
		}).start();
	}
	
	private View.OnClickListener saveOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The form is copied into the model before the thread starts, so the worker reads only
			// the model. Without a loaded record there is nothing to copy into.
			if(OtherLangActivity.this.mSkillModel != null)
				OtherLangActivity.this.bindFormToModel();
			// saveSkill runs even with no loaded record, so the user still gets the error result
			// instead of no response.
			OtherLangActivity.this.saveSkill();
		}
	};
	
	private Handler mHandlerSkillUpdate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			OtherLangActivity.this.dismissProgressDialog();
			HttpFormat<Per_Soc_SkillInfo> http = (HttpFormat<Per_Soc_SkillInfo>)msg.obj;
			// Success only shows a message; the activity stays open and sets no result.
			if(http.isSuccess() == false) {
				Toast.makeText(OtherLangActivity.this, http.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
			}
			else {
				OtherLangActivity.this.showMessage("保存成功", Toast.LENGTH_SHORT);
			}
		}
	};
	
	////////////////////////////
	// 数据绑定转换
	////////////////////////////
	private void bindModelToForm() {
		// A null English level key leaves the label and its tag untouched, so bindFormToModel then
		// skips the English level and the model keeps its value.
		if(this.mSkillModel.getFkBase_EnglishLevel() != null) {
			this.tvEnglishLevel.setText(this.mSkillModel.getEnglishLevelName());
			this.tvEnglishLevel.setTag(this.mSkillModel.getFkBase_EnglishLevel());
		}
		
		// The Japanese level is an editable field; the tag set here is never read back, since
		// bindFormToModel takes only its text.
		if(this.mSkillModel.getFkBase_JapaneseLevel() != null) {
			this.tvJapaneseLevel.setText(this.mSkillModel.getJapaneseLevelName());
			this.tvJapaneseLevel.setTag(this.mSkillModel.getFkBase_JapaneseLevel());
		}
		
		this.tvToefl.setText(this.mSkillModel.getToefl());
		this.tvGre.setText(this.mSkillModel.getGre());
		this.tvGmat.setText(this.mSkillModel.getGmat());
		this.tvIelts.setText(this.mSkillModel.getIelts());
		
		this.tvOwnerSkill.setText(this.mSkillModel.getOwnerSkill());
	}
	
	private void bindFormToModel() {
		// The name and key are copied only when a code is known, either from this load or from the
		// chooser.
		if(this.tvEnglishLevel.getTag() != null) {
			this.mSkillModel.setEnglishLevelName(this.tvEnglishLevel.getText().toString());
			this.mSkillModel.setFkBase_EnglishLevel(this.tvEnglishLevel.getTag().toString());
		}
		
		// The Japanese level is saved as whatever text is typed, and its key is set to "-1"
		// regardless of what was loaded.
		this.mSkillModel.setJapaneseLevelName(this.tvJapaneseLevel.getText().toString());
		this.mSkillModel.setFkBase_JapaneseLevel("-1");
		
		this.mSkillModel.setToefl(this.tvToefl.getText().toString());
		this.mSkillModel.setGre(this.tvGre.getText().toString());
		this.mSkillModel.setGmat(this.tvGmat.getText().toString());
		this.mSkillModel.setIelts(this.tvIelts.getText().toString());
		
		this.mSkillModel.setOwnerSkill(this.tvOwnerSkill.getText().toString());
	}
}
