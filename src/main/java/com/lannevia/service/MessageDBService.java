/*
 * Keeps the current user's messages in the local SQLite table mine_message. The constructor opens
 * a writable database and settles which user id to use. Every read, insert, update and delete is
 * then filtered by that id or stamped with it. Each method except queryTheCursor closes the
 * database when it finishes, so an instance serves one such call and a new MessageDBService is
 * needed for the next one. Inserted rows get is_read "1", and getUnRead reports whether any row
 * still holds that value.
 */
package com.lannevia.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannevia.beans.MessageDataListBean;
import com.lannevia.db.MessageDBOpenHelper;
import com.lannevia.utils.Constance;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读消息数据管理类
 */
public class MessageDBService {

	private MessageDBOpenHelper dbHelper;
	/**
	 * Opened once in the constructor and closed by the first method that finishes; nothing here
	 * reopens it.
	 */
	private SQLiteDatabase db;
	/**
	 * Owner id written into and matched against the uid column; kept as a String so both the
	 * numeric login ids and the UnRegistManager uid fit.
	 */
	private String userId;

	public MessageDBService(Context ctx) {
		this.dbHelper = new MessageDBOpenHelper(ctx);
		this.db = this.dbHelper.getWritableDatabase();
		LoginManager lm = new LoginManager(ctx);
		// Picks the user id: the login id when logged in; otherwise the no-login id, unless that
		// is -1, in which case the uid from UnRegistManager is used.
		if (Constance.hasLogin(ctx)) {

			userId = String.valueOf(lm.getLoginUserId());
		} else {
			if (lm.getNoLoginUserId() == -1) {
				UnRegistManager umanager = new UnRegistManager(ctx);
				userId = umanager.getUid();
			} else {
				userId = String.valueOf(lm.getNoLoginUserId());
			}
		}
	}

	/**
	 * 获取所有消息列表
	 */
	public List<MessageDataListBean> getAllMsgs() {

		// Collects the user's rows ordered by addtime descending; the result is an empty list when
		// the user has none.
		List<MessageDataListBean> list = new ArrayList<MessageDataListBean>();
		String sql = "select * from mine_message" + " where uid = ?"
				+ " order by addtime desc";
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(userId) });
		// moveToFirst followed by moveToPrevious leaves the cursor before the first row, so the
		// moveToNext loop starts at row 0. On an empty result moveToNext is false at once and the
		// loop never runs.
		c.moveToFirst();
		c.moveToPrevious();
		while (c.moveToNext()) {
			// A row whose read throws is dropped by the empty catch, and the loop goes on with the
			// next row.
			try {
				MessageDataListBean messageDataListBean = new MessageDataListBean();
				messageDataListBean.setAddtime(c.getString(c
						.getColumnIndex("addtime")));
				messageDataListBean.setCid(c.getString(c
						.getColumnIndex("cid")));
				messageDataListBean.setTitle(c.getString(c
						.getColumnIndex("title")));
				messageDataListBean.setContent(c.getString(c
						.getColumnIndex("content")));
				messageDataListBean.setInfortype(c.getString(c
						.getColumnIndex("infortype")));
				messageDataListBean.setIntroduction(c.getString(c
						.getColumnIndex("introduction")));
				messageDataListBean.setId(c.getString(c
						.getColumnIndex("id")));
				messageDataListBean.setIs_read(c.getString(c
						.getColumnIndex("is_read")));
				messageDataListBean.setShopsid(c.getString(c
						.getColumnIndex("shopsid")));
				messageDataListBean.setClickevent(c.getString(c
						.getColumnIndex("clickevent")));
				messageDataListBean.setClickoperation(c.getString(c
						.getColumnIndex("clickoperation")));
				list.add(messageDataListBean);

			} catch (Exception e) {
			}
		}
		if (c != null) {
			c.close();
		}
		// Closing here ends this instance's use of the database; later calls on the same instance
		// work on a closed db.
		if (db != null) {
			db.close();
		}
		return list;
	}
	
	/**
	 * 根据id获取messageDataListBean
	 * 
	 * @param id
	 */
	public MessageDataListBean getMessageDataListBean(String id) {

		// Matches both uid and id, so a message belonging to another user is never returned.
		String sql = "select * from mine_message where (uid = ? and id = ?)";
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(userId),
				String.valueOf(id) });
		c.moveToFirst();
		c.moveToPrevious();
		// The bean is created before the loop, so with no match it comes back with its fields
		// unset rather than null; with several matches the last row's values win.
		MessageDataListBean messageDataListBean = new MessageDataListBean();
		while (c.moveToNext()) {

			messageDataListBean.setAddtime(c.getString(c
					.getColumnIndex("addtime")));
			messageDataListBean.setCid(c.getString(c
					.getColumnIndex("cid")));
			messageDataListBean.setTitle(c.getString(c
					.getColumnIndex("title")));
			messageDataListBean.setContent(c.getString(c
					.getColumnIndex("content")));
			messageDataListBean.setInfortype(c.getString(c
					.getColumnIndex("infortype")));
			messageDataListBean.setIntroduction(c.getString(c
					.getColumnIndex("introduction")));
			messageDataListBean.setId(c.getString(c
					.getColumnIndex("id")));
			messageDataListBean.setIs_read(c.getString(c
					.getColumnIndex("is_read")));
			messageDataListBean.setShopsid(c.getString(c
					.getColumnIndex("shopsid")));
			messageDataListBean.setClickevent(c.getString(c
					.getColumnIndex("clickevent")));
			messageDataListBean.setClickoperation(c.getString(c
					.getColumnIndex("clickoperation")));
		}
		if (c != null) {
			c.close();
		}
		if (db != null) {
			db.close();
		}
		return messageDataListBean;
	}

	/**
	 * 查询指定uid、shopsid的消息，返回cursor
	 * 
	 * @param userId
	 * @param shopId
	 * @param goodsId
	 */
	public Cursor queryTheCursor(String userId, String shopId, String goodsId) {
		// Filters only by the userId argument (not the field) and shopsid; goodsId is not part of
		// the query. The cursor and the db are left open, so the caller must close the cursor.
		Cursor c = db
				.rawQuery(
						"SELECT * FROM mine_message WHERE (uid = ? and shopsid = ?)",
						new String[] { String.valueOf(userId),
								String.valueOf(shopId) });
		return c;
	}

	/**
	 * 批量插入数据
	 * 
	 * @param list
	 */
	public void insertData(List<MessageDataListBean> list) {
		// All inserts run in one transaction. If any execSQL throws, setTransactionSuccessful is
		// skipped, endTransaction rolls every row back, and the exception propagates after the db
		// is closed.
		db.beginTransaction();
		try {
			for (MessageDataListBean messageDataListBean : list) {
				String sql = "insert into mine_message (id,uid,title,introduction,content,"
						+ "infortype,shopsid,cid,addtime,is_read,clickevent,clickoperation)"
						+ "values  ( ?,?,?,?,?,?,?,?,?,?,?,?) ";
				// Each row is stamped with this instance's userId, not with a uid from the bean,
				// and is_read is set to "1" whatever the bean holds.
				db.execSQL(sql,
						new Object[] { messageDataListBean.getId(), userId,
								messageDataListBean.getTitle(),
								messageDataListBean.getIntroduction(),
								messageDataListBean.getContent(),
								messageDataListBean.getInfortype(),
								messageDataListBean.getShopsid(),
								messageDataListBean.getCid(),
								messageDataListBean.getAddtime(), "1",
								messageDataListBean.getClickevent(),
								messageDataListBean.getClickoperation() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();/* 结束事务 */
			if (db != null) {/* 关闭数据库 */
				db.close();
			}
		}
	}
	
	/**
	 * 根据id更新是否已读
	 * 
	 * @param id
	 * @param is_read
	 */
	public void updateIsReadById(
			String id,
			String is_read) {
		// Sets is_read on the one row with this id owned by the current user; if no row matches,
		// nothing changes.
		db.beginTransaction();
		try {
			String sql = "update mine_message set is_read = ?"
					+ " where (uid = ? and id = ?)";
			db.execSQL(sql, new Object[] { is_read, String.valueOf(userId),
					String.valueOf(id) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();/* 结束事务 */
			if (db != null) {/* 关闭数据库 */
				db.close();
			}
		}
	}
	
	/**
	 * 批量更新是否已读
	 * 
	 * @param list
	 * @param is_read
	 */
	public void updateIsRead(List<MessageDataListBean> list,
			String is_read) {
		// Applies the same is_read value to each listed id in one transaction; an empty list
		// commits nothing but still closes the db.
		db.beginTransaction();
		String sql = "update mine_message set is_read = ?"
				+ " where (uid = ? and id = ?)";
		try {
			for (int i = 0; i < list.size(); i++) {
				db.execSQL(sql, new Object[] { is_read,
						String.valueOf(userId),
						String.valueOf(list.get(i).getId()) });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();/* 结束事务 */
			if (db != null) {/* 关闭数据库 */
				db.close();
			}
		}
	}
	
	/**
	 * 获取所有消息列表未读状态
	 */
	public boolean getUnRead() {

		// Reads only is_read and returns true at the first row equal to "1", closing the cursor
		// and the db before that early return.
		String sql = "select is_read from mine_message" + " where uid = ?";
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(userId) });
		c.moveToFirst();
		c.moveToPrevious();
		while (c.moveToNext()) {
			try {
				// A null is_read throws NullPointerException here; it is printed and the scan
				// moves on to the next row.
				if (c.getString(c.getColumnIndex("is_read"))
						.equals("1")) {
					c.close();
					db.close();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (c != null) {
			c.close();
		}
		if (db != null) {
			db.close();
		}
		return false;
	}
	
	/**
	 * 删除消息表中指定ID的数据
	 * 
	 * @param list
	 */
	public void deleteMsg(List<MessageDataListBean> list) {
		// Deletes every listed id for the current user in one transaction, so either all the
		// deletes apply or, on an exception, none do.
		db.beginTransaction();
		try {
			for (int i = 0; i < list.size(); i++) {
				String sql = "delete from mine_message where (id = ? and uid = ?)";
				db.execSQL(sql, new Object[] {
						String.valueOf(list.get(i).getId()),
						String.valueOf(userId) });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();/* 结束事务 */
			if (db != null) {/* 关闭数据库 */
				db.close();
			}
		}
	}
	
	/**
	 * 根据id删除指定数据
	 * 
	 * @param id
	 */
	public void deleteMsgById(String id) {
		// Removes the row only if it belongs to the current user.
		db.beginTransaction();
		try {
			String sql = "delete from mine_message where (id = ? and uid = ?)";
			db.execSQL(sql, new Object[] { String.valueOf(id),
					String.valueOf(userId) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();/* 结束事务 */
			if (db != null) {/* 关闭数据库 */
				db.close();
			}
		}
	}
}
