/*
 * Base activity that screens extend for shared helpers: filling in whichever header variant the
 * layout has, wiring back, save and row clicks, reading and writing view text, toasts, and a
 * single progress dialog. It decides whether a user counts as logged in from the values in Global,
 * and it offers a dialog that leads to LoginActivity. For background HTTP work, it packs an
 * HttpFormat into a Handler message and builds a generic error HttpFormat. A worker thread can
 * therefore hand results to the handler's thread, which shows them with showHttpFormatMessage.
 */
package org.valvadex.qzt.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.valvadex.qzt.R;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.app.net.HttpMessage;
import org.valvadex.qzt.ui.setting.LoginActivity;

public class QztActivity extends Activity {

	/**
	 * Set true in onRestart so subclasses can tell a return to the screen from first creation;
	 * nothing here sets it back to false.
	 */
	protected boolean isResetStart = false;

	/**
	 * Only the dialog from the latest showProgressDialog call is kept; dismissProgressDialog
	 * clears it.
	 */
	private ProgressDialog mProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		isResetStart = true;
	}

	/**
	 * 设置Header Title
	 * 
	 * @param title
	 */
	protected void setHeaderTitle(String title) {
		// Layouts carry one of three header variants; the plain, back and back-save title ids are
		// tried in that order, the title goes into the first found, and nothing happens if none
		// exists.
		TextView view = (TextView) findViewById(R.id.widget_activity_header_title);
		if (view != null) {
			view.setText(title);
		} else {
			TextView backView = (TextView) findViewById(R.id.widget_activity_header_back_title);
			if (backView != null) {
				backView.setText(title);
			} else {
				TextView backSaveView = (TextView) findViewById(R.id.widget_activity_header_back_save_title);
				if (backSaveView != null) {
					backSaveView.setText(title);
				}
			}
		}
	}

	/**
	 * Set LinearLayout Childs onclick
	 */
	protected void setLinearLayoutAnswer(int rscId) {
		LinearLayout layout = (LinearLayout) findViewById(rscId);
		if (layout != null) {
			// Makes each direct child clickable and focusable but attaches no listener; nested
			// views are not visited.
			for (int i = 0; i < layout.getChildCount(); i++) {
				View viewItem = layout.getChildAt(i);
				viewItem.setClickable(true);
				viewItem.setFocusable(true);
			}
		}
	}

	/**
	 * setLinearLayoutOnClickListener
	 * 
	 * @param rscId
	 */
	protected void setLinearLayoutOnClickListener(int rscId, View.OnClickListener listener) {
		LinearLayout layout = (LinearLayout) findViewById(rscId);
		if (layout != null) {
			layout.setClickable(true);
			layout.setFocusable(true);
			if (listener != null) {
				layout.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Back on click listener
	 * 
	 * @param listener
	 *            new listener
	 */
	protected void setBackButtonOnClickListener(View.OnClickListener listener) {
		// The back header's button is preferred; the back-save header's button is used only when
		// the first is absent.
		Button button = (Button) findViewById(R.id.widget_activity_header_back_back);
		if (button != null) {
			button.setOnClickListener(listener);
		} else {
			Button backSaveButton = (Button) findViewById(R.id.widget_activity_header_back_save_back);
			if (backSaveButton != null) {
				backSaveButton.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Back button for default listener
	 */
	protected void setBackButtonDefaultListener() {
		setBackButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// RESULT_CANCELED tells a caller that started this screen for a result that
				// nothing was saved.
				QztActivity.this.setResult(RESULT_CANCELED);
				QztActivity.this.finish();
			}
		});
	}

	/**
	 * set save onclick listener
	 * 
	 * @param listener
	 */
	protected void setSaveButtonOnClickListener(View.OnClickListener listener) {
		Button save = (Button) findViewById(R.id.widget_activity_header_back_save_save);
		if (save != null) {
			save.setOnClickListener(listener);
		}
	}

	/**
	 * A view chosen by a subclass; this class only stores and returns it.
	 */
	private View mSelectedView;

	protected void setSelectedView(View view) {
		mSelectedView = view;
	}

	protected View getSelectedView() {
		return mSelectedView;
	}

	/**
	 * 用户是否已登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		// Not logged in unless the login flag is set and a user id other than the -1 default is
		// stored.
		if (!Global.isUserLogin() || Global.getCurrentUserId() == -1) {
			return false;
		}

		// With auto-login on, a stored name and password are also required, and whitespace-only
		// values count as missing; with it off, they are not checked.
		if (Global.isAutoLogin()) {
			if (Global.getLoginName().trim().length() == 0 || Global.getPassword().trim().length() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 转到登录画面
	 * 
	 * @param isFinish
	 */
	public void startActivityToLogin(final boolean isFinish) {
		new AlertDialog.Builder(this).setTitle("登录").setMessage("需要登录后才能进行下一步操作")
				.setNegativeButton("暂时不登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("是,马上登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(QztActivity.this, LoginActivity.class);
						startActivity(intent);
						// Finishing after starting login means back from the login screen does not
						// return here.
						if (isFinish) {
							finish();
						}
					}
				}).create().show();
	}

	protected Object getTagByRecId(int recId) {
		View view = findViewById(recId);
		// Returns null when no view has that id.
		return view == null ? null : view.getTag();
	}

	public void setViewOnClickListener(int recId, View.OnClickListener listener) {
		View view = findViewById(recId);
		if (view != null)
			view.setOnClickListener(listener);
	}

	protected void setViewText(int recId, String text) {
		// Unlike setViewOnClickListener there is no null check, so recId must name a TextView in
		// the current layout.
		TextView view = (TextView) findViewById(recId);
		view.setText(text);
	}

	protected String getViewText(int recId) {
		TextView view = (TextView) findViewById(recId);
		return view.getText().toString();
	}

	/**
	 * 是否为空或null
	 * 
	 * @param text
	 */
	protected boolean isNullOrEmpty(String text) {
		// Whitespace-only text counts as empty, e.g. "  " gives true.
		return text == null || text.trim().length() == 0;
	}

	/**
	 * 获取字符串长度，null 为 0
	 * 
	 * @return
	 */
	protected int getTextLength(String text, boolean isTrim) {
		// Example: "  ab " gives 2 with isTrim and 5 without.
		return text == null ? 0 : (isTrim ? text.trim() : text).length();
	}

	protected void showMessage(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	/**
	 * 放送Message
	 * 
	 * @param handler
	 * @param format
	 */
	protected void sendHttpMessage(Handler handler, HttpFormat format) {
		// obtainMessage ties the message to handler, so sendToTarget delivers it on that handler's
		// thread, where the receiver reads the HttpFormat from msg.obj.
		Message msg = handler.obtainMessage();
		msg.obj = format;
		msg.sendToTarget();
	}

	/**
	 * 构造错误的HttpFormat
	 * 
	 * @param e
	 *            exception
	 */
	protected <T> HttpFormat<T> buildErrorHttpFormat(Exception e) {
		// The exception is not inspected; every failure yields the same failed format with a fixed
		// connection-lost message.
		HttpFormat<T> format = new HttpFormat<T>(false, new HttpMessage("与服务器断开连接,稍后重试"));
		return format;
	}

	/**
	 * 显示HttpFormat的错误信息
	 * 
	 * @param format
	 *            HttpFormat
	 */
	protected void showHttpFormatMessage(HttpFormat format) {
		// Nothing is shown when the format carries no message object or no message text.
		if (format.getMessage() != null && format.getMessage().getMessage() != null) {
			Toast.makeText(this, format.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * showProgressDialog
	 * 
	 * @param message
	 * @param isCancel
	 */
	protected void showProgressDialog(String message, boolean isCancel) {
		mProgress = new ProgressDialog(this);
		mProgress.setCancelable(isCancel);
		mProgress.setMessage(message);
		mProgress.show();
	}

	/**
	 * dismissProgressDialog
	 */
	protected void dismissProgressDialog() {
		if (mProgress != null) {
			// Clearing the field after cancel makes a second call do nothing.
			mProgress.cancel();
			mProgress = null;
		}
	}

	/**
	 * 获取Loading View
	 * 
	 * @return
	 */
	protected View getLoadingView() {
		// A new view is inflated on each call with no parent, so the caller must attach it.
		View view = View.inflate(this, R.layout.widget_activity_listview_loading, null);
		return view;
	}
}
