/*
 * Displays a static description page: after inflating its layout it wires the default back
 * handler, sets the header title and puts a fixed paragraph, indented with leading spaces, into
 * one text view.
 */
package org.valvadex.qzt.ui.about;

import android.os.Bundle;

import org.valvadex.qzt.R;
import org.valvadex.qzt.app.QztActivity;

public class AboutQztActivity extends QztActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_qzt);
		
		initializeComponent();
	}
	
	private void initializeComponent(){
		
		setBackButtonDefaultListener();
		
		setHeaderTitle("关于求职通");
		
		setViewText(R.id.about_about_qzt, "        求职通为公共就业云平台的一个重要组成部分，有移动客户端及终端机版两种版本，其中移动客户端目前开发有安卓版。为各位求职者提供“职位搜索、简历投递、校园招聘”等求职服务，简历一结投递，招聘公司即时可接收到求职简历，方便求职者随时随地地找工作。");
	}
}
