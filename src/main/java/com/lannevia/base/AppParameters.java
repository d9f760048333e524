/*
 * Builds the request URLs the app sends to its backend, plus a few storage and request-code
 * constants. Each endpoint method adds a module pair "m=..." and an action pair "a=..." to
 * baseURL(), which is webHost followed by "?". The last group of methods instead adds REST-style
 * paths to DrivServerURL. Callers get the shared object from getInstance() and call one method per
 * endpoint. Both host fields are public and non-final and are read on every call, so changing them
 * on the shared instance changes every URL built afterwards.
 */
package com.lannevia.base;

import android.os.Environment;

public class AppParameters {
    /**
     * Request codes 1 and 2 differ, so code that receives one can tell the camera source (照相) from
     * the album source (相册).
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;//照相
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;//相册
    /**
     * A public mutable static that starts as false; nothing in this class reads or changes it.
     */
    public static boolean isStop = false;
    /**
     * Starts as null and is set by the first getInstance() call, which means all later callers
     * share the same host fields.
     */
    private static AppParameters mInstance = null;
    /**
     * Every "m=...&a=..." endpoint is built from this value. baseURL() reads it on each call, so
     * reassigning it takes effect on the next URL that is built.
     */
    public String webHost = "http://eapi.shopserver.example/O2OV2/user_3/index.php";
    /**
     * The value ends with "/", so the relative paths added by the getDrivServer* methods (for
     * example "log/post") join without a separator. Changing webHost does not affect these URLs.
     */
    public String DrivServerURL = "http://203.0.113.10:8090/DataRecordService/rest/";//数据记录服务器
    /**
     * The value starts with "/", so it can be added directly after a root path such as SDCardRoot.
     * This class does not combine it with anything.
     */
    public static final String PICTURE_DIRECTORY = "/community_e_server";
    public static final String KEY_PHOTO_PATH = "photo_path";
    /**
     * Environment.getExternalStorageDirectory() is called only once, when the class is
     * initialised, so the value does not change later even if the storage location changes.
     */
    public static String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * The value is computed once from SDCardRoot when the class is initialised. Reassigning
     * SDCardRoot later does not update it. For example, a root of "/storage/emulated/0" gives
     * "/storage/emulated/0/data/eserve".
     */
    public static final String baseDir = SDCardRoot + "/data/eserve";

    /**
     * The first call creates the instance and stores it in mInstance. Every later call returns
     * that same object, so the host fields set on it are shared by all callers.
     */
    public static AppParameters getInstance() {
        if (null == mInstance) {
            mInstance = new AppParameters();
        }
        return mInstance;
    }

    /**
     * The "?" starts the query string, so each endpoint adds its pairs directly. For example,
     * url_getLogin() yields webHost + "?m=Apicust&a=login".
     */
    public String baseURL() {
        return webHost + "?";
    }

    /**
     * Uses the ApiPay module and a "_v2" action, unlike the Apicust endpoints that follow.
     */
    public String url_electronicAccount() {
        return baseURL() + "m=ApiPay&a=rcblogin_v2";
    }

    public String url_electronicAccountNew() {
        return baseURL() + "m=Apishop&a=shops_type_goto";
    }

    public String getUserInfo() {
        return baseURL() + "m=ApiImeiUsers&a=get_userinfo";
    }

    /**
     * Produces exactly the same string as url_getMineList(), "m=Apicust&a=myuser".
     */
    public String UpdateUserInfo() {
        return baseURL() + "m=Apicust&a=myuser";
    }

    public String url_getLogin() {
        return baseURL() + "m=Apicust&a=login";
    }

    /**
     * Uses the ApiImeiUsers module, like getUserInfo() above.
     */
    public String getIsUid() {
        return baseURL() + "m=ApiImeiUsers&a=is_userinfo_id";
    }

    //个人信息修改
    public String url_getAccountSetting() {
        return baseURL() + "m=Apicust&a=nameedit";
    }

    //意见反馈
    public String url_getFeedBack() {
        return baseURL() + "m=Apicust&a=userback";
    }

    //获取未读信息数量
    public String url_getMessageAccount() {
        return baseURL() + "m=Apicust&a=infornum";
    }

    //未登录修改密码
    public String url_getChangePasswore() {
        return baseURL() + "m=Apicust&a=passedit";
    }

    //已登录未知验证旧密码
    public String url_getChangePasswore1() {
        return baseURL() + "m=Apicust&a=passphone";
    }

    //已登录已知验证旧密码
    public String url_getChangePasswore2() {
        return baseURL() + "m=Apicust&a=passuser";
    }

    //注册
    public String url_getRegister() {
        return baseURL() + "m=Apicust&a=reg";
    }

    //忘记密码发送验证码
    public String url_getYzm() {
        return baseURL() + "m=Apicust&a=getauth";
    }

    //忘记密码
    public String url_getForgetPwd() {
        return baseURL() + "m=Apicust&a=forgetpass";
    }

    //商城首页分类
    public String url_getGoodsTypeList() {
        return baseURL() + "m=Apicust&a=goodstype";
    }

    //获取商品
    public String url_getGoodsList() {
        return baseURL() + "m=Apicust&a=goods";
    }

    //查找城市
    public String url_getAreaList() {
        return baseURL() + "m=Apicust&a=gb_city";
    }

    //获取商户列表
    public String url_getMearchantList() {
        return baseURL() + "m=ApiShopTwo&a=shoplist_v2";
    }

    //获取支付订单信息，返回支付注册id或支付宝信息
    public String url_getPaymetUrl() {
        return baseURL() + "m=Apicust&a=paymentadd";
    }

    //获取订单
    public String url_getPostOrder() {
        return baseURL() + "m=Apicust&a=doorder";
    }

    //去结算
    public String url_getConsigneeList() {
        return baseURL() + "m=Apicust&a=gobuy";
    }

    //订单信息列表
    public String url_getOrderDetailList() {
        return baseURL() + "m=Apicust&a=detail";
    }

    //订单列表
    public String url_getCurrentOrderList() {
        return baseURL() + "m=Apicust&a=orderlist";
    }

    //信息列表
    public String url_getMessageList() {
        return baseURL() + "m=Apicust&a=inforlist";
    }

    //我的信息上部信息列表
    public String url_getUpMessageList() {
        return baseURL() + "m=Apicust&a=infortype";
    }

    //获取商品详情
    public String url_getGoodsDetails() {
        return baseURL() + "m=Apicust&a=goodsshow";
    }

    //积点列表
    public String url_getPointList() {
        return baseURL() + "m=Apicust&a=pointsnum";
    }

    //怎么用积分
    public String url_getHowPointList() {
        return baseURL() + "m=Apicust&a=articleshow";
    }

    //管理信息列表
    public String url_getGuanMessageList() {
        return baseURL() + "m=Apicust&a=inforshow";
    }

    //获取后台退出界面数据
    public String url_getShipAddress_exitList() {
        return baseURL() + "m=Apicust&a=receiptshow";
    }

    //获取我的界面数据
    public String url_getMineList() {
        return baseURL() + "m=Apicust&a=myuser";
    }
    //下载升级

    public String url_getUpdate() {
        return baseURL() + "m=Apicust&a=get_version";
    }

    //商家退出个推
    public String url_getTuiGeTui() {
        return baseURL() + "m=Apishop&a=loginout";
    }

    //获取商户分类列表
    public String url_getMearchantTypeList() {
        return baseURL() + "m=Apicust&a=shopstype";
    }

    /**
     * Both this method and url_getNewTypeList() use Apishop. Only the "_custom" suffix on the
     * action tells them apart.
     */
    public String url_getMearchantNewTypeList() {
        return baseURL() + "m=Apishop&a=get_shops_type_list";
    }

    public String url_getNewTypeList() {
        return baseURL() + "m=Apishop&a=get_shops_type_list_custom";
    }

    //获取我的口袋列表
    public String url_getPocketList() {
        return baseURL() + "m=ApiAttentionTwo&a=attenlist";
    }

    public String url_getShopDetails() {
        return baseURL() + "m=ApiShopTwo&a=detail";
    }

    //获取商家评论列表
    public String url_getPinglunList() {
        return baseURL() + "m=Apicust&a=review";
    }

    //获取收货地址列表
    public String url_getShipAddressList() {
        return baseURL() + "m=Apicust&a=receiptlist";
    }

    //删除收货地址列表
    public String url_getDeleteShipAddressList() {
        return baseURL() + "m=Apicust&a=receiptdel";
    }

    //获取小区列表
    public String url_getCommunityList() {
        return baseURL() + "m=Apicust&a=comm";
    }
    //获取/Apicust&a=pidcomm

    public String url_getCommunityList_after() {
        return baseURL() + "m=Apicust&a=pidcomm";
    }

    public String url_getBusinessReview() {
        return baseURL() + "m=Apicust&a=reviewadd";
    }

    public String url_getGeTui() {
        return baseURL() + "m=Apishop&a=getcid";
    }

    //添加收藏
    public String url_getCollectAddReview() {
        return baseURL() + "m=Apicust&a=attenadd";
    }

    //删除收藏
    public String url_getCollectDeleteReview() {
        return baseURL() + "m=Apicust&a=attendel";
    }

    //新增收货地址
    public String url_getShipAddressReview() {
        return baseURL() + "m=Apicust&a=receiptadd";
    }

    //修改收货地址
    public String url_getShipAddressXiuReview() {
        return baseURL() + "m=Apicust&a=receiptedit";
    }

    public String url_getQueren() {
        return baseURL() + "m=Apicust&a=orderedit";
    }

    //取消订单
    public String url_getQuxiao() {
        return baseURL() + "m=ApiImeiOrder&a=reorder";
    }

    /**
     * Shares the ApiImeiOrder module with url_getQuxiao(), but uses the "getrevoke" action.
     */
    public String url_getQuxiaoResen() {
        return baseURL() + "m=ApiImeiOrder&a=getrevoke";
    }

    //获取意见反馈列表
    public String getFeedBackList() {
        return baseURL() + "m=Apicust&a=feedbacklist";
    }

    //获取用户推荐码
    public String getRecommendCode() {
        return baseURL() + "m=Apicust&a=userrecode";
    }

    //获取已推荐的好友列表
    public String getRecommendList() {
        return baseURL() + "m=Apicust&a=recodelist";
    }

    //获取已填写的推荐人
    public String getRecommenderCode() {
        return baseURL() + "m=Apicust&a=userrid";
    }

    //提交推荐的好友
    public String submitRecommenderCode() {
        return baseURL() + "m=Apicust&a=ridadd";
    }

    //获取推荐规则
    public String getRecommenderRule() {
        return baseURL() + "m=Apicust&a=getrules";
    }

    //获取首页广告
    public String getAdvertisement() {
        return baseURL() + "m=Apicust&a=auoutlist";
    }

    //附近商户
    public String getAroundStore() {
        return baseURL() + "m=Apicust&a=rangelist";
    }

    //设置默认地址
    public String setDefaultAdress() {
        return baseURL() + "m=Apicust&a=receiptdefa";
    }

    //支付成功
    public String paySuccess() {
        return baseURL() + "m=Apicust&a=paymentreturn";
    }

    //获取imei唯一码
    public String getUniqueCode() {
        return baseURL() + "m=ApiImeiUsers&a=imeireg";
    }

    //去结算
    public String newGoSettleAccount() {
        return baseURL() + "m=ApiImeiReceipt&a=gobuy";
    }

    //获取地址列表
    public String newGetAddressList() {
        return baseURL() + "m=ApiImeiReceipt&a=receiptlist";
    }

    //新生成提交提交订单接口
    public String newSubmitOrder() {
        return baseURL() + "m=ApiImeiOrder&a=addorder_v2";
    }

    //购物车结算检查
    public String shopCarCheck() {
        return baseURL() + "m=ApiImeiOrder&a=goto_settlement_check";
    }

    //提交订单接口
    public String newSubmitOrder1() {
        return baseURL() + "m=ApiImeiOrder&a=downorder";
    }

    //分享传url给后台
    public String newShareSdk() {
        return baseURL() + "m=ApiShare&a=shareadd";
    }

    //添加地址
    public String newAddAdress() {
        return baseURL() + "m=ApiImeiReceipt&a=receiptadd";
    }

    //修改地址
    public String newEditAddress() {
        return baseURL() + "m=ApiImeiReceipt&a=receiptedit_v2";
    }

    //删除地址
    public String newDeleteAddress() {
        return baseURL() + "m=ApiImeiReceipt&a=receiptdel";
    }

    //注册
    public String newRegister() {
        return baseURL() + "m=ApiImeiUsers&a=reg";
    }

    //登录
    public String newLogin() {
        return baseURL() + "m=ApiImeiUsers&a=login";
    }

    //我的订单列表
    public String newGetMyOrderList() {
        return baseURL() + "m=ApiImeiOrder&a=orderlist";
    }

    //订单详情
    public String newGetOrderDetail() {
        return baseURL() + "m=ApiImeiOrder&a=detail";
    }

    //获取商家公告
    public String getShopPubliticy() {
        return baseURL() + "m=ApiImeiShops&a=shopscontent";
    }

    //设置默认地址
    public String newSetDefaultAdress() {
        return baseURL() + "m=ApiImeiReceipt&a=receiptdefa";
    }

    //上传头像
    public String uploadHeadPortrait() {
        return baseURL() + "m=ApiUsersTwo&a=uphead";
    }

    //首页定位接口
    public String initialLoaction() {
        return baseURL() + "m=ApiCommunityTwo&a=getGPScid";
    }

    //主页搜索
    public String mainPageSearch() {
        return baseURL() + "m=ApiSearchTwo&a=searchlist";
    }

    public String getCommodityCommentSearch() {
        return baseURL() + "m=ApiReviewTwo&a=revgoodslist";
    }

    //商品评论
    public String url_commodity_comment() {
        return baseURL() + "m=ApiReviewTwo&a=reviewadd";
    }

    //根据市查区
    public String getDistrictByCity() {
        return baseURL() + "m=ApiCommunity&a=get_community_list";
    }

    //派送评价
    public String url_getSendEvaluate() {
        return baseURL() + "m=ApiOrderTwo&a=disrevadd";
    }

    //周边
    //1.获取自己的圈子
    public String getMyCommunity() {
        return baseURL() + "m=ApiUsers&a=getMyFavCommunity";
    }

    //2.添加圈子
    public String addMyCommunity() {
        return baseURL() + "m=ApiUsers&a=addMyFavCommunity";
    }

    //3.删除圈子
    public String deleteMyCommunity() {
        return baseURL() + "m=ApiUsers&a=delMyFavCommunity";
    }

    //4.查看单体商品及预约
    public String getLoveBreakfast() {
        return baseURL() + "m=ApiSubGoods&a=get_sub_goods_list";
    }

    //5.新加入购物车
    public String getPackageBookingRank() {
        return baseURL() + "m=ApiSubGoods&a=add_shoping_cart";
    }

    //6.获取融云token
    public String getRongToken() {
        return baseURL() + "m=ApiRongIM&a=get_im_token";
    }

    //7.界面所有网点地址
    public String getTakeTheirSiteInfo() {
        return baseURL() + "m=ApiSubGoods&a=get_goods_take_place";
    }

    //8.提交订单到服务器
    public String submitBreakfastOrder() {
        return baseURL() + "m=ApiSubGoods&a=add_order_v2";
    }

    //9.订单详情
    public String getPackageBookingOrderInfo() {
        return baseURL() + "m=ApiSubGoods&a=get_suborder_detail";
    }

    //9.订单列表接口
    public String getPackageBookingOrderList() {
        return baseURL() + "m=ApiSubGoods&a=get_sub_order_list";
    }

    //9.加入购物车验证
    public String getPackageBookingCheck() {
        return baseURL() + "m=ApiSubGoods&a=sub_goods_check";
    }

    //设备信息
    public String putDeviceInfo() {
        return baseURL() + "m=ApiDevice&a=upload_device_info";
    }

    //10.获取我的美劵信息
    public String getMineKimsVolume() {
        return baseURL() + "m=ApiCoupon&a=get_mine_coupon_list";
    }

    //11.领取美劵
    public String addMineKimsVolume() {
        return baseURL() + "m=ApiCoupon&a=add_coupon";
    }

    //12.获取我的二维码名片
    public String mineQrCodeCard() {
        return baseURL() + "m=ApiSweep&a=get_my_image_code";
    }

    //13.扫描二维码
    public String scan() {
        return baseURL() + "m=ApiSweep&a=sweep_recommend";
    }

    /**
     * @return 获取当前是否需要更新的接口
     */
    public String getCheckUrl() {
        return baseURL() + "m=ApiServer&a=get_common";
    }

    /**
     * Uses the same ApiServer module as getCheckUrl(), with the action "get_server_info".
     */
    public String getSystemTime() {
        return baseURL() + "m=ApiServer&a=get_server_info";
    }

    /**
     * Returns only webHost plus "?", with no module or action pair.
     */
    public String getPayType() {
        return baseURL();
    }

    /**
     * Home and found data both use the ApiAuout module, with the actions "get_home_auout" and
     * "get_found_auout".
     */
    public String getHomeData() {
        return baseURL() + "m=ApiAuout&a=get_home_auout";
    }

    public String getFoundData() {
        return baseURL() + "m=ApiAuout&a=get_found_auout";
    }

    public String getSortData() {
        return baseURL() + "m=ApiShopTwo&a=sort_shoplist";
    }

    /**
     * Both unregistered-user endpoints belong to ApiImeiUsers. The second has an action that
     * refers to uid and imeiid data.
     */
    public String getUnRegist() {
        return baseURL() + "m=ApiImeiUsers&a=no_reg";
    }

    public String getUnRegistUidAndImeiid() {
        return baseURL() + "m=ApiImeiUsers&a=update_android_uid_imeiid_data";
    }

    /**
     * The method name differs from url_getMessageList() only by its prefix. The endpoint is
     * different too: "my_inforlist" instead of "inforlist".
     */
    public String getMessageList() {
        return baseURL() + "m=Apicust&a=my_inforlist";
    }

    public String getShopCarList() {
        return baseURL() + "m=ApiImeiUsers&a=get_my_cart_list";
    }

    /**
     * The cart endpoints all use ApiImeiUsers. Deleting, decreasing and increasing are selected
     * only by the action value.
     */
    public String getDeleteShopCar() {
        return baseURL() + "m=ApiImeiUsers&a=delete_goods_cart";
    }

    public String getJianShopCarGoodsNum() {
        return baseURL() + "m=ApiImeiUsers&a=cut_goods_num_cart";
    }

    public String getJiaShopCarGoodsNum() {
        return baseURL() + "m=ApiImeiUsers&a=add_update_cart";
    }

    /**
     * Differs from getJiaShopCarGoodsNum() by action, "add_goods_num_cart" instead of
     * "add_update_cart".
     */
    public String getJiaShopCarGoodsNumFormShopCar() {
        return baseURL() + "m=ApiImeiUsers&a=add_goods_num_cart";
    }

    public String getShopLink() {
        return baseURL() + "m=ApiShopTwo&a=link_shop";
    }

    //下载统计
    public String getDownLoad() {
        return baseURL() + "m=ApiCount&a=channel_apk_count";
    }

    //获取渠道号信息
    public String getChannelID() {
        return baseURL() + "m=ApiDevice&a=get_channel_apk_info";
    }
    //Drive接口

    public String getDrivServer() {
        return DrivServerURL + "page_record/post";
    }

    /**
     * Same resource path as getDrivServer(), but ending in "update" instead of "post".
     */
    public String getDrivServerUpda() {
        return DrivServerURL + "page_record/update";
    }

    /**
     * Appends "log/post" to DrivServerURL.
     */
    public String getDrivServerLog() {
        return DrivServerURL + "log/post";
    }

    /**
     * Appends "search_key/post" to DrivServerURL.
     */
    public String getDrivServerSearch() {
        return DrivServerURL + "search_key/post";
    }

    /**
     * Appends "page_action/post", the last of the DrivServerURL paths.
     */
    public String getDrivServerAdd() {
        return DrivServerURL + "page_action/post";
    }
}
