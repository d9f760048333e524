/*
 * SQLite helper for the mine_message.db database, which holds the single table mine_message.
 */
package com.lannevia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息中心的本地消息表 mine_message
 */
public class MessageDBOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "mine_message.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table along with
	 * every stored message.
	 */
	private static final int VERSION = 1;

	public MessageDBOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column holds text, and the table has no primary key, so inserting the same id
		// twice produces two rows.
		db.execSQL("create table if not exists mine_message (id varchar(20), uid varchar(20), title varchar(100),"
				+ " introduction varchar(200), content text, infortype varchar(5), shopsid varchar(20), cid varchar(20),"
				+ " addtime varchar(20), is_read varchar(5), clickevent varchar(5), clickoperation varchar(200))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists mine_message");
		onCreate(db);
	}
}
