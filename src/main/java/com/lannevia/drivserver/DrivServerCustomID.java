/*
 * Holds the identifiers a page-tracking layer uses to label screens and taps: a string key per
 * page, an int ID per page, and an int ID per button on that page. Page IDs step by 100 from
 * 100100, and each button takes its page's ID plus a small offset, so 100714 is offset 14 within
 * page 100700. A page's int ID and its string key form the pageId and pageUrl pair that
 * DrivServerSearch.drivSearchAction takes and then sends as page_id and page_url.
 */
package com.lannevia.drivserver;

/**
 * Every member is public static but none is final, so the values are not compile-time constants:
 * they cannot serve as switch case labels, and any class can reassign one at run time, which would
 * change what every later reader sends.
 */
public class DrivServerCustomID {
	/**
	 * The string keys of the first pages are grouped here at the top, while later pages declare
	 * their key just above their int ID. Most keys start with page_, but the two success screens
	 * use a _page suffix instead.
	 */
	public static String PAGE_MINE_URL="page_my";
	public static String PAGE_LOGIN_URL="page_login";
	public static String PAGE_LOGIN_SUCCESS_URL="login_success_page";
	public static String PAGE_REGISTER_URL="page_register";
	public static String PAGE_REGISTER_SUCCESS_URL="register_success_page";
	public static String PAGE_SEARCH_URL="page_search";
	
	/**
	 * Zero stands apart from every page block, so it cannot collide with any page or button ID
	 * below.
	 */
	public static int NORMAL=0;//通用ID
	
	/**
	 * Block 1007xx: the page is 100700 and its buttons run 100701 to 100714 with no gaps; the tab
	 * bar button is counted inside this block rather than in a block of its own.
	 */
	public static int PAGE_MINE_ID=100700;//我的界面
	public static int BTN_TABBAR_MINE=100701;
	public static int BTN_MINE_LOGIN=100702;
	public static int BTN_MINE_EXIT=100703;
	public static int BTN_MINE_MYORDER=100704;
	public static int BTN_MINE_MESSAGECTENER=100705;
	public static int BTN_MINE_KIMSVOLUME=100706;
	public static int BTN_MINE_ELECTRONICACCOUNT=100707;
	public static int BTN_MINE_TUIJIAN=100708;
	public static int BTN_MINE_ERWEIMA=100709;
	public static int BTN_MINE_FANKUI=100710;
	public static int BTN_MINE_ABOUT=100711;
	public static int BTN_MINE_ZHSET=100712;
	public static int BTN_MINE_SHAOS=100713;
	public static int BTN_MINE_TOUXIANG=100714;
	
	/**
	 * Block 1001xx: the buttons are declared out of numeric order (104, 103, 101, 102), so scan by
	 * value, not by position, before picking a free offset.
	 */
	public static int PAGE_LOGIN_ID=100100;//登录界面
	public static int BTN_LOGIN_BACK=100104;
	public static int BTN_FORGET=100103;
	public static int BTN_LOGIN=100101;
	public static int BTN_LOGIN_REGISTER=100102;
	/**
	 * The two success screens have only a page ID and no buttons; unlike the other pages their
	 * names lack the _ID suffix, while their keys sit among the string fields at the top.
	 */
	public static int PAGE_LOGIN_SUCCESS=100200;// 登录成功界面
	/**
	 * Block 1003xx: offsets 01 to 04 are all taken, the start-use button being 100301 even though
	 * it is declared last.
	 */
	public static int PAGE_REGISTER_ID=100300;//注册界面
	public static int BTN_REGISTER_BACK=100304;
	public static int BTN_REGISTER_VERIFICATIONCODE=100302;
	public static int BTN_REGISTER_CHECK=100303;		
	public static int BTN_STARTUSE=100301; //开始使用按钮
	public static int PAGE_REGISTER_SUCCESS=100400;// 注册成功界面
	
	/**
	 * Block 1006xx uses twelve offsets, 01 to 12, declared in numeric order.
	 */
	public static int PAGE_SEARCH_ID=100600;// 搜索界面
	public static int BTN_SEARCH_SEARCHTYPE=100601;
	public static int BTN_SEARCH_SEARCH=100602;
	public static int BTN_SEARCH_BACK=100603;
	public static  int BTN_SEARCH_DISTANCE=100604;
	public static  int BTN_SEARCH_BUSINESSCIRCLE=100605;
	public static  int BTN_SEARCH_INTELLIGENT=100606;
	public static  int BTN_SEARCH_SELECTLIST=100607;
	public static  int BTN_SEARCH_GOODLIST=100608;
	public static  int BTN_SEARCH_SHOPPINGCAR=100609;
	public static  int BTN_SEARCH_SETTLEMENT=100610;
	public static  int BTN_SEARCH_FJDISTANCE=100611;
	public static  int BTN_SEARCH_PAIXULIST=100612;
	
	/**
	 * Block 1005xx, the home page: offset 06 is not used, so the numbering jumps from 100505 to
	 * 100507; a new home button can take 100506 or 100514.
	 */
	public static String PAGE_HOME_URL="page_home";
	public static int PAGE_HOME_ID=100500;//首页
	public static int BTN_HOME_TABBAR=100501;
	public static int BTN_HOME_SEARCH=100502;//打开搜索界面
	public static int BTN_HOME_LOAD=100503;//加载广告轮播图，查询分类，查询新闻
	public static int BTN_HOME_XIALAJT=100504;//加载分类背景图
	public static int BTN_HOME_CURRENT=100505;//切换当前城市(留用)
	public static int BTN_HOME_DEIT=100507;//当前城市编辑(留用)
	public static int BTN_HOME_LOADCITY=100508;//加载城市信息
	public static int BTN_HOME_CITYXZ=100509;//选择城市
	public static int BTN_HOME_DAOHANG=100510;//点击导航子链接
	public static int BTN_HOME_SHOPLIST=100511;//查看附近商家
	public static int BTN_HOME_CLASSIFY=100512;//查看分类下商家
	public static int BTN_HOME_MYXZ=100513;//查看我的小区
	
	/**
	 * From here on each page follows the same layout: string key, page ID at a multiple of 100,
	 * then buttons numbered from offset 01 upward, most with back at 01.
	 */
	public static String PAGE_SELECTCITY_URL="page_select_city";
	public static int PAGE_SELECTCITY_ID=100800;// 选择城市界面
	public static int BTN_SELECTCITY_BACK=100801; //返回
    public static int BTN_SELECTCITY_CITYLIST=100802; //点击某个城市
    
	public static String PAGE_MYCOMMUNITY_URL="page_my_community";
	public static int PAGE_MYCOMMUNITY_ID=100900;// 我的小区页面
	public static int BTN_MYCOMMUNITY_BACK=100901; //返回
	public static int BTN_MYCOMMUNITY_LIST=100902; //点击小区列表
	public static int BTN_MYCOMMUNITY_MYSHEQUDETELE=100903; //查看小区详情
    
	public static String PAGE_ADDCOMMUNITY_URL="page_add_community";
	public static int PAGE_ADDCOMMUNITY_ID=101000;// 添加社区页面
	/**
	 * Unlike most blocks, the back button here is the last offset (101003), not 01.
	 */
	public static int BTN_ADDCOMMUNITY_GH=101001; //更换
	public static int BTN_ADDCOMMUNITY_HOTCOMMITY=101002; //点击热门小区
	public static int BTN_ADDCOMMUNITY_BACK=101003; //返回
	
	public static String PAGE_STORELIST_URL="page_store_list";
	public static int PAGE_STORELIST_ID=101100;// 商家列表页面
	public static  int BTN_STORELIST_BACK=101101; //返回
	public static  int BTN_STORELIST_MAP=101102; //查看地图
	public static  int BTN_STORELIST_DISSTANCE=101103; //查看所有商品距离
	public static  int BTN_STORELIST_FUJIN=101104; //附近店铺
	public static  int BTN_STORELIST_HOTCOMMITY=101105; //查看当前小区
	public static  int BTN_STORELIST_SORT=101106; //筛选
	public static  int BTN_STORELIST_SHOPLIST=101107; //打开店铺列表
	/**
	 * Offsets 01 to 08 of block 1011xx are used; a new store-list button takes 101109.
	 */
	public static  int BTN_STORELIST_SORTLIST=101108; //具体商家分类列表
	
	
	public static String PAGE_STOREGOODLIST_URL="page_store_good_list";
	public static int PAGE_STOREGOODLIST_ID=101200;// 商家商品列表
	public static int BTN_STOREGOODLIST_BACK=101201;//返回
	public static int BTN_STOREGOODLIST_DETAILS=101202;//查看商品详情
	public static int BTN_STOREGOODLIST_CLASSIFY=101203;//商品分类
	public static int BTN_STOREGOODLIST_SHOPLIST=101204;//商家列表
	public static int BTN_STOREGOODLIST_JSMESSAGE=101205;//商家简介
	public static int BTN_STOREGOODLIST_SHOPING=101206;//打开购物车
	public static int BTN_STOREGOODLIST_GOJS=101207;//去结算
	
	public static String PAGE_STOREDETAIL_URL="page_store_detail";
	public static int PAGE_STOREDETAIL_ID=101300;// 商家详情
	public static int BTN_STOREDETAIL_JSMESSAGE=101301;//商家简介
	public static int BTN_STOREDETAIL_SOUCANG=101302;//收藏商铺
	public static int BTN_STOREDETAIL_PHONE=101303;//拨打电话
	public static int BTN_STOREDETAIL_EDIT=101304;//去看评论
	/**
	 * Back is offset 05 in this block, after the other four buttons.
	 */
	public static int BTN_STOREDETAIL_BACK=101305;//返回
	
	
	public static String PAGE_GOODDETAIL_URL="page_good_detail";
	public static int PAGE_GOODDETAIL_ID=101400;// 商品详情
	public static int BTN_GOODDETAIL_BACK=101401; //返回
	public static int BTN_GOODDETAIL_GOSHOP=101402; //去进店
	public static int BTN_GOODDETAIL_JSMESSAGE=101403; //商家简介
	public static int BTN_GOODDETAIL_PHONE=101404; //拨打电话
	public static int BTN_GOODDETAIL_EDIT=101405; //评论
	public static int BTN_GOODDETAIL_GOSHOPING=101406; //去结算
	public static int BTN_GOODDETAIL_SHOPING=101407; //购物车
	
	
	public static String PAGE_COMMENT_URL="page_comment";
	public static int PAGE_COMMENT_ID=101500;// 写评论
	public static int BTN_COMMENT_BACK=101501; //返回
	public static int BTN_COMMENT_TIJIAO=101502; //提交
	
	
	public static String PAGE_INSTANTMESSAGES_URL="page_instant_messages";
	public static int PAGE_INSTANTMESSAGES_ID=101600;// 即时聊
	public static int BTN_INSTANTMESSAGES_BACK=101601; //返回
	
	public static String PAGE_SHOPPINGCART_URL="page_shopping_cart";
	public static int PAGE_SHOPPINGCART_ID=101700;// 购物车
	public static int BTN_SHOPPINGCART_BACK=101701; //返回
	public static int BTN_SHOPPINGCART_XZ=101702; //编辑
	public static int BTN_SHOPPINGCART_MINUS=101703; //减数量
	public static int BTN_SHOPPINGCART_PLUS=101704; //加数量
	public static int BTN_SHOPPINGCART_GOJS=101705; //去结算
	public static int BTN_SHOPPINGCART_DELETE=101706; //移入收藏
	public static int BTN_SHOPPINGCART_DETAIL=101707; //查看商品详情
	/**
	 * The cart block carries its own tab bar ID at offset 08, separate from the tab bar IDs in the
	 * home and mine blocks, so each screen reports taps on its tab bar under its own page number.
	 */
	public static int BTN_SHOPPINGCART_TABBAR=101708;
	
	public static String PAGE_SUBMITORDER_URL="page_submit_order";
	public static int PAGE_SUBMITORDER_ID=101800;// 提交订单
	public static int BTN_SUBMITORDER_BACK=101801;//返回
	public static int BTN_SUBMITORDER_ADDRESS=101802; //地址
	public static int BTN_SUBMITORDER_ONLINE=101803; //在线支付
	public static int BTN_SUBMITORDER_CONFIRM=101804; //确认订单情况
	public static int BTN_SUBMITORDER_KIMS=101805; //查看代金
	public static int BTN_SUBMITORDER_DAO=101806; //货到付款
	
	public static String PAGE_SHIPPINGADDRESS_URL="page_shipping_address_management";
	public static int PAGE_SHIPPINGADDRESS_ID=101900;// 地址管理
	public static int BTN_SHIPPINGADDRESS_BACK=101901; //返回
	public static int BTN_SHIPPINGADDRESS_XZADDRESS=101902; //选择某个地址
	public static int BTN_SHIPPINGADDRESS_EDIT=101903; //编辑某个地址
	public static int BTN_SHIPPINGADDRESS_ADD=101904; //添加地址
	
	public static String PAGE_EDITADDRESS_URL="page_edit_address";
	public static int PAGE_EDITADDRESS_ID=102000;// 编辑地址
	public static int BTN_EDITADDRESS_BACK=102001; //返回
	public static int BTN_EDITADDRESS_KEEP=102002; //保存
	public static int BTN_EDITADDRESS_LODING=102003; //查看加载小区列表
	public static int BTN_EDITADDRESS_DELETE=102004; //删除地址
	
	
	public static String PAGE_MYORDER_URL="page_my_order";
	public static int PAGE_MYORDER_ID=102100;// 我的订单页面
	public static int BTN_MYORDER_BACK=102101; //返回
	public static int BTN_MYORDER_CURRENT=102102; //当前订单
	public static int BTN_MYORDER_STORY=102103; //历史订单
	public static int BTN_MYORDER_CURRENTDETAIL=102104; //当前订单详情
	public static int BTN_MYORDER_GOPAY=102105; //去支付
	public static int BTN_MYORDER_STORYDETAIL=102106; //历史订单详情
	
	public static String PAGE_ORDERDETAIL_URL="page_order_detail";
	public static int PAGE_ORDERDETAIL_ID=102200;// 当前订单详情
	public static int BTN_ORDERDETAIL_BACK=102201; //返回
	/**
	 * Cancel (102202) and its confirmation (102204) are separate IDs, so a cancel flow reports two
	 * distinct taps.
	 */
	public static int BTN_ORDERDETAIL_CEXIAO=102202; //取消订单
	public static int BTN_ORDERDETAIL_GOPAY=102203; //去支付
	public static int BTN_ORDERDETAIL_QRCEXIAO=102204; //确认取消
	
	public static String PAGE_MESSAGECENTER_URL="page_message_center";
	public static int PAGE_MESSAGECENTER_ID=102300;// 消息中心
	public static int BTN_MESSAGECENTER_BACK=102301; //返回
	public static int BTN_MESSAGECENTER_YIJIAN=102302; //一键
	public static int BTN_MESSAGECENTER_LIST=102303; //其中一个消息
	public static int BTN_MESSAGECENTER_DELETE=102304; //删除消息
	
	public static String PAGE_MESSAGEDETAIL_URL="page_message_detail";
	public static int PAGE_MESSAGEDETAIL_ID=102400;// 消息详情
	public static int BTN_MESSAGEDETALI_BACK=102401; //返回
	
	public static String PAGE_VOUCHER_URL="page_voucher";
	public static int PAGE_VOUCHER_ID=102500;// 代金卷
	public static int BTN_VOUCHER_BACK=102501; //返回
	public static int BTN_VOUCHER_ADD=102502; //添加代金卷
	public static int BTN_VOUCHER_ADDQR=102503; //确认添加代金卷
	/**
	 * The voucher block uses 01 to 05, with add and select each followed by a confirm button at
	 * the next offset.
	 */
	public static int BTN_VOUCHER_XZ=102504; //选择产品
	public static int BTN_VOUCHER_QUREN=102505; //确认选择产品
	
	public static String PAGE_ELECTRONICACCOUNT_URL="page_electronicaccount";
	public static int PAGE_ELECTRONICACCOUNT_ID=102600;// 电子账户
	public static int BTN_ELECTRONICACCOUNT_BACK=102601; //返回
	
	public static String PAGE_MYRECOMMEND_URL="page_myrecommend";
	public static int PAGE_MYRECOMMEND_ID=102700;// 我的推荐
	public static int BTN_MYRECOMMEND_BACK=102701; //返回
	public static int BTN_MYRECOMMEND_SHOP=102702; //推荐商铺
	public static int BTN_MYRECOMMEND_MJ=102703; //推荐销售游,朋友
	
	public static String PAGE_SHOPRECOMMEND_URL="page_shoprecommend";
	public static int PAGE_SHOPRECOMMEND_ID=102800;// 商铺推荐
	public static int BTN_SHOPRECOMMEND_BACK=102801; //返回
	public static int BTN_SHOPRECOMMEND_LIST=102802; //查看我的列表
	
	public static String PAGE_BUYRECOMMEND_URL="page_buyrecommend";
	public static int PAGE_BUYRECOMMEND_ID=102900;// 客户推荐
	public static int BTN_BUYRECOMMEND_BACK=102901; //返回
	public static int BTN_BUYRECOMMEND_LIST=102902; //查看我的列表
	
	public static String PAGE_QRCODE_URL="page_qrcode";
	public static int PAGE_QRCODE_ID=103000;// 二维码
	public static int BTN_QRCODE_BACK=103001; //返回
	public static int BTN_QRCODE_WEIBO=103002; //微博
	public static int BTN_QRCODE_WEIXIN=103003; //微信
	public static int BTN_QRCODE_PENGYOUQUAN=103004; //朋友圈
	public static int BTN_QRCODE_QOEN=103005; //qq
	
	public static String PAGE_FEEDBACK_URL="page_feedback";
	public static int PAGE_FEEDBACK_ID=103100;// 意见反馈
	public static int BTN_FEEDBACK_BACK=103101; //返回
	public static int BTN_FEEDBACK_BUMIT=103102; //提交
	
	public static String PAGE_ACCOUNTSET_URL="page_accountset";
	public static int PAGE_ACCOUNTSET_ID=103200;// 帐户设置
	public static int BTN_ACCOUNTSET_BACK=103201; //返回
	public static int BTN_ACCOUNTSET_EXIT=103202; //退出登录
	public static int BTN_ACCOUNTSET_NAME=103203; //修改用户名
	public static int BTN_ACCOUNTSET_PASSWORD=103204; //修改密码
	
	public static String PAGE_MODIFYAUTH_URL="page_modify_authentication";
	public static int PAGE_MODIFYAUTH_ID=103300;// 验证页面
	public static int BTN_MODIFYAUTH_BACK=103301; //返回
	public static int BTN_MODIFYAUTH_YZM=103302; //验证码
	public static int BTN_MODIFYAUTH_NEXT=103303; //下一个
	
	public static String PAGE_MODIFY_URL="page_modify";
	public static int PAGE_MODIFY_ID=103400;// 修改用户名
	public static int BTN_MODIFY_BACK=103401; //返回
	public static int BTN_MODIFY_KEEP=103402;
	
	public static String PAGE_RESET_URL="page_reset";
	public static int PAGE_RESET_ID=103500;// 重置密码
	public static int BTN_RESET_BACK=103501; //返回
	public static int BTN_RESET_KEEP=103502; //提交
	public static int BTN_RESET_YZM=103503; //验证码


/**
 * Page 103600 is not assigned: the blocks jump from 1035xx to 1037xx. These last two blocks are
 * also declared without the indentation of the others, which has no effect on the values.
 */
public static String PAGE_COLLECTION_URL="page_collection";
public static int PAGE_COLLECTION_ID=103700;// 我的收藏界面
public static int BTN_COLLECTION_TABBAR=103701; //底部
public static int BTN_COLLECTION_LIST=103702; //我的收藏列表
	
/**
 * Block 1038xx is the highest in use; a new page would take 103900 or the free 103600 block,
 * keeping its buttons under offset 100 so they stay inside the block.
 */
public static String PAGE_ADDRECEIVADDRESS_URL="page_addreceivaddress";
public static int PAGE_ADDRECEIVADDRESS_ID=103800;// 写收货地址界面
public static int BTN_ADDRECEIVADDRESS_BACK=103801; //返回
public static int BTN_ADDRECEIVADDRESS_LODING=103802; //查看小区
public static int BTN_ADDRECEIVADDRESS_KEEP=103803; //保存
	
}
