/*
 * Checks that QZTCorp_Jobs.insert writes a row into the app's database file and how the fields are
 * stored: read back raw, the boolean is the integer 1 and the Date is its epoch milliseconds.
 */
package org.valvadex.qzt.data.locale;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.valvadex.qzt.QztTestCase;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;

public class QZTCorp_JobsTest extends QztTestCase {

	@Test
	public void insertWritesRowIntoCopiedDatabase() {
		QZTCorp_JobsInfo model = new QZTCorp_JobsInfo();
		model.setJobsId(7);
		model.setJobsName("测试工程师");
		model.setFkBase_WorkArea("4403");
		model.setIsAgeLimit(true);
		// The same Date goes into every date field, and 1300000000000 ms should read back as
		// exactly that long.
		Date date = new Date(1300000000000L);
		model.setBeginDate(date);
		model.setEndDate(date);
		model.setLastUpdateDate(date);
		model.setCreateDate(date);
		model.setModifyDate(date);
		new QZTCorp_Jobs().insert(model);

		// A separate read-only connection on the file, so the check sees what insert committed
		// rather than any state held by the app's own connection.
		String path = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/databases/QZTV1_0.db";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select jobsName, fkBase_WorkArea, isAgeLimit, beginDate from QZTCorp_Jobs where jobsId = ?", new String[] { "7" });
		cursor.moveToFirst();
		// One joined string gives a single readable difference on failure, e.g. "测试工程师 4403 1
		// 1300000000000".
		assertEquals("测试工程师 4403 1 1300000000000", cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getInt(2) + " " + cursor.getLong(3));
		cursor.close();
		db.close();
	}
}
