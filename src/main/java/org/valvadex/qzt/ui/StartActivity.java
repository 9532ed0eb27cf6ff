/*
 * Shows a splash screen while a worker thread asks the server for its latest version, then hands
 * the result to a main-thread handler. The handler compares the server's version code and name
 * with the installed package. On a failure, a missing package info or a match, it opens the main
 * tabs after two seconds. On a mismatch it offers an update dialog; the positive choice opens the
 * server's target URL in a viewer and closes the splash.
 */
package org.valvadex.qzt.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.valvadex.qzt.R;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.data.model.extend.VersionInfo;
import org.valvadex.qzt.data.proxy.http.HttpVersion;

public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);

		final Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HttpVersion version = new HttpVersion();
				HttpFormat<VersionInfo> resultFormat;
				// Either network exception becomes an unsuccessful HttpFormat, so the handler
				// still receives a message and the app moves on when the server is unreachable.
				try {
					resultFormat = version.lastVersion();
				} catch (ClientProtocolException e) {
					resultFormat = new HttpFormat<VersionInfo>(false, "");
				} catch (IOException e) {
					resultFormat = new HttpFormat<VersionInfo>(false, "");
				}
				// The result goes through the handler because dialogs and activity starts must run
				// on the main thread, not on this worker.
				Message msg = mHandler.obtainMessage();
				msg.obj = resultFormat;
				msg.sendToTarget();
			}
		});
		thread.start();
	}

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			HttpFormat<VersionInfo> resultFormat = (HttpFormat<VersionInfo>) msg.obj;
			if (resultFormat != null && resultFormat.isSuccess()) {
				PackageManager pm = StartActivity.this.getPackageManager(); // 获得PackageManager对象
				PackageInfo info = null;
				try {
					info = pm.getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
				// versionCode 内部版本号
				// versionName 外部版本号
				if (info == null) {
					Go();
				} else {
					// Both values must match. For example, an equal code of 5 with a different
					// version name still counts as a new version and prompts the user.
					boolean sameCode = resultFormat.getResult().getVersionCode() == info.versionCode;
					boolean sameName = resultFormat.getResult().getVersionName().equals(info.versionName);

					if (sameCode && sameName) {
						Go();
					} else {
						final String url = resultFormat.getResult().getTargetUrl();
						AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
						builder.setTitle("更新").setMessage("检测到有新版本，是否要马上更新?");
						builder.setNegativeButton("不，下次再更新", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Go();
							}
						});

						builder.setPositiveButton("是的，马上更新", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Uri uri = Uri.parse(url);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
								finish();
							}
						});

						// A splash that the user already left shows no dialog.
						if (!isFinishing()) {
							builder.create().show();
						}
					}
				}
			} else {
				Go();
			}
		}
	};

	private void Go() {
		// The delay keeps the splash visible for two seconds before MainActivity starts, and
		// finish removes the splash so back does not return to it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(StartActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, 2000);
	}
}
