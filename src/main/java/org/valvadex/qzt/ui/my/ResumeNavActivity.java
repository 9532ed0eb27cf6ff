/*
 * Resume menu for one resume profile. Five rows each open a section screen (basic information,
 * education, training, work history, other languages), and every one gets the same profile. The
 * profile arrives in the "data" extra and is read in initializeSetting. The click listeners are
 * registered before that but read mResumeProfileModel only when tapped, and by then it is set.
 */
package org.valvadex.qzt.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.valvadex.qzt.R;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.ui.my.resume.BasicDocumentActivity;
import org.valvadex.qzt.ui.my.resume.EducationListActivity;
import org.valvadex.qzt.ui.my.resume.OtherLangActivity;
import org.valvadex.qzt.ui.my.resume.TrainListActivity;
import org.valvadex.qzt.ui.my.resume.WorkedListActivity;

/***
 * 简历导航
 */
public class ResumeNavActivity extends QztActivity {
	/**
	 * Profile handed over by the launching screen; ResumeProfileListActivity puts the tapped row's
	 * record here. It is passed on unchanged as "data" to every section screen.
	 */
	private Per_ResumeProfileInfo mResumeProfileModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_nav);
		initializeComponent();
		initializeSetting();
	}

	private void initializeComponent() {
		setHeaderTitle("简历管理");
		setBackButtonDefaultListener();
		// 基本信息
		setLinearLayoutOnClickListener(R.id.my_resume_nav_basicdocument, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ResumeNavActivity.this, BasicDocumentActivity.class);
				// Every section screen gets the profile under the same "data" key, so they all
				// work on parts of one resume.
				intent.putExtra("data", mResumeProfileModel);
				startActivity(intent);
			}
		});
		// 教育经历
		setLinearLayoutOnClickListener(R.id.my_resume_nav_education, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(ResumeNavActivity.this, EducationListActivity.class);
						intent.putExtra("data", mResumeProfileModel);
						startActivity(intent);
					}
				});
		// 培训经历
		setLinearLayoutOnClickListener(R.id.my_resume_nav_train, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(ResumeNavActivity.this, TrainListActivity.class);
						intent.putExtra("data", mResumeProfileModel);
						startActivity(intent);
					}
				});
		// 工作经历
		setLinearLayoutOnClickListener(R.id.my_resume_nav_worked, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(ResumeNavActivity.this, WorkedListActivity.class);
						intent.putExtra("data", mResumeProfileModel);
						startActivity(intent);
					}
				});
		// 其它语言
		setLinearLayoutOnClickListener(R.id.my_resume_nav_otherlang, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(ResumeNavActivity.this, OtherLangActivity.class);
						intent.putExtra("data", mResumeProfileModel);
						startActivity(intent);
					}
				});
	}

	private void initializeSetting() {
		mResumeProfileModel = (Per_ResumeProfileInfo) getIntent().getSerializableExtra("data");
	}
}
