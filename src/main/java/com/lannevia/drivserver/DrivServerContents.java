package com.lannevia.drivserver;

/**
 * 各个页面与页面功能统计所用的事件名称，页面名与功能名之间以 LINE 连接。
 */
public class DrivServerContents {
	// --链接符
	public static String LINE = "--";

	// ===个人中心===
	// 页面
	public static String MINE_CONTENT = "我的页面" + LINE;
	// 登陆注册按钮
	public static String MINE_BTN_LOGIN = MINE_CONTENT + "登陆注册按钮";
	// tabBar按钮
	public static String MINE_BTN_TABBAR = MINE_CONTENT + "tabbar按钮";
	// 退出登录按钮
	public static String MINE_BTN_EXIT = MINE_CONTENT + "退出登录按钮";
	// 订单按钮
	public static String MINE_BTN_ORDER = MINE_CONTENT + "订单按钮";
	// 消息中心按钮
	public static String MINE_BTN_MESSAGE = MINE_CONTENT + "消息中心";
	// 代金券按钮
	public static String MINE_BTN_KIMSVOLUME = MINE_CONTENT + "代金券按钮";
	// 凤凰e账按钮
	public static String MINE_BTN_ELECTRONICACCOUNT = MINE_CONTENT
			+ "凤凰e账按钮";
	// 我的推荐按钮
	public static String MINE_BTN_TUIJIAN = MINE_CONTENT + "我的推荐按钮";
	// 我的二维码按钮
	public static String MINE_BTN_ERWEIMA = MINE_CONTENT + "我的二维码按钮";
	// 意见反馈按钮
	public static String MINE_BTN_FANKUI = MINE_CONTENT + "意见反馈";
	// 关于社区e服务按钮
	public static String MINE_BTN_ABOUT = MINE_CONTENT + "关于社区e服务";
	// 账号设置按钮
	public static String MINE_BTN_ZHSET = MINE_CONTENT + "账号设置按钮";
	//扫一扫按钮
	public static String MINE_BTN_SHAOS=MINE_CONTENT+"扫一扫按钮";
	//头像按钮
	public static String MINE_BTN_TOUXIANG=MINE_CONTENT+"头像按钮";

	// ===登陆页面===
	// 登陆页面
	public static String LOGIN_CONTENT = "登陆页面" + LINE;
	// 登陆按钮
	public static String LOGIN_BTN_LOGIN = LOGIN_CONTENT + "登陆按钮";
	// 返回按钮
	public static String LOGIN_BTN_BACK = LOGIN_CONTENT + "返回按钮";
	// 忘记密码按钮
	public static String LOGIN_BTN_FORGET = LOGIN_CONTENT + "忘记密码";
	// 快速注册按钮
	public static String LOGIN_BTN_REGISTER = LOGIN_CONTENT + "快速注册";

	// ===登陆成功页面==

	// 登陆成功页面
	public static String LOGIN_SUCCESS_CONTENT = "登陆成功页面";

	// ====注册页面===
	public static String REGISTER_CONTENT = "注册页面" + LINE;
	// 返回按钮
	public static String REGISTER_BTN_BACK = REGISTER_CONTENT + "返回按钮";
	// 验证码按钮
	public static String REGISTER_BTN_VERIFICATIONCODE = REGISTER_CONTENT
			+ "验证码按钮";
	// 协议按钮
	public static String REGISTER_BTN_CHECK = REGISTER_CONTENT + "协议";
	// 开始使用按钮
	public static String REGISTER_BTN_STARTUSE = REGISTER_CONTENT + "开始使用";

	// ===注册成功页面===

	public static String REGISTER_SUCCESS_CONTENT = "注册成功页面";

	// === 首页
	// 首页
	public static String HOWNEW_CONTENT = "首页" + LINE;
	// tabBar按钮
	public static String HOWNEW_BTN_TABBAR = HOWNEW_CONTENT + "tabbar按钮";
	// 搜索按钮
	public static String HOWNEW_BTN_SOUSUO = HOWNEW_CONTENT + "搜索按钮";
	// 定位按钮
	public static String HOWNEW_BTN_LODING = HOWNEW_CONTENT + "定位按钮";
	// 位置下拉箭头
	public static String HOWNEW_BTN_XIALA = HOWNEW_CONTENT + "位置下拉箭头";
	// 当前位置
	public static String HOWNEW_BTN_CURRENT = HOWNEW_CONTENT + "当前位置";
	// 我的社区编辑按钮
	public static String HOWNEW_BTN_EDIT = HOWNEW_CONTENT + "我的社区编辑按钮";
	// 定位城市
	public static String HOWNEW_BTN_LODCITY = HOWNEW_CONTENT + "定位城市";
	// 定位城市选择按钮
	public static String HOWNEW_BTN_LODCITYXZ = HOWNEW_CONTENT + "定位城市选择按钮";
	// 导航条
	public static String HOWNEW_BTN_DAOHANG = HOWNEW_CONTENT + "导航条";
	// 商家推荐列表
	public static String HOWNEW_BTN_SHOP = HOWNEW_CONTENT + "商家推荐列表";
	// 分类
	public static String HOWNEW_BTN_CLASSIFY = HOWNEW_CONTENT + "分类";
	// 我的社区列表
	public static String HOWNEW_BTN_MYSHEQULIST = HOWNEW_CONTENT + "我的社区列表";

	// ===搜索页面===
	public static String SEARCH_CONTENT = "搜索页面" + LINE;
	// 类型按钮
	public static String SEARCH_BTN_CLASSIFY = SEARCH_CONTENT + "类型按钮";
	// 搜索按钮
	public static String SEARCH_BTN_SOUSUO = SEARCH_CONTENT + "搜索按钮";
	// 返回按钮
	public static String SEARCH_BTN_BACK = SEARCH_CONTENT + "返回按钮";
	// 商圈/距离按钮
	public static String SEARCH_BTN_DISTANCE = SEARCH_CONTENT + "商圈/距离按钮";
	// 搜索热门商圈按钮
	public static String SEARCH_BTN_BUSINESSCIRCLE = SEARCH_CONTENT
			+ "搜索热门商圈按钮";
	// 智能排序按钮
	public static String SEARCH_BTN_PAIXU = SEARCH_CONTENT + "智能排序按钮";
	// 列表选择按钮
	public static String SEARCH_BTN_LIST = SEARCH_CONTENT + "列表选择按钮";
	// 购物车按钮
	public static String SEARCH_BTN_SHOPING = SEARCH_CONTENT + "购物车按钮";
	// 去结算按钮
	public static String SEARCH_BTN_GOPAY = SEARCH_CONTENT + "去结算按钮";
	// 附近距离
	public static String SEARCH_BTN_FUJIN = SEARCH_CONTENT + "附近距离";
	// 排序
	public static String SEARCH_BTN_PAIXULIST = SEARCH_CONTENT + "排序";
	// 商品列表
	public static String SEARCH_BTN_GOODLIST = SEARCH_CONTENT + "商品列表";
	// 商铺列表
	public static String SEARCH_BTN_SHOPLIST = SEARCH_CONTENT + "商铺列表";

	// ===城市选择页面===
	public static String SELECTCITY_CONTENT = "城市选择页面" + LINE;
	// 返回按钮
	public static String SELECTCITY_BTN_BACK = SELECTCITY_CONTENT + "返回按钮";
	// 城市列表按钮
	public static String SELECTCITY_BTN_CITYLIST = SELECTCITY_CONTENT
			+ "城市列表按钮";

	// ===我的社区页面
	public static String MYCOMMUNITY_CONTENT = "我的社区页面" + LINE;
	// 返回按钮
	public static String MYCOMMUNITY_BTN_BACK = MYCOMMUNITY_CONTENT + "返回按钮";
	// 新增我的社区按钮
	public static String MYCOMMUNITY_BTN_LIST = MYCOMMUNITY_CONTENT
			+ "新增我的社区按钮";
	// 删除小区按钮
	public static String MYCOMMUNITY_BTN_DETELE = MYCOMMUNITY_CONTENT + "删除按钮";

	// ===添加社区页面===
	public static String ADDCOMMUNITY_CONTENT = "添加社区页面" + LINE;
	// 更换按钮
	public static String ADDCOMMUNITY_BTN_GH = ADDCOMMUNITY_CONTENT + "更换按钮";
	// 全城热门商圈
	public static String ADDCOMMUNITY_BTN_HOTCOMMITY = ADDCOMMUNITY_CONTENT
			+ "全城热门商圈";
	// 返回按钮
	public static String ADDCOMMUNITY_BTN_BACK = ADDCOMMUNITY_CONTENT + "返回按钮";

	// ===商家列表页面===
	public static String STORELIST_CONTENT = "商家列表页面" + LINE;
	// 返回按钮
	public static String STORELIST_BTN_BACK = STORELIST_CONTENT + "返回按钮";
	// 地图按钮
	public static String STORELIST_BTN_MAP = STORELIST_CONTENT + "地图按钮";
	// 距离按钮
	public static String STORELIST_BTN_DISSTANCE = STORELIST_CONTENT + "距离按钮";
	// 附近按钮
	public static String STORELIST_BTN_FUJIN = STORELIST_CONTENT + "附近按钮";
	// 全城热门商圈
	public static String STORELIST_BTN_HOTCOMMITY = STORELIST_CONTENT
			+ "全城热门商圈";
	// 排序按钮
	public static String STORELIST_BTN_SORT = STORELIST_CONTENT + "排序按钮";
	// 商家列表
	public static String STORELIST_BTN_SHOPLIST = STORELIST_CONTENT + "商家列表";
	// 排序列表
	public static String storelist_btn_shoplist = STORELIST_CONTENT + "排序列表";

	// ===店铺商品列表页面===
	public static String STOREGOODLIST_CONTENT = "店铺商品列表页面" + LINE;
	// 返回按钮
	public static String STOREGOODLIST_BTN_BACK = STOREGOODLIST_CONTENT
			+ "返回按钮";
	// 详情按钮
	public static String STOREGOODLIST_BTN_DETAILS = STOREGOODLIST_CONTENT
			+ "详情按钮";
	// 店铺商品分类按钮
	public static String STOREGOODLIST_BTN_CLASSIFY = STOREGOODLIST_CONTENT
			+ "店铺商品分类按钮";
	// 商品列表
	public static String STOREGOODLIST_BTN_SHOPLIST = STOREGOODLIST_CONTENT
			+ "商品列表";
	// 及时消息按钮
	public static String STOREGOODLIST_BTN_JSMESSAGE = STOREGOODLIST_CONTENT
			+ "及时消息按钮";
	// 购物车按钮
	public static String STOREGOODLIST_BTN_SHOPING = STOREGOODLIST_CONTENT
			+ "购物车按钮";
	// 去结算按钮
	public static String STOREGOODLIST_BTN_GOJS = STOREGOODLIST_CONTENT
			+ "去结算按钮";

	// ===店铺详情页面===
	// 店铺详情页面
	public static String STOREDETAIL_CONTENT = "店铺详情页面" + LINE;
	// 及时消息按钮
	public static String STOREDETAIL_BTN_JSMESSAGE = STOREDETAIL_CONTENT
			+ "及时消息按钮";
	// 收藏按钮
	public static String STOREDETAIL_BTN_SOUCANG = STOREDETAIL_CONTENT + "收藏按钮";
	// 拨打电话按钮
	public static String STOREDETAIL_BTN_PHONE = STOREDETAIL_CONTENT + "拨打电话";
	// 评论编辑按钮
	public static String STOREDETAIL_BTN_EDIT = STOREDETAIL_CONTENT + "评论编辑";
	// 返回按钮
	public static String STOREDETAIL_BTN_BACK = STOREDETAIL_CONTENT + "返回按钮";

	// ===商品详情页面===
	public static String GOODDETAIL_CONTENT = "商品详情页面" + LINE;
	// 返回按钮
	public static String GOODDETAIL_BTN_BACK = GOODDETAIL_CONTENT + "返回按钮";
	// 进入店铺按钮
	public static String GOODDETAIL_BTN_GOSHOP = GOODDETAIL_CONTENT
			+ "进入店铺按钮";
	// 及时消息按钮
	public static String GOODDETAIL_BTN_JSMESSAGE = GOODDETAIL_CONTENT
			+ "及时消息按钮";
	// 打电话按钮
	public static String GOODDETAIL_BTN_PHONE = GOODDETAIL_CONTENT + "打电话";
	// 评论编辑按钮
	public static String GOODDETAIL_BTN_EDIT = GOODDETAIL_CONTENT + "评论编辑";
	// 加入购物车按钮
	public static String GOODDETAIL_BTN_GOSHOPING = GOODDETAIL_CONTENT
			+ "加入购物车";
	// 购物车按钮
	public static String GOODDETAIL_BTN_SHOPING = GOODDETAIL_CONTENT
			+ "购物车按钮";

	// ===点评页面===
	public static String COMMENT_CONTENT = "点评页面" + LINE;
	// 返回按钮
	public static String COMMENT_BTN_BACK = COMMENT_CONTENT + "返回";
	// 提交按钮
	public static String COMMENT_BTN_TIJIAO = COMMENT_CONTENT + "提交";

	// ===及时消息页面===
	public static String INSTANTMESSAGES_CONTENT = "及时消息页面" + LINE;
	// 返回按钮
	public static String INSTANTMESSAGES_BTN_BACK = INSTANTMESSAGES_CONTENT
			+ "返回";

	// === 购物车页面===
	public static String SHOPPINGCART_CONTENT = "购物车页面" + LINE;
	// 返回按钮
	public static String SHOPPINGCART_BTN_BACK = SHOPPINGCART_CONTENT + "返回";
	// 选择按钮
	public static String SHOPPINGCART_BTN_XZ = SHOPPINGCART_CONTENT + "选择按钮";
	// 减号
	public static String SHOPPINGCART_BTN_MINUS = SHOPPINGCART_CONTENT + "减号";
	// 加号
	public static String SHOPPINGCART_BTN_PLUS = SHOPPINGCART_CONTENT + "加号";
	// 去结算
	public static String SHOPPINGCART_BTN_GOJS = SHOPPINGCART_CONTENT + "去结算";
	// 删除
	public static String SHOPPINGCART_BTN_DELETE = SHOPPINGCART_CONTENT + "删除";
	// 购物车tabbar
	public static String SHOPPINGCART_BTN_TABBAR = SHOPPINGCART_CONTENT
			+ "购物车tabbar";

	// === 提交订单（去结算）页面===
	public static String SUBMITORDER_CONTENT = "提交订单（去结算）页面" + LINE;
	// 返回按钮
	public static String SUBMITORDER_BTN_BACK = SUBMITORDER_CONTENT + "返回";
	// 收货地址
	public static String SUBMITORDER_BTN_ADDRESS = SUBMITORDER_CONTENT
			+ "收货地址";
	// 在线支付
	public static String SUBMITORDER_BTN_ONLINE = SUBMITORDER_CONTENT
			+ "在线支付";
	// 订单确认
	public static String SUBMITORDER_BTN_CONFIRM = SUBMITORDER_CONTENT
			+ "确认订单按钮";
	// 代金券
	public static String SUBMITORDER_BTN_KIMS = SUBMITORDER_CONTENT + "代金券";
	// 货到付款
	public static String SUBMITORDER_BTN_DAO = SUBMITORDER_CONTENT + "货到付款";

	// === 收货地址管理页面===
	public static String SHIPPINGADDRESS_CONTENT = "收货地址管理页面" + LINE;
	// 返回按钮
	public static String SHIPPINGADDRESS_BTN_BACK = SHIPPINGADDRESS_CONTENT
			+ "返回";
	// 选择地址列表
	public static String SHIPPINGADDRESS_BTN_XZADDRESS = SHIPPINGADDRESS_CONTENT
			+ "选择地址列表";
	// 编辑地址按钮
	public static String SHIPPINGADDRESS_BTN_EDIT = SHIPPINGADDRESS_CONTENT
			+ "编辑地址按钮";
	// 新增收货地址按钮
	public static String SHIPPINGADDRESS_BTN_ADD = SHIPPINGADDRESS_CONTENT
			+ "新增收货地址按钮";

	// === 编辑地址页面===
	public static String EDITADDRESS_CONTENT = "编辑地址页面" + LINE;
	// 返回按钮
	public static String EDITADDRESS_BTN_BACK = EDITADDRESS_CONTENT + "返回";
	// 保存按钮
	public static String EDITADDRESS_BTN_KEEP = EDITADDRESS_CONTENT + "保存按钮";
	// 定位按钮
	public static String EDITADDRESS_BTN_LODING = EDITADDRESS_CONTENT + "定位";
	// 删除按钮
	public static String EDITADDRESS_BTN_DELETE = EDITADDRESS_CONTENT + "删除";

	// === 我的订单页面===
	public static String MYORDER_CONTENT = "我的订单页面" + LINE;
	// 返回按钮
	public static String MYORDER_BTN_BACK = MYORDER_CONTENT + "返回";
	// 当前订单按钮
	public static String MYORDER_BTN_CURRENT = MYORDER_CONTENT + "当前订单";
	// 历史订单按钮
	public static String MYORDER_BTN_STORY = MYORDER_CONTENT + "历史订单";
	// 当前订单详情
	public static String MYORDER_BTN_CURRENTDETAIL = MYORDER_CONTENT
			+ "当前订单详情";
	// 去支付按钮
	public static String MYORDER_BTN_GOPAY = MYORDER_CONTENT + "去支付";
	// 历史订单详情
	public static String MYORDER_BTN_STORYDETAIL = MYORDER_CONTENT + "历史订单详情";

	// === 订单详情页面===
	public static String ORDERDETAIL_CONTENT = "订单详情页面" + LINE;
	// 返回按钮
	public static String ORDERDETAIL_BTN_BACK = ORDERDETAIL_CONTENT + "返回按钮";
	// 撤销订单按钮
	public static String ORDERDETAIL_BTN_CEXIAO = ORDERDETAIL_CONTENT
			+ "撤销订单按钮";
	// 确认收货（去支付）按钮
	public static String ORDERDETAIL_BTN_GOPAY = ORDERDETAIL_CONTENT
			+ "确认收货（去支付）";
	// 确认撤销理由
	public static String ORDERDETAIL_BTN_QRCEXIAO = ORDERDETAIL_CONTENT
			+ "确认撤销理由";

	// === 消息中心页面===
	public static String MESSAGECENTER_CONTENT = "消息中心页面" + LINE;
	// 返回按钮
	public static String MESSAGECENTER_BTN_BACK = MESSAGECENTER_CONTENT + "返回";
	// 消息中心页面一键已读按钮
	public static String MESSAGECENTER_BTN_YIJIAN = MESSAGECENTER_CONTENT
			+ "一键已读";
	// 消息列表
	public static String MESSAGECENTER_BTN_LIST = MESSAGECENTER_CONTENT
			+ "消息列表";
	// 删除按钮
	public static String MESSAGECENTER_BTN_DELETE = MESSAGECENTER_CONTENT
			+ "删除";

	// === 消息详情页面===
	public static String MESSAGEDETAIL_CONTENT = "消息详情页面" + LINE;
	// 返回按钮
	public static String MESSAGEDETALI_BTN_BACK = MESSAGEDETAIL_CONTENT + "返回";

	// === 代金券页面===
	public static String VOUCHER_CONTENT = "代金券页面" + LINE;
	// 返回按钮
	public static String VOUCHER_BTN_BACK = VOUCHER_CONTENT + "返回";
	// 添加代金券按钮
	public static String VOUCHER_BTN_ADD = VOUCHER_CONTENT + "添加代金券";
	// 添加代金券确认按钮
	public static String VOUCHER_BTN_ADDQR = VOUCHER_CONTENT + "添加代金券确认按钮";
	// 选择代金券按钮
	public static String VOUCHER_BTN_XZ = VOUCHER_CONTENT + "选择代金券";
	// 确定按钮
	public static String VOUCHER_BTN_QUREN = VOUCHER_CONTENT + "确定按钮";

	// === 凤凰e账户页面===
	public static String ELECTRONICACCOUNT_CONTENT = "凤凰e账户页面" + LINE;
	// 返回按钮
	public static String ELECTRONICACCOUNT_BTN_BACK = ELECTRONICACCOUNT_CONTENT
			+ "返回";

	// === 我的推荐页面===
	public static String MYRECOMMEND_CONTENT = "我的推荐页面" + LINE;
	// 返回按钮
	public static String MYRECOMMEND_BTN_BACK = MYRECOMMEND_CONTENT + "返回";
	// 查看已推荐商户按钮
	public static String MYRECOMMEND_BTN_SHOP = MYRECOMMEND_CONTENT
			+ "查看已推荐商户";
	// 查看已推荐买家按钮
	public static String MYRECOMMEND_BTN_MJ = MYRECOMMEND_CONTENT + "查看已推荐买家";

	// === 推荐商家列表页面===
	public static String SHOPRECOMMEND_CONTENT = "推荐商家列表页面" + LINE;
	// 返回按钮
	public static String SHOPRECOMMEND_BTN_BACK = SHOPRECOMMEND_CONTENT + "返回";
	// 商家列表
	public static String SHOPRECOMMEND_BTN_LIST = SHOPRECOMMEND_CONTENT
			+ "商家列表";

	// === 推荐买家列表页面===
	public static String BUYRECOMMEND_CONTENT = "推荐买家列表页面" + LINE;
	// 返回按钮
	public static String BUYRECOMMEND_BTN_BACK = BUYRECOMMEND_CONTENT + "返回";
	// 买家列表
	public static String BUYRECOMMEND_BTN_LIST = BUYRECOMMEND_CONTENT + "买家列表";

	// === 我的二维码页面===
	public static String QRCODE_CONTENT = "我的二维码页面" + LINE;
	// 返回按钮
	public static String QRCODE_BTN_BACK = QRCODE_CONTENT + "返回";
	// 微博
	public static String QRCODE_BTN_WEIBO = QRCODE_CONTENT + "微博";
	// 微信
	public static String QRCODE_BTN_WEIXIN = QRCODE_CONTENT + "微信";
	// 微信朋友圈
	public static String QRCODE_BTN_PENGYOUQUAN = QRCODE_CONTENT + "微信朋友圈";
	// qq空间
	public static String QRCODE_BTN_QOEN = QRCODE_CONTENT + "qq空间";

	// === 意见反馈页面===
	public static String FEEDBACK_CONTENT = "意见反馈页面" + LINE;
	// 返回按钮
	public static String FEEDBACK_BTN_BACK = FEEDBACK_CONTENT + "返回";
	// 提交按钮
	public static String FEEDBACK_BTN_BUMIT = FEEDBACK_CONTENT + "提交按钮";

	// === 账号设置页面===
	public static String ACCOUNTSET_CONTENT = "账号设置页面" + LINE;
	// 返回按钮
	public static String ACCOUNTSET_BTN_BACK = ACCOUNTSET_CONTENT + "返回";
	// 退出按钮
	public static String ACCOUNTSET_BTN_EXIT = ACCOUNTSET_CONTENT + "退出按钮";
	// 修改昵称
	public static String ACCOUNTSET_BTN_NAME = ACCOUNTSET_CONTENT + "修改昵称";
	// 修改密码
	public static String ACCOUNTSET_BTN_PASSWORD = ACCOUNTSET_CONTENT + "修改密码";

	// === 修改密码身份验证页面===
	public static String MODIFYAUTH_CONTENT = "修改密码身份验证页面" + LINE;
	// 返回按钮
	public static String MODIFYAUTH_BTN_BACK = MODIFYAUTH_CONTENT + "返回";
	// 获取验证码按钮
	public static String MODIFYAUTH_BTN_YZM = MODIFYAUTH_CONTENT + "获取验证码";
	// 下一步按钮
	public static String MODIFYAUTH_BTN_NEXT = MODIFYAUTH_CONTENT + "下一步";

	// === 修改密码页面===
	public static String MODIFY_CONTENT = "修改密码页面" + LINE;
	// 返回按钮
	public static String MODIFY_BTN_BACK = MODIFY_CONTENT + "返回";
	// 保存按钮
	public static String MODIFY_BTN_KEEP = MODIFY_CONTENT + "保存";

	// === 重置密码（登陆）页面===
	public static String RESET_CONTENT = "重置密码（登陆）页面" + LINE;
	// 返回按钮
	public static String RESET_BTN_BACK = RESET_CONTENT + "返回";
	// 保存按钮
	public static String RESET_BTN_KEEP = RESET_CONTENT + "保存";
	// 验证码
	public static String RESET_BTN_YZM = RESET_CONTENT + "验证码";

	// === 收藏页面===
	public static String COLLECTION_CONTENT = "收藏页面" + LINE;
	// 收藏tabbar
	public static String COLLECTION_BTN_TABBAR = COLLECTION_CONTENT + "收藏tabbar";
	// 收藏列表
	public static String COLLECTION_BTN_LIST = COLLECTION_CONTENT + "收藏列表";
	
	
	//=== 新建收货地址页面===
	public static String ADDRECEIVADDRESS_CONTENT = "新增收货地址页面" + LINE;
	//返回按钮
	public static String ADDRECEIVADDRESS_BTN_BACK = ADDRECEIVADDRESS_CONTENT + "返回";
	//定位按钮
	public static String ADDRECEIVADDRESS_BTN_LODING = ADDRECEIVADDRESS_CONTENT + "定位";
	//保存按钮
	public static String ADDRECEIVADDRESS_BTN_KEEP = ADDRECEIVADDRESS_CONTENT + "保存";
}
