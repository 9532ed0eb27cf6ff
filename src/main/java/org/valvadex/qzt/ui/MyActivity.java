/*
 * Builds the "my" tab by setting the header title and attaching click handlers to the layout
 * containers. Four of these handlers open a personal screen: offer notes, favorite jobs, a new
 * resume or the resume list. Each of them first checks isLogin(); when that is false it calls
 * startActivityToLogin(false) and returns without opening its target.
 */
package org.valvadex.qzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.valvadex.qzt.R;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.ui.my.JobFavoriteListActivity;
import org.valvadex.qzt.ui.my.OfferNoteListActivity;
import org.valvadex.qzt.ui.my.ResumeProfileDetailActivity;
import org.valvadex.qzt.ui.my.ResumeProfileListActivity;

public class MyActivity extends QztActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_my);
		initializeComponent();
	}

	private void initializeComponent() {
		setHeaderTitle("我的管理中心");
		setLinearLayoutOnClickListener(R.id.main_my_container_myoffernote, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returning right after starting login keeps the target screen from opening on top
				// of the login request. The same guard is repeated in the three handlers below.
				if (!isLogin()) {
					startActivityToLogin(false);
					return;
				}
				Intent intent = new Intent(MyActivity.this, OfferNoteListActivity.class);
				startActivity(intent);
			}
		});

		setLinearLayoutOnClickListener(R.id.main_my_container_viewjobs, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		setLinearLayoutOnClickListener(R.id.main_my_container_favorite, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLogin()) {
					startActivityToLogin(false);
					return;
				}
				Intent intent = new Intent(MyActivity.this, JobFavoriteListActivity.class);
				startActivity(intent);
			}
		});

		setLinearLayoutOnClickListener(R.id.main_my_container_resumeadd, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLogin()) {
					startActivityToLogin(false);
					return;
				}

				// The resume-add entry opens the detail screen with no extras, the same way the
				// list screen is opened below.
				Intent intent = new Intent(MyActivity.this, ResumeProfileDetailActivity.class);
				startActivity(intent);
			}
		});

		setLinearLayoutOnClickListener(R.id.main_my_container_resumemanager, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLogin()) {
					startActivityToLogin(false);
					return;
				}

				Intent intent = new Intent(MyActivity.this, ResumeProfileListActivity.class);
				startActivity(intent);
			}
		});
	}
}
