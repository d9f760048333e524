/*
 * Table and column names kept as constants; the mine_community table and its userid, communityid
 * and communityname columns match the schema in ShoppingCartDBOpenHelper.
 */
package com.lannevia.db;

public class SQLDao {
	//我的小区表
	public static final String MINECOMMUNITYTABLE = "mine_community";
	//消息
	public static final String MESSAGETABLE = "mine_message";
	//用户id
	public static final String COMMUNITYUSERID = "userid";
	//小区id
	public static final String COMMUNITYID = "communityid";
	//小区名称
	public static final String COMMUNITYNAME = "communityname";
}
