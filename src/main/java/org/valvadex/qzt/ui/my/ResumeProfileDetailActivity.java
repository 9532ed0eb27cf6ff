/*
 * Creates a new resume profile from a name the user types. Pressing the action button checks the
 * name field, copies the name into mModel with a fixed resume type, and sends an insert on a
 * worker thread while a progress dialog shows. mHandlerResumeProfile closes the dialog on the main
 * thread. It then either shows the error or confirms with a dialog that leads on to the resume
 * list.
 */
package org.valvadex.qzt.ui.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.valvadex.qzt.R;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.proxy.http.Per_ResumeProfileProxy;

/**
 * 简历档案详细
 */
public class ResumeProfileDetailActivity extends QztActivity {
	private Per_ResumeProfileProxy mModelAction;
	private Per_ResumeProfileInfo mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_profile_detail);
		initializeComponent();
		initializeSetting();
	}

	/**
	 * 初始化组件
	 */
	private void initializeComponent() {
		setBackButtonDefaultListener();
		setHeaderTitle("简历设置");
		setBackButtonDefaultListener();

		// 点击保存按钮：校验简历名称后保存简历档案
		setViewOnClickListener(R.id.my_resume_profile_detail_action, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty name stops here with a toast, before anything is sent.
				if (isNullOrEmpty(getViewText(R.id.my_resume_profile_detail_profilename))) {
					showMessage("请输入简历名称。", Toast.LENGTH_SHORT);
					return;
				}

				// bindToModel must run before saveProfile because the worker thread sends whatever
				// mModel holds at that moment.
				bindToModel();
				saveProfile();
			}
		});
	}

	/**
	 * 初始化设置
	 */
	private void initializeSetting() {
		mModelAction = new Per_ResumeProfileProxy();
		mModel = new Per_ResumeProfileInfo();
	}

	/**
	 * 绑定数据
	 */
	private void bindToModel() {
		// The name is trimmed before saving. mModel is created once and reused, so a second save
		// overwrites the values of the first.
		mModel.setName(getViewText(R.id.my_resume_profile_detail_profilename).trim());
		mModel.setResumeTypeName("社会");// 默认社会招聘
	}

	/**
	 * 保存简历档案
	 */
	private void saveProfile() {
		showProgressDialog("正在保存...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpFormat<Per_ResumeProfileInfo> httpModel;
				try {
					httpModel = mModelAction.insert(mModel);
				} catch (ClientProtocolException e) {
					httpModel = buildErrorHttpFormat(e);
				} catch (IOException e) {
					httpModel = buildErrorHttpFormat(e);
				}
				// Both exception paths give an error HttpFormat, so the handler always runs and
				// the progress dialog is always dismissed.
				sendHttpMessage(mHandlerResumeProfile, httpModel);
			}
		}).start();
	}

	/**
	 * Handler : 简历档案设置
	 */
	private Handler mHandlerResumeProfile = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			HttpFormat<Per_ResumeProfileInfo> httpModel = (HttpFormat<Per_ResumeProfileInfo>) msg.obj;
			if (!httpModel.isSuccess()) {
				showHttpFormatMessage(httpModel);
			} else {
				new AlertDialog.Builder(ResumeProfileDetailActivity.this).setTitle("简历").setMessage("设置完成，进入一步录入简历详细内容").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// Opening the list lets the user pick the new profile and fill in
								// its sections through ResumeNavActivity.
								Intent intent = new Intent(ResumeProfileDetailActivity.this, ResumeProfileListActivity.class);
								startActivity(intent);
							}
						}).create().show();
			}
		}
	};
}
