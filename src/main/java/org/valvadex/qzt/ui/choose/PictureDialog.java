/*
 * A dialog titled for photo upload whose body is inflated from a layout each time it is shown.
 */
package org.valvadex.qzt.ui.choose;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import org.valvadex.qzt.R;

public class PictureDialog extends AlertDialog {
	
	protected PictureDialog(Context context) {
		super(context);
	}

	protected PictureDialog(Context context,boolean cancelable, DialogInterface.OnCancelListener cancelListener){
		super(context, cancelable, cancelListener);
	}

	protected PictureDialog(Context context,int theme){
		super(context,theme);
	}
	
	/**
	 * Each call inflates a fresh layout and installs it before super.show() displays the dialog.
	 */
	@Override 
	public void show(){
		
		setTitle("上传照片");
		
		View view = View.inflate(getContext(), R.layout.choose_picture_dialog, null);
		setView(view);
		
		View viewCamera = view.findViewById(R.id.choose_picture_dialog_camera);
		// Lets the camera entry receive taps and keyboard focus.
		viewCamera.setClickable(true);
		viewCamera.setFocusable(true);
		
		super.show();
	}
}
