/*
 * Shared string constants, each naming one action such as connecting, finishing the cart, list or
 * detail screens, a successful purchase or a community change; every value is distinct, so code
 * that matches on the text can tell them apart.
 */
package com.lannevia.broadcastreceive;

public class Actions {
	/**连接融云IM*/
	public static final String CONNECTRONG="connect_rong";
	/**购物车完成*/
	public static final String SHOPCARFINISH = "shop_car_finish";
	/**商品列表完成*/
	public static final String GOODSLISTFINISH = "goods_list_finish";
	/**商品详情完成*/
	public static final String GOODSDETAILFINISH = "goods_detail_finish";
	public static final String GONE = "gone";
	public static final String VISITI = "visiti";
	public static final String LOVEBREAKfASTSHOPPINGSUCCESS = "lovebreakfast_shopping_success";
	public static final String SHOPPINGCHANGE = "shopping_change";
	/**购物成功*/
	public static final String SHOPPINGSUCCESS = "shopping_success";
	/**删除主页选择小区*/
	public static final String DELETEHOMESELECTCOMMUNITY = "delete_home_select_community";

	public static final String HOMECOMMUNITY = "home_community";
	



}
