/*
 * Gives subclasses one lazily opened SQLite handle to a database copied from the app assets on
 * first use. getDatabase checks the static mDatabase. While it is null, getDatabase copies the
 * asset if the file is missing, then opens the file read-write and caches it, so all subclass
 * instances share one connection.
 */
package org.valvadex.qzt.common;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.valvadex.qzt.app.Global;

public abstract class QztDataBaseManager {

	/**
	 * Static, so it is shared by every subclass; only getDatabase assigns it.
	 */
	private static SQLiteDatabase mDatabase;
	
	protected SQLiteDatabase getDatabase() {
		final String dataBaseName = "QZTV1_0.db";
		String dbPath = Global.getInstance().getApplicationInfo().dataDir + "/databases/" + dataBaseName;
		if (mDatabase == null) {
			try {
				// The copy comes first because the open needs the file. A failed copy leaves no
				// file, so the next call copies again.
				checkDatabaseFile();
			} catch (IOException e) {

				e.printStackTrace();
				// After a failed copy, the open below throws because OPEN_READWRITE does not
				// create a missing file, and mDatabase stays null.
				new File(dbPath).delete();
			}
			mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		return mDatabase;
	}
	
	private void checkDatabaseFile() throws IOException {
		final String dataBaseDir = Global.getInstance().getApplicationInfo().dataDir + "/databases/";
		final String dataBaseName = "QZTV1_0.db";
		File dirFile = new File(dataBaseDir);
		if(!dirFile.exists())
			dirFile.mkdir();
		
		File dbFile = new File(dataBaseDir+dataBaseName);
		// An existing file is kept as it is and never overwritten from the asset.
		if(!dbFile.exists()){
			InputStream dbis = Global.getInstance().getAssets().open("databases/"+dataBaseName);
			
            try {
                int length = dbis.available();  
                byte[] buffer = new byte[length];  
                dbis.read(buffer);
                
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
	
}
