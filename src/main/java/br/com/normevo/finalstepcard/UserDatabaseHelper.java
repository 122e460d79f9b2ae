/*
 * SQLite helper that creates a usuario table holding an id, a name and a password as text. On any
 * version upgrade it deletes every row but keeps the table as it is.
 */
package br.com.normevo.finalstepcard;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHelper extends SQLiteOpenHelper {
	Context context; 

	public UserDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);	
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE usuario (_id INTEGER PRIMARY KEY NOT NULL,"
				+ "nome TEXT,"
				+ "senha TEXT)";

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DELETE FROM usuario");
	}


}
