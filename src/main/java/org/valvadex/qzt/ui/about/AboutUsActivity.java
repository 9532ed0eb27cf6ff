/*
 * Presents a static company description: it inflates its layout, sets up the default back behavior
 * and header title, then fills one text view.
 */
package org.valvadex.qzt.ui.about;

import android.os.Bundle;

import org.valvadex.qzt.R;
import org.valvadex.qzt.app.QztActivity;

public class AboutUsActivity extends QztActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_us);
		
		initializeComponent();
	}
	
	private void initializeComponent(){
		
		setBackButtonDefaultListener();
		
		setHeaderTitle("关于我们");
		
		// Two paragraphs joined by a CRLF break, each indented by eight leading spaces.
		setViewText(R.id.about_about_us, "        示例科技集团是一家专注于中国公共就业信息化领域的服务型科技企业。\r\n" +
				         "        示例科技集团员工主要由专业的人力资源专业人士与IT工程师组成，通过整合长城电脑安全可靠的整机技术与网络速度最快的联通3GWCDMA网络技术，打通招聘与就业的信息化管道，实现双方最快捷的匹配，帮助政府部门、求职者、企业搭建公共就业服务云平台，创造出最佳的社会、经济等实际效益。");
	}
}
