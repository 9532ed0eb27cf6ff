/*
 * Lets the user pick job search criteria and launch a search. Tapping the salary, area or job post
 * container marks it as selected and starts a chooser for a result, passing a title and a table
 * name, with the container's id as request code. When a chooser returns OK, the chosen element is
 * shown in the selected container's second child text and stored as that container's tag. The
 * search button reads each container's stored element through getTagByRecId into a
 * QZTCorp_JobsInfo and passes it to the jobs list.
 */
package org.valvadex.qzt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.valvadex.qzt.R;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.common.QztElementInfo;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;
import org.valvadex.qzt.ui.choose.BaseDataActivity;
import org.valvadex.qzt.ui.choose.BaseDataTreeActivity;
import org.valvadex.qzt.ui.jobs.JobsListActivity;

public class SearchActivity extends QztActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_search);
		initializeComponent();
	}

	private void initializeComponent() {
		setHeaderTitle("搜索");

		setLinearLayoutAnswer(R.id.main_search_container);

		// 薪资薪水
		setLinearLayoutOnClickListener(R.id.main_search_container_salary, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tapped container is recorded before the chooser starts because
				// onActivityResult reads the selected view, not the request code, to decide where
				// the answer goes.
				setSelectedView(v);
				Intent intent = new Intent(SearchActivity.this, BaseDataActivity.class);
				intent.putExtra("title", "薪筹");
				intent.putExtra("table", "Base_Salary");
				startActivityForResult(intent, v.getId());
			}
		});

		// 地区
		setLinearLayoutOnClickListener(R.id.main_search_container_area, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelectedView(v);
				// Area and job post use the tree chooser while salary uses the flat one; apart
				// from that, only the title and table extras differ.
				Intent intent = new Intent(SearchActivity.this, BaseDataTreeActivity.class);
				intent.putExtra("title", "地区");
				intent.putExtra("table", "Base_Area");
				startActivityForResult(intent, v.getId());
			}
		});

		// 职位类别
		setLinearLayoutOnClickListener(R.id.main_search_container_jobpost, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelectedView(v);
				Intent intent = new Intent(SearchActivity.this, BaseDataTreeActivity.class);
				intent.putExtra("title", "岗位");
				intent.putExtra("table", "Base_JobPost");
				startActivityForResult(intent, v.getId());
			}
		});

		// 搜索
		Button button = (Button) findViewById(R.id.main_search_search);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// One chosen criterion is enough. For example, if only an area was picked, isHas
				// becomes true, the area code and name are filled in, and the job post and salary
				// fields stay unset on the model.
				boolean isHas = false;
				QZTCorp_JobsInfo model = new QZTCorp_JobsInfo();
				if (getTagByRecId(R.id.main_search_container_area) != null) {
					isHas = true;
					model.setFkBase_WorkArea(((QztElementInfo) getTagByRecId(R.id.main_search_container_area)).getCode());
					model.setWorkAreaName(((QztElementInfo) getTagByRecId(R.id.main_search_container_area)).getName());
				}

				if (getTagByRecId(R.id.main_search_container_jobpost) != null) {
					isHas = true;
					model.setFkBase_JobPost(((QztElementInfo) getTagByRecId(R.id.main_search_container_jobpost)).getCode());
					model.setJobPostName(((QztElementInfo) getTagByRecId(R.id.main_search_container_jobpost)).getName());
				}
				if (getTagByRecId(R.id.main_search_container_salary) != null) {
					isHas = true;
					model.setFkBase_Salary(((QztElementInfo) getTagByRecId(R.id.main_search_container_salary)).getCode());
					model.setSalaryName(((QztElementInfo) getTagByRecId(R.id.main_search_container_salary)).getName());
				}
				// With nothing chosen, a toast is shown and no search starts.
				if (!isHas) {
					Toast.makeText(SearchActivity.this, "职位搜索条件不全", Toast.LENGTH_SHORT).show();
					return;
				}

				Intent intent = new Intent(SearchActivity.this, JobsListActivity.class);
				intent.putExtra("data", model);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			QztElementInfo element = (QztElementInfo) data.getSerializableExtra("data");
			LinearLayout view = (LinearLayout) getSelectedView();
			if (view != null) {
				TextView tv = (TextView) view.getChildAt(1);
				tv.setText(element.getName());
				view.setTag(element);
				// Clearing the selection afterwards means a later result that arrives while no
				// container is selected updates nothing.
				setSelectedView(null);
			}
		}
	}
}
