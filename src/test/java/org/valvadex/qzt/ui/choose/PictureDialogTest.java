/*
 * Opens the picture dialog over a started SearchActivity, because it needs a running activity, and
 * checks that it shows, carries the upload title and has a clickable camera entry.
 */
package org.valvadex.qzt.ui.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.valvadex.qzt.QztTestCase;
import org.valvadex.qzt.R;
import org.valvadex.qzt.ui.SearchActivity;

public class PictureDialogTest extends QztTestCase {

	@Test
	public void showsUploadTitleWithClickableCamera() {
		PictureDialog dialog = new PictureDialog(start(SearchActivity.class));
		dialog.show();
		assertTrue(dialog.isShowing());
		assertEquals("上传照片", shadowOf(dialog).getTitle().toString());
		assertTrue(dialog.findViewById(R.id.choose_picture_dialog_camera).isClickable());
	}
}
