/*
 * Opens the shopping_carts.db SQLite database at version 6 and builds two tables: product_new for
 * cart lines and mine_community for a user's saved communities. onUpgrade drops product_new and
 * reruns onCreate, whose CREATE IF NOT EXISTS statements leave mine_community and its rows in
 * place.
 */
package com.lannevia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 购物车数据库帮助类
 *
 */
public class ShoppingCartDBOpenHelper extends SQLiteOpenHelper{
	
	//数据库版本号
	private final static int VERSION = 6;
	/**数据库*/
	public static final String NAME = "shopping_carts.db";

	public ShoppingCartDBOpenHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is text, so counts and prices are stored as strings.
		String sql = "CREATE TABLE IF NOT EXISTS product_new " +
				"( _id integer primary key autoincrement," +
				"userid text," +
				"shopid text," +
				"shopname text," +
				"goodsid text," +
				"goodsname text," +
				"goodsurl text," +
				"goodscount text, " +
				"goodsprice text," +
				"goodsnum text," +
				"description text," +
				"payline text," +
				"feight text," +
				"is_special text," +
				"my_special_num text," +
				"special_num text," +
				"special_price text, " +
				"cycle text," +
				"cycle_limit text)";
		
		String community_sql = "CREATE TABLE IF NOT EXISTS mine_community " +
				"( _id integer primary key autoincrement," +
				"userid text," +
				"communityid text," +
				"communityname text)";
		
		
		db.execSQL(sql);
		db.execSQL(community_sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cases fall through: starting from version 2, product_new is dropped twice and onCreate
		// runs three times before the break in case 4.
		switch (oldVersion) {
		case 1:
		case 2:
			db.execSQL("DROP TABLE IF EXISTS product_new");  
			onCreate(db);  
		case 3:
			onCreate(db);  
		case 4:
			db.execSQL("DROP TABLE IF EXISTS product_new");  
			onCreate(db);  
			break;
		case 5:
		case 6:
			db.execSQL("DROP TABLE IF EXISTS product_new");  
			onCreate(db);  
			break;
		default:
			break;
		}

	}

}
