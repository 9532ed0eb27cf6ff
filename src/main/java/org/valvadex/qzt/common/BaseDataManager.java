/*
 * Copies a bundled SQLite file from the app assets into the app's databases directory when it is
 * missing, opens it, and turns table rows into lists of QztElementInfo name/code pairs. Both
 * getList overloads construct the class first. The constructor does the copy-and-open only while
 * the static mManager is null, so after the first success the shared static mDatabase is reused.
 */
package org.valvadex.qzt.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.valvadex.qzt.app.Global;

public class BaseDataManager {

	private static SQLiteDatabase mDatabase;
	/**
	 * Non-null once a constructor has finished opening mDatabase; later constructions see this and
	 * skip all setup.
	 */
	private static BaseDataManager mManager = null;
	
	/**
	 * @描述：单例获取
	 */
	private BaseDataManager(){
		// Must equal the asset and file name used in checkDatabaseFile, or the open looks for a
		// file that was never copied.
		final String dataBaseName = "baseV1_0.db";
		String dbPath = Global.getInstance().getApplicationInfo().dataDir + "/databases/" + dataBaseName;
		if(mManager == null){
			try {
				// The copy has to run before the open, which needs the file. checkDatabaseFile only
				// copies when the file is missing, so a failed copy leaves no file behind.
				checkDatabaseFile();
			} catch (IOException e) {
				e.printStackTrace();
				// The open below then throws, since OPEN_READWRITE without CREATE_IF_NECESSARY
				// does not create a missing file.
				new File(dbPath).delete();
			}
			mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
			// Set only after openDatabase returns, so a thrown open leaves mManager null and the
			// next getList tries the whole setup again.
			mManager = this;
		}
	}
	
	/**
	 * @描述：检查数据库文件
	 */
	private void checkDatabaseFile() throws IOException {
		final String dataBaseDir = Global.getInstance().getApplicationInfo().dataDir + "/databases/";
		final String dataBaseName = "baseV1_0.db";
		File dirFile = new File(dataBaseDir);
		if(!dirFile.exists())
			dirFile.mkdir();
		
		File dbFile = new File(dataBaseDir+dataBaseName);
		if(!dbFile.exists()){
			InputStream dbis = Global.getInstance().getAssets().open("databases/"+dataBaseName);
			
            try {
                int length = dbis.available();  
                byte[] buffer = new byte[length];  
                dbis.read(buffer);
                
                // Creates the file; this branch is reached only when it did not exist.
                FileOutputStream dbFos = new FileOutputStream(dataBaseDir+dataBaseName);
                try {
                    dbFos.write(buffer);
                    dbFos.flush();
                } finally {
                    dbFos.close();
                }
            } finally {
                dbis.close();
            }
		}
	}
	
	/**
	 * Maps every row of tableName to a QztElementInfo, in cursor order; an empty table gives an
	 * empty list. The table must have Name and Code columns with non-null values, since toString
	 * is called on each value.
	 */
	public static List<QztElementInfo> getList(String tableName){
		new BaseDataManager();
		
		Cursor cursor = mDatabase.query(tableName,null,null,null,null,null,null);
		List<QztElementInfo> list = new ArrayList<QztElementInfo>();
		while(cursor.moveToNext()){
			QztElementInfo info = new QztElementInfo();
			info.setName(cursor.getString(cursor.getColumnIndex("Name")).toString());
			info.setCode(cursor.getString(cursor.getColumnIndex("Code")).toString());
			list.add(info);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Passes selection as a raw WHERE clause with no arguments. For example, "Code = '01'" keeps
	 * only rows whose Code is 01, and a null selection returns every row.
	 */
	public static List<QztElementInfo> getList(String tableName , String selection){
		new BaseDataManager();
		Cursor cursor = mDatabase.query(tableName,null,selection,null,null,null,null);
		List<QztElementInfo> list = new ArrayList<QztElementInfo>();
		while(cursor.moveToNext()){
			QztElementInfo info = new QztElementInfo();
			info.setName(cursor.getString(cursor.getColumnIndex("Name")).toString());
			info.setCode(cursor.getString(cursor.getColumnIndex("Code")).toString());
			list.add(info);
		}
		cursor.close();
		return list;
	}

}
