package com.lannevia.activitys;

public final class R {

	public static final class string {
		/** 商家详情 标题 */
		public static final int store_detail_title = 0x7f0801a7;
		/** 商家详情 爆品 */
		public static final int store_detail_hot = 0x7f0801a8;
		/** 商家详情 新品 */
		public static final int store_detail_new = 0x7f0801a9;
		/** 商家详情 推荐 */
		public static final int store_detail_recommend = 0x7f0801aa;
		/** 商家详情 电话 */
		public static final int store_detail_phone = 0x7f0801ac;
		/** 商家详情 简介 */
		public static final int store_detail_info = 0x7f0801ad;
		
		/** 保存 */
		public static final int title_save = 0x7f0801bb;
		/** 返回 */
		public static final int title_return = 0x7f0801ba;
		public static final int tag_id = 0x7f08002c;
		/** 消息中心 */
		public static final int title_activity_message_center = 0x7f0801d7;
		public static final int title_activity_shop_car_from_net = 0x7f0801d8;
		/** 语音长度 */
		public static final int voice_length = 0x7f080044;
		/** 语音取消发送 */
		public static final int voice_dialog_cancel_send = 0x7f080055;
		public static final int voice_dialog_collect = 0x7f080054;
		/** 语音时间太短 */
		public static final int voice_dialog_time_short = 0x7f080056;
		public static final int view_message_bar_send = 0x7f080017;
		public static final int view_message_bar_voice_speak = 0x7f080018;
		public static final int view_message_bar_voice_speak_end = 0x7f080019;
		/*写评论提示*/
		public static final int write_comment_hint=0x7f0801c8;
		/*上传位置提示*/
		public static final int upload_location_prompt=0x7f0801c5;
		/*上传登录提示*/
		public static final int upload_login_prompt=0x7f0801c4;
		/** 登陆界面 */
		public static final int title_activity_login = 0x7f080098;
		/** 注册界面 */
		public static final int title_activity_register = 0x7f080099;
		/** 提交 */
		public static final int submit = 0x7f08009c;
		/** 没有内容 */
		public static final int tv_no_data = 0x7f0800bd;
		/** 系统资源保存路径 */
		public static final int sys_resource_dir = 0x7f080015;
		/** twitter */
		public static final int twitter = 0x7f080075;
		/** 微信 */
		public static final int wechat = 0x7f080071;
		/** 新浪微博注册 */
		public static final int weibo_oauth_regiseter = 0x7f080065;
		/** 官方网址 */
		public static final int website = 0x7f080066;
		/** 微信客户端未安装 */
		public static final int wechat_client_inavailable = 0x7f080068;
		/** 有道 */
		public static final int youdao = 0x7f08007e;
		/** 腾讯微博 */
		public static final int tencentweibo = 0x7f08006f;
		/** 微信收藏 */
		public static final int wechatfavorite = 0x7f080073;
		/** 微信朋友圈 */
		public static final int wechatmoments = 0x7f080072;
		/** 易信朋友圈 */
		public static final int yixinmoments = 0x7f08008b;
		/** 易信 */
		public static final int yixin = 0x7f08008a;
		/** 易信客户端未安装 */
		public static final int yixin_client_inavailable = 0x7f08006d;
		/** 分享的内容 */
		public static final int weibo_upload_content = 0x7f080067;
		public static final int tumblr = 0x7f080086;
		public static final int vkontakte = 0x7f080088;
	}

	public static final class style {
		/**
		 * Base application theme.
		 */
		public static final int AppBaseTheme = 0x7f0a0000;

		/** 主题(覆盖默认的Theme) */
		public static final int RcTheme = 0x7f0a0001;

		/** 主题:默认对话框 样式 */
		public static final int RcDialog = 0x7f0a0002;

		/** 主题:ActionBar 样式 */
		public static final int RcTheme_ActionBar = 0x7f0a0003;

		/** 主题:ActionBar:按钮 */
		public static final int RcTheme_ActionBar_Button = 0x7f0a0004;

		/** 主题:ActionBar:标题 */
		public static final int RcTheme_ActionBar_Title = 0x7f0a0005;

		/** 主题:ActionBar:Logo */
		public static final int RcTheme_ActionBar_Logo = 0x7f0a0006;

		/** 主题:ActionBar:返回 */
		public static final int RcTheme_ActionBar_Back = 0x7f0a0007;

		/** 主题:设置 */
		public static final int RcTheme_Setting = 0x7f0a0008;

		/** 主题:设置:提交按钮 */
		public static final int RcTheme_Setting_Submit = 0x7f0a0009;

		/** 主题:设置:高亮 */
		public static final int RcTheme_Setting_HighLight = 0x7f0a000a;

		/** 主题:工具栏 样式 */
		public static final int RcTheme_Toolbar = 0x7f0a000b;

		/** 底部对话框 样式 */
		public static final int DialogStyleBottom = 0x7f0a000c;

		/** 动画样式 */
		public static final int AnimBottom = 0x7f0a000d;

		

		/**
		 * Application theme.
		 */
		public static final int AppTheme = 0x7f0a000e;
		public static final int tab = 0x7f0a000f;
		public static final int tab_bar = 0x7f0a0010;
		public static final int tab_bar_item = 0x7f0a0011;
		/** 首页下部分栏的样式 */
		public static final int home_tab_bar_found = 0x7f0a0012;
		/** 提示对话框样式 */
		public static final int theme_dialog_alert = 0x7f0a0014;
		/** 打包预订的列表项样式 */
		public static final int package_booking_item = 0x7f0a0013;
		/** 吃喝玩乐列表页评分样式 */
		public static final int foodRatingBar = 0x7f0a0015;
		/** 首页推荐列表页评分样式 */
		public static final int homeRecommmendRatingBar = 0x7f0a0017;
		/** 主页预定的评分样式 */
		public static final int commodityRatingBar = 0x7f0a0016;
		/** 店详情页评分样式 */
		public static final int shopdetailsRatingBar = 0x7f0a0018;
		/** 写评论页评分样式 */
		public static final int writecommentRatingBar = 0x7f0a0019;
		/** 我的页用到的文字样式 */
		public static final int minetext = 0x7f0a001b;
		/** 我的页用到的订单详情的内容区的背景 */
		public static final int order_details_bg = 0x7f0a001d;

		/** 预定页用到的对话框的按钮样式 */
		public static final int package_booking_dialog = 0x7f0a001e;
		/** 字体样式 */
		public static final int title_font = 0x7f0a001c;
		public static final int Theme_Transparent = 0x7f0a001a;
		public static final int mystyle = 0x7f0a001f;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a AsyncImageView.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #AsyncImageView_shape com.lannevia.activitys:shape}</code></td><td></td></tr>
		 * <tr><td><code>{@link #AsyncImageView_defDrawable com.lannevia.activitys:defDrawable}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #AsyncImageView_defDrawable
		 * @see #AsyncImageView_shape
		 */
		public static final int[] AsyncImageView = { 0x7f01002c, 0x7f01002d };
		/**
		 * <p>
		 * This symbol is the offset where the <code>defDrawable</code> attribute's value can be found in the
		 * {@link #AsyncImageView} array.
		 * 
		 * @attr name com.lannevia.activitys:defDrawable
		 */
		public static final int AsyncImageView_defDrawable = 1;
		/**
		 * <p>
		 * This symbol is the offset where the <code>shape</code> attribute's value can be found in the
		 * {@link #AsyncImageView} array.
		 * 
		 * @attr name com.lannevia.activitys:shape
		 */
		public static final int AsyncImageView_shape = 0;
		/**
		 * Attributes that can be used with a BootstrapButton.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #BootstrapButton_android_enabled android:enabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_android_textSize android:textSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_android_layout_width android:layout_width}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_android_text android:text}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_bb_type com.lannevia.activitys:bb_type}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_bb_icon_left com.lannevia.activitys:bb_icon_left}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_bb_icon_right com.lannevia.activitys:bb_icon_right}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_bb_roundedCorners com.lannevia.activitys:bb_roundedCorners}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_bb_text_alignment com.lannevia.activitys:bb_text_alignment}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_bb_size com.lannevia.activitys:bb_size}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapButton_bb_text_gravity com.lannevia.activitys:bb_text_gravity}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #BootstrapButton_android_enabled
		 * @see #BootstrapButton_android_layout_width
		 * @see #BootstrapButton_android_text
		 * @see #BootstrapButton_android_textSize
		 * @see #BootstrapButton_bb_icon_left
		 * @see #BootstrapButton_bb_icon_right
		 * @see #BootstrapButton_bb_roundedCorners
		 * @see #BootstrapButton_bb_size
		 * @see #BootstrapButton_bb_text_alignment
		 * @see #BootstrapButton_bb_text_gravity
		 * @see #BootstrapButton_bb_type
		 */
		public static final int[] BootstrapButton = { 0x0101000e, 0x01010095, 0x010100f4, 0x0101014f, 0x7f010013,
				0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#enabled} attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name android:enabled
		 */
		public static final int BootstrapButton_android_enabled = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link android.R.attr#layout_width}
		 * attribute's value can be found in the {@link #BootstrapButton} array.
		 * 
		 * @attr name android:layout_width
		 */
		public static final int BootstrapButton_android_layout_width = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#text} attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name android:text
		 */
		public static final int BootstrapButton_android_text = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#textSize} attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name android:textSize
		 */
		public static final int BootstrapButton_android_textSize = 1;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bb_icon_left</code> attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name com.lannevia.activitys:bb_icon_left
		 */
		public static final int BootstrapButton_bb_icon_left = 5;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bb_icon_right</code> attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name com.lannevia.activitys:bb_icon_right
		 */
		public static final int BootstrapButton_bb_icon_right = 6;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bb_roundedCorners</code> attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name com.lannevia.activitys:bb_roundedCorners
		 */
		public static final int BootstrapButton_bb_roundedCorners = 7;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bb_size</code> attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name com.lannevia.activitys:bb_size
		 */
		public static final int BootstrapButton_bb_size = 9;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bb_text_alignment</code> attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name com.lannevia.activitys:bb_text_alignment
		 */
		public static final int BootstrapButton_bb_text_alignment = 8;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bb_text_gravity</code> attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name com.lannevia.activitys:bb_text_gravity
		 */
		public static final int BootstrapButton_bb_text_gravity = 10;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bb_type</code> attribute's value can be found in the
		 * {@link #BootstrapButton} array.
		 * 
		 * @attr name com.lannevia.activitys:bb_type
		 */
		public static final int BootstrapButton_bb_type = 4;
		/**
		 * Attributes that can be used with a BootstrapCircleThumbnail.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #BootstrapCircleThumbnail_android_text android:text}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapCircleThumbnail_bct_image com.lannevia.activitys:bct_image}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapCircleThumbnail_bct_size com.lannevia.activitys:bct_size}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapCircleThumbnail_bct_minimal com.lannevia.activitys:bct_minimal}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #BootstrapCircleThumbnail_android_text
		 * @see #BootstrapCircleThumbnail_bct_image
		 * @see #BootstrapCircleThumbnail_bct_minimal
		 * @see #BootstrapCircleThumbnail_bct_size
		 */
		public static final int[] BootstrapCircleThumbnail = { 0x0101014f, 0x7f010022, 0x7f010023, 0x7f010024 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#text} attribute's value can be found in the
		 * {@link #BootstrapCircleThumbnail} array.
		 * 
		 * @attr name android:text
		 */
		public static final int BootstrapCircleThumbnail_android_text = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bct_image</code> attribute's value can be found in the
		 * {@link #BootstrapCircleThumbnail} array.
		 * 
		 * @attr name com.lannevia.activitys:bct_image
		 */
		public static final int BootstrapCircleThumbnail_bct_image = 1;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bct_minimal</code> attribute's value can be found in the
		 * {@link #BootstrapCircleThumbnail} array.
		 * 
		 * @attr name com.lannevia.activitys:bct_minimal
		 */
		public static final int BootstrapCircleThumbnail_bct_minimal = 3;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bct_size</code> attribute's value can be found in the
		 * {@link #BootstrapCircleThumbnail} array.
		 * 
		 * @attr name com.lannevia.activitys:bct_size
		 */
		public static final int BootstrapCircleThumbnail_bct_size = 2;
		/**
		 * Attributes that can be used with a BootstrapEditText.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #BootstrapEditText_android_enabled android:enabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapEditText_android_textSize android:textSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapEditText_android_text android:text}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapEditText_android_hint android:hint}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapEditText_be_roundedCorners com.lannevia.activitys:be_roundedCorners}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapEditText_be_state com.lannevia.activitys:be_state}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #BootstrapEditText_android_enabled
		 * @see #BootstrapEditText_android_hint
		 * @see #BootstrapEditText_android_text
		 * @see #BootstrapEditText_android_textSize
		 * @see #BootstrapEditText_be_roundedCorners
		 * @see #BootstrapEditText_be_state
		 */
		public static final int[] BootstrapEditText = { 0x0101000e, 0x01010095, 0x0101014f, 0x01010150, 0x7f01001b,
				0x7f01001c };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#enabled} attribute's value can be found in the
		 * {@link #BootstrapEditText} array.
		 * 
		 * @attr name android:enabled
		 */
		public static final int BootstrapEditText_android_enabled = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#hint} attribute's value can be found in the
		 * {@link #BootstrapEditText} array.
		 * 
		 * @attr name android:hint
		 */
		public static final int BootstrapEditText_android_hint = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#text} attribute's value can be found in the
		 * {@link #BootstrapEditText} array.
		 * 
		 * @attr name android:text
		 */
		public static final int BootstrapEditText_android_text = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#textSize} attribute's value can be found in the
		 * {@link #BootstrapEditText} array.
		 * 
		 * @attr name android:textSize
		 */
		public static final int BootstrapEditText_android_textSize = 1;
		/**
		 * <p>
		 * This symbol is the offset where the <code>be_roundedCorners</code> attribute's value can be found in the
		 * {@link #BootstrapEditText} array.
		 * 
		 * @attr name com.lannevia.activitys:be_roundedCorners
		 */
		public static final int BootstrapEditText_be_roundedCorners = 4;
		/**
		 * <p>
		 * This symbol is the offset where the <code>be_state</code> attribute's value can be found in the
		 * {@link #BootstrapEditText} array.
		 * 
		 * @attr name com.lannevia.activitys:be_state
		 */
		public static final int BootstrapEditText_be_state = 5;
		/**
		 * Attributes that can be used with a BootstrapThumbnail.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #BootstrapThumbnail_android_text android:text}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapThumbnail_bt_roundedCorners com.lannevia.activitys:bt_roundedCorners}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapThumbnail_bt_image com.lannevia.activitys:bt_image}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapThumbnail_bt_width com.lannevia.activitys:bt_width}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapThumbnail_bt_height com.lannevia.activitys:bt_height}</code></td><td></td></tr>
		 * <tr><td><code>{@link #BootstrapThumbnail_bt_inside_padding com.lannevia.activitys:bt_inside_padding}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #BootstrapThumbnail_android_text
		 * @see #BootstrapThumbnail_bt_height
		 * @see #BootstrapThumbnail_bt_image
		 * @see #BootstrapThumbnail_bt_inside_padding
		 * @see #BootstrapThumbnail_bt_roundedCorners
		 * @see #BootstrapThumbnail_bt_width
		 */
		public static final int[] BootstrapThumbnail = { 0x0101014f, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
				0x7f010021 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#text} attribute's value can be found in the
		 * {@link #BootstrapThumbnail} array.
		 * 
		 * @attr name android:text
		 */
		public static final int BootstrapThumbnail_android_text = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bt_height</code> attribute's value can be found in the
		 * {@link #BootstrapThumbnail} array.
		 * 
		 * @attr name com.lannevia.activitys:bt_height
		 */
		public static final int BootstrapThumbnail_bt_height = 4;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bt_image</code> attribute's value can be found in the
		 * {@link #BootstrapThumbnail} array.
		 * 
		 * @attr name com.lannevia.activitys:bt_image
		 */
		public static final int BootstrapThumbnail_bt_image = 2;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bt_inside_padding</code> attribute's value can be found in the
		 * {@link #BootstrapThumbnail} array.
		 * 
		 * @attr name com.lannevia.activitys:bt_inside_padding
		 */
		public static final int BootstrapThumbnail_bt_inside_padding = 5;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bt_roundedCorners</code> attribute's value can be found in the
		 * {@link #BootstrapThumbnail} array.
		 * 
		 * @attr name com.lannevia.activitys:bt_roundedCorners
		 */
		public static final int BootstrapThumbnail_bt_roundedCorners = 1;
		/**
		 * <p>
		 * This symbol is the offset where the <code>bt_width</code> attribute's value can be found in the
		 * {@link #BootstrapThumbnail} array.
		 * 
		 * @attr name com.lannevia.activitys:bt_width
		 */
		public static final int BootstrapThumbnail_bt_width = 3;
		/**
		 * Attributes that can be used with a CirclePageIndicator.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #CirclePageIndicator_android_orientation android:orientation}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_android_background android:background}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_centered_ com.lannevia.activitys:centered_}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_strokeWidth_ com.lannevia.activitys:strokeWidth_}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_fillColor com.lannevia.activitys:fillColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_pageColor com.lannevia.activitys:pageColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_radius_ com.lannevia.activitys:radius_}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_snap com.lannevia.activitys:snap}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_strokeColor com.lannevia.activitys:strokeColor}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #CirclePageIndicator_android_background
		 * @see #CirclePageIndicator_android_orientation
		 * @see #CirclePageIndicator_centered_
		 * @see #CirclePageIndicator_fillColor
		 * @see #CirclePageIndicator_pageColor
		 * @see #CirclePageIndicator_radius_
		 * @see #CirclePageIndicator_snap
		 * @see #CirclePageIndicator_strokeColor
		 * @see #CirclePageIndicator_strokeWidth_
		 */
		public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f01003a, 0x7f01003c, 0x7f01003e,
				0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#background} attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name android:background
		 */
		public static final int CirclePageIndicator_android_background = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#orientation} attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name android:orientation
		 */
		public static final int CirclePageIndicator_android_orientation = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>centered_</code> attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:centered_
		 */
		public static final int CirclePageIndicator_centered_ = 2;
		/**
		 * <p>
		 * This symbol is the offset where the <code>fillColor</code> attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:fillColor
		 */
		public static final int CirclePageIndicator_fillColor = 4;
		/**
		 * <p>
		 * This symbol is the offset where the <code>pageColor</code> attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:pageColor
		 */
		public static final int CirclePageIndicator_pageColor = 5;
		/**
		 * <p>
		 * This symbol is the offset where the <code>radius_</code> attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:radius_
		 */
		public static final int CirclePageIndicator_radius_ = 6;
		/**
		 * <p>
		 * This symbol is the offset where the <code>snap</code> attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:snap
		 */
		public static final int CirclePageIndicator_snap = 7;
		/**
		 * <p>
		 * This symbol is the offset where the <code>strokeColor</code> attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:strokeColor
		 */
		public static final int CirclePageIndicator_strokeColor = 8;
		/**
		 * <p>
		 * This symbol is the offset where the <code>strokeWidth_</code> attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:strokeWidth_
		 */
		public static final int CirclePageIndicator_strokeWidth_ = 3;
		/**
		 * Attributes that can be used with a CoverFrameLayout.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #CoverFrameLayout_coverView com.lannevia.activitys:coverView}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CoverFrameLayout_triggerView com.lannevia.activitys:triggerView}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CoverFrameLayout_triggerLimit com.lannevia.activitys:triggerLimit}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #CoverFrameLayout_coverView
		 * @see #CoverFrameLayout_triggerLimit
		 * @see #CoverFrameLayout_triggerView
		 */
		public static final int[] CoverFrameLayout = { 0x7f010031, 0x7f010032, 0x7f010033 };
		/**
		 * <p>
		 * This symbol is the offset where the <code>coverView</code> attribute's value can be found in the
		 * {@link #CoverFrameLayout} array.
		 * 
		 * @attr name com.lannevia.activitys:coverView
		 */
		public static final int CoverFrameLayout_coverView = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>triggerLimit</code> attribute's value can be found in the
		 * {@link #CoverFrameLayout} array.
		 * 
		 * @attr name com.lannevia.activitys:triggerLimit
		 */
		public static final int CoverFrameLayout_triggerLimit = 2;
		/**
		 * <p>
		 * This symbol is the offset where the <code>triggerView</code> attribute's value can be found in the
		 * {@link #CoverFrameLayout} array.
		 * 
		 * @attr name com.lannevia.activitys:triggerView
		 */
		public static final int CoverFrameLayout_triggerView = 1;
		public static final int[] FontAwesomeText = { 0x01010095, 0x01010098, 0x7f01001a };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#textColor} attribute's value can be found in the
		 * {@link #FontAwesomeText} array.
		 * 
		 * @attr name android:textColor
		 */
		public static final int FontAwesomeText_android_textColor = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#textSize} attribute's value can be found in the
		 * {@link #FontAwesomeText} array.
		 * 
		 * @attr name android:textSize
		 */
		public static final int FontAwesomeText_android_textSize = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>fa_icon</code> attribute's value can be found in the
		 * {@link #FontAwesomeText} array.
		 * 
		 * @attr name com.lannevia.activitys:fa_icon
		 */
		public static final int FontAwesomeText_fa_icon = 2;

		public static final int[] LinePageIndicator = { 0x010100d4, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
				0x7f010043, 0x7f010044 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#background} attribute's value can be found in the
		 * {@link #LinePageIndicator} array.
		 * 
		 * @attr name android:background
		 */
		public static final int LinePageIndicator_android_background = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>centered_</code> attribute's value can be found in the
		 * {@link #LinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:centered_
		 */
		public static final int LinePageIndicator_centered_ = 1;
		/**
		 * <p>
		 * This symbol is the offset where the <code>gapWidth</code> attribute's value can be found in the
		 * {@link #LinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:gapWidth
		 */
		public static final int LinePageIndicator_gapWidth = 6;
		/**
		 * <p>
		 * This symbol is the offset where the <code>lineWidth</code> attribute's value can be found in the
		 * {@link #LinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:lineWidth
		 */
		public static final int LinePageIndicator_lineWidth = 5;
		/**
		 * <p>
		 * This symbol is the offset where the <code>selectedColor_</code> attribute's value can be found in the
		 * {@link #LinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:selectedColor_
		 */
		public static final int LinePageIndicator_selectedColor_ = 2;
		/**
		 * <p>
		 * This symbol is the offset where the <code>strokeWidth_</code> attribute's value can be found in the
		 * {@link #LinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:strokeWidth_
		 */
		public static final int LinePageIndicator_strokeWidth_ = 3;
		/**
		 * <p>
		 * This symbol is the offset where the <code>unselectedColor_</code> attribute's value can be found in the
		 * {@link #LinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:unselectedColor_
		 */
		public static final int LinePageIndicator_unselectedColor_ = 4;
		/**
		 * Attributes that can be used with a PullLayout.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #PullLayout_pull_limit com.lannevia.activitys:pull_limit}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullLayout_support_over com.lannevia.activitys:support_over}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullLayout_hold_adjust_type com.lannevia.activitys:hold_adjust_type}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #PullLayout_hold_adjust_type
		 * @see #PullLayout_pull_limit
		 * @see #PullLayout_support_over
		 */
		public static final int[] PullLayout = { 0x7f010029, 0x7f01002a, 0x7f01002b };
		/**
		 * <p>
		 * This symbol is the offset where the <code>hold_adjust_type</code> attribute's value can be found in the
		 * {@link #PullLayout} array.
		 * 
		 * @attr name com.lannevia.activitys:hold_adjust_type
		 */
		public static final int PullLayout_hold_adjust_type = 2;
		/**
		 * <p>
		 * This symbol is the offset where the <code>pull_limit</code> attribute's value can be found in the
		 * {@link #PullLayout} array.
		 * 
		 * @attr name com.lannevia.activitys:pull_limit
		 */
		public static final int PullLayout_pull_limit = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>support_over</code> attribute's value can be found in the
		 * {@link #PullLayout} array.
		 * 
		 * @attr name com.lannevia.activitys:support_over
		 */
		public static final int PullLayout_support_over = 1;
		/**
		 * Attributes that can be used with a PullToRefresh.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.lannevia.activitys:ptrRefreshableViewBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.lannevia.activitys:ptrHeaderBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.lannevia.activitys:ptrHeaderTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.lannevia.activitys:ptrHeaderSubTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrMode com.lannevia.activitys:ptrMode}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.lannevia.activitys:ptrShowIndicator}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawable com.lannevia.activitys:ptrDrawable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.lannevia.activitys:ptrDrawableStart}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.lannevia.activitys:ptrDrawableEnd}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.lannevia.activitys:ptrOverScroll}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.lannevia.activitys:ptrHeaderTextAppearance}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.lannevia.activitys:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.lannevia.activitys:ptrAnimationStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.lannevia.activitys:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.lannevia.activitys:ptrListViewExtrasEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.lannevia.activitys:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.lannevia.activitys:ptrAdapterViewBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.lannevia.activitys:ptrDrawableTop}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.lannevia.activitys:ptrDrawableBottom}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #PullToRefresh_ptrAdapterViewBackground
		 * @see #PullToRefresh_ptrAnimationStyle
		 * @see #PullToRefresh_ptrDrawable
		 * @see #PullToRefresh_ptrDrawableBottom
		 * @see #PullToRefresh_ptrDrawableEnd
		 * @see #PullToRefresh_ptrDrawableStart
		 * @see #PullToRefresh_ptrDrawableTop
		 * @see #PullToRefresh_ptrHeaderBackground
		 * @see #PullToRefresh_ptrHeaderSubTextColor
		 * @see #PullToRefresh_ptrHeaderTextAppearance
		 * @see #PullToRefresh_ptrHeaderTextColor
		 * @see #PullToRefresh_ptrListViewExtrasEnabled
		 * @see #PullToRefresh_ptrMode
		 * @see #PullToRefresh_ptrOverScroll
		 * @see #PullToRefresh_ptrRefreshableViewBackground
		 * @see #PullToRefresh_ptrRotateDrawableWhilePulling
		 * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
		 * @see #PullToRefresh_ptrShowIndicator
		 * @see #PullToRefresh_ptrSubHeaderTextAppearance
		 */
		public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrAdapterViewBackground</code> attribute's value can be found in
		 * the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrAdapterViewBackground
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrAnimationStyle</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrAnimationStyle
		 */
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrDrawable</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrDrawable
		 */
		public static final int PullToRefresh_ptrDrawable = 6;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrDrawableBottom</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrDrawableBottom
		 */
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrDrawableEnd</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrDrawableEnd
		 */
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrDrawableStart</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrDrawableStart
		 */
		public static final int PullToRefresh_ptrDrawableStart = 7;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrDrawableTop</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrDrawableTop
		 */
		public static final int PullToRefresh_ptrDrawableTop = 17;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrHeaderBackground</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrHeaderBackground
		 */
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrHeaderSubTextColor</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrHeaderSubTextColor
		 */
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrHeaderTextAppearance</code> attribute's value can be found in
		 * the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrHeaderTextColor</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrHeaderTextColor
		 */
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrListViewExtrasEnabled</code> attribute's value can be found in
		 * the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrListViewExtrasEnabled
		 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrMode</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrMode
		 */
		public static final int PullToRefresh_ptrMode = 4;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrOverScroll</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrOverScroll
		 */
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrRefreshableViewBackground</code> attribute's value can be found
		 * in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrRefreshableViewBackground
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrRotateDrawableWhilePulling</code> attribute's value can be found
		 * in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrRotateDrawableWhilePulling
		 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrScrollingWhileRefreshingEnabled</code> attribute's value can be
		 * found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrScrollingWhileRefreshingEnabled
		 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrShowIndicator</code> attribute's value can be found in the
		 * {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrShowIndicator
		 */
		public static final int PullToRefresh_ptrShowIndicator = 5;
		/**
		 * <p>
		 * This symbol is the offset where the <code>ptrSubHeaderTextAppearance</code> attribute's value can be found in
		 * the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.lannevia.activitys:ptrSubHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/**
		 * Attributes that can be used with a SlipButton.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #SlipButton_slipButtonBG com.lannevia.activitys:slipButtonBG}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SlipButton_slipButtonOff com.lannevia.activitys:slipButtonOff}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SlipButton_slipButtonOn com.lannevia.activitys:slipButtonOn}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #SlipButton_slipButtonBG
		 * @see #SlipButton_slipButtonOff
		 * @see #SlipButton_slipButtonOn
		 */
		public static final int[] SlipButton = { 0x7f01002e, 0x7f01002f, 0x7f010030 };
		/**
		 * <p>
		 * This symbol is the offset where the <code>slipButtonBG</code> attribute's value can be found in the
		 * {@link #SlipButton} array.
		 * 
		 * @attr name com.lannevia.activitys:slipButtonBG
		 */
		public static final int SlipButton_slipButtonBG = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>slipButtonOff</code> attribute's value can be found in the
		 * {@link #SlipButton} array.
		 * 
		 * @attr name com.lannevia.activitys:slipButtonOff
		 */
		public static final int SlipButton_slipButtonOff = 1;
		/**
		 * <p>
		 * This symbol is the offset where the <code>slipButtonOn</code> attribute's value can be found in the
		 * {@link #SlipButton} array.
		 * 
		 * @attr name com.lannevia.activitys:slipButtonOn
		 */
		public static final int SlipButton_slipButtonOn = 2;
		/**
		 * Attributes that can be used with a SwitchGroup.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #SwitchGroup_orientation com.lannevia.activitys:orientation}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SwitchGroup_pinned_view com.lannevia.activitys:pinned_view}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SwitchGroup_pinned_item com.lannevia.activitys:pinned_item}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SwitchGroup_pinned_item_array com.lannevia.activitys:pinned_item_array}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #SwitchGroup_orientation
		 * @see #SwitchGroup_pinned_item
		 * @see #SwitchGroup_pinned_item_array
		 * @see #SwitchGroup_pinned_view
		 */
		public static final int[] SwitchGroup = { 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028 };
		/**
		 * <p>
		 * This symbol is the offset where the <code>orientation</code> attribute's value can be found in the
		 * {@link #SwitchGroup} array.
		 * 
		 * @attr name com.lannevia.activitys:orientation
		 */
		public static final int SwitchGroup_orientation = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>pinned_item</code> attribute's value can be found in the
		 * {@link #SwitchGroup} array.
		 * 
		 * @attr name com.lannevia.activitys:pinned_item
		 */
		public static final int SwitchGroup_pinned_item = 2;
		/**
		 * <p>
		 * This symbol is the offset where the <code>pinned_item_array</code> attribute's value can be found in the
		 * {@link #SwitchGroup} array.
		 * 
		 * @attr name com.lannevia.activitys:pinned_item_array
		 */
		public static final int SwitchGroup_pinned_item_array = 3;
		/**
		 * <p>
		 * This symbol is the offset where the <code>pinned_view</code> attribute's value can be found in the
		 * {@link #SwitchGroup} array.
		 * 
		 * @attr name com.lannevia.activitys:pinned_view
		 */
		public static final int SwitchGroup_pinned_view = 1;
		/**
		 * Attributes that can be used with a TitlePageIndicator.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #TitlePageIndicator_android_textSize android:textSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_android_textColor android:textColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_android_background android:background}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_selectedColor_ com.lannevia.activitys:selectedColor_}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_clipPadding com.lannevia.activitys:clipPadding}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_footerColor com.lannevia.activitys:footerColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_footerLineHeight com.lannevia.activitys:footerLineHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_footerIndicatorStyle com.lannevia.activitys:footerIndicatorStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_footerIndicatorHeight com.lannevia.activitys:footerIndicatorHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_footerIndicatorUnderlinePadding com.lannevia.activitys:footerIndicatorUnderlinePadding}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_footerPadding com.lannevia.activitys:footerPadding}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_linePosition com.lannevia.activitys:linePosition}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_selectedBold com.lannevia.activitys:selectedBold}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_titlePadding com.lannevia.activitys:titlePadding}</code></td><td></td></tr>
		 * <tr><td><code>{@link #TitlePageIndicator_topPadding com.lannevia.activitys:topPadding}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #TitlePageIndicator_android_background
		 * @see #TitlePageIndicator_android_textColor
		 * @see #TitlePageIndicator_android_textSize
		 * @see #TitlePageIndicator_clipPadding
		 * @see #TitlePageIndicator_footerColor
		 * @see #TitlePageIndicator_footerIndicatorHeight
		 * @see #TitlePageIndicator_footerIndicatorStyle
		 * @see #TitlePageIndicator_footerIndicatorUnderlinePadding
		 * @see #TitlePageIndicator_footerLineHeight
		 * @see #TitlePageIndicator_footerPadding
		 * @see #TitlePageIndicator_linePosition
		 * @see #TitlePageIndicator_selectedBold
		 * @see #TitlePageIndicator_selectedColor_
		 * @see #TitlePageIndicator_titlePadding
		 * @see #TitlePageIndicator_topPadding
		 */
		public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098, 0x010100d4, 0x7f01003b, 0x7f010045,
				0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
				0x7f01004e, 0x7f01004f };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#background} attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name android:background
		 */
		public static final int TitlePageIndicator_android_background = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link android.R.attr#textColor}
		 * attribute's value can be found in the {@link #TitlePageIndicator} array.
		 * 
		 * @attr name android:textColor
		 */
		public static final int TitlePageIndicator_android_textColor = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link android.R.attr#textSize}
		 * attribute's value can be found in the {@link #TitlePageIndicator} array.
		 * 
		 * @attr name android:textSize
		 */
		public static final int TitlePageIndicator_android_textSize = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>clipPadding</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:clipPadding
		 */
		public static final int TitlePageIndicator_clipPadding = 4;
		/**
		 * <p>
		 * This symbol is the offset where the <code>footerColor</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:footerColor
		 */
		public static final int TitlePageIndicator_footerColor = 5;
		/**
		 * <p>
		 * This symbol is the offset where the <code>footerIndicatorHeight</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:footerIndicatorHeight
		 */
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		/**
		 * <p>
		 * This symbol is the offset where the <code>footerIndicatorStyle</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:footerIndicatorStyle
		 */
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		/**
		 * <p>
		 * This symbol is the offset where the <code>footerIndicatorUnderlinePadding</code> attribute's value can be
		 * found in the {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:footerIndicatorUnderlinePadding
		 */
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		/**
		 * <p>
		 * This symbol is the offset where the <code>footerLineHeight</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:footerLineHeight
		 */
		public static final int TitlePageIndicator_footerLineHeight = 6;
		/**
		 * <p>
		 * This symbol is the offset where the <code>footerPadding</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:footerPadding
		 */
		public static final int TitlePageIndicator_footerPadding = 10;
		/**
		 * <p>
		 * This symbol is the offset where the <code>linePosition</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:linePosition
		 */
		public static final int TitlePageIndicator_linePosition = 11;
		/**
		 * <p>
		 * This symbol is the offset where the <code>selectedBold</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:selectedBold
		 */
		public static final int TitlePageIndicator_selectedBold = 12;
		/**
		 * <p>
		 * This symbol is the offset where the <code>selectedColor_</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:selectedColor_
		 */
		public static final int TitlePageIndicator_selectedColor_ = 3;
		/**
		 * <p>
		 * This symbol is the offset where the <code>titlePadding</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:titlePadding
		 */
		public static final int TitlePageIndicator_titlePadding = 13;
		/**
		 * <p>
		 * This symbol is the offset where the <code>topPadding</code> attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:topPadding
		 */
		public static final int TitlePageIndicator_topPadding = 14;
		/**
		 * Attributes that can be used with a UnderlinePageIndicator.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #UnderlinePageIndicator_android_background android:background}</code></td><td></td></tr>
		 * <tr><td><code>{@link #UnderlinePageIndicator_selectedColor_ com.lannevia.activitys:selectedColor_}</code></td><td></td></tr>
		 * <tr><td><code>{@link #UnderlinePageIndicator_fades com.lannevia.activitys:fades}</code></td><td></td></tr>
		 * <tr><td><code>{@link #UnderlinePageIndicator_fadeDelay com.lannevia.activitys:fadeDelay}</code></td><td></td></tr>
		 * <tr><td><code>{@link #UnderlinePageIndicator_fadeLength com.lannevia.activitys:fadeLength}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #UnderlinePageIndicator_android_background
		 * @see #UnderlinePageIndicator_fadeDelay
		 * @see #UnderlinePageIndicator_fadeLength
		 * @see #UnderlinePageIndicator_fades
		 * @see #UnderlinePageIndicator_selectedColor_
		 */
		public static final int[] UnderlinePageIndicator = { 0x010100d4, 0x7f01003b, 0x7f010050, 0x7f010051, 0x7f010052 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#background} attribute's value can be found in the
		 * {@link #UnderlinePageIndicator} array.
		 * 
		 * @attr name android:background
		 */
		public static final int UnderlinePageIndicator_android_background = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>fadeDelay</code> attribute's value can be found in the
		 * {@link #UnderlinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:fadeDelay
		 */
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		/**
		 * <p>
		 * This symbol is the offset where the <code>fadeLength</code> attribute's value can be found in the
		 * {@link #UnderlinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:fadeLength
		 */
		public static final int UnderlinePageIndicator_fadeLength = 4;
		/**
		 * <p>
		 * This symbol is the offset where the <code>fades</code> attribute's value can be found in the
		 * {@link #UnderlinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:fades
		 */
		public static final int UnderlinePageIndicator_fades = 2;
		/**
		 * <p>
		 * This symbol is the offset where the <code>selectedColor_</code> attribute's value can be found in the
		 * {@link #UnderlinePageIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:selectedColor_
		 */
		public static final int UnderlinePageIndicator_selectedColor_ = 1;
		/**
		 * Attributes that can be used with a ViewPagerIndicator.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * 
		 * <table>
		 * <th>Attribute</th><th>Description</th>
		 * <tr><td><code>{@link #ViewPagerIndicator_vpiCirclePageIndicatorStyle com.lannevia.activitys:vpiCirclePageIndicatorStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ViewPagerIndicator_vpiIconPageIndicatorStyle com.lannevia.activitys:vpiIconPageIndicatorStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ViewPagerIndicator_vpiLinePageIndicatorStyle com.lannevia.activitys:vpiLinePageIndicatorStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ViewPagerIndicator_vpiTitlePageIndicatorStyle com.lannevia.activitys:vpiTitlePageIndicatorStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ViewPagerIndicator_vpiTabPageIndicatorStyle com.lannevia.activitys:vpiTabPageIndicatorStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle com.lannevia.activitys:vpiUnderlinePageIndicatorStyle}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
		 */
		public static final int[] ViewPagerIndicator = { 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
				0x7f010039 };
		/**
		 * <p>
		 * This symbol is the offset where the <code>vpiCirclePageIndicatorStyle</code> attribute's value can be found
		 * in the {@link #ViewPagerIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:vpiCirclePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		/**
		 * <p>
		 * This symbol is the offset where the <code>vpiIconPageIndicatorStyle</code> attribute's value can be found in
		 * the {@link #ViewPagerIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:vpiIconPageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		/**
		 * <p>
		 * This symbol is the offset where the <code>vpiLinePageIndicatorStyle</code> attribute's value can be found in
		 * the {@link #ViewPagerIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:vpiLinePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		/**
		 * <p>
		 * This symbol is the offset where the <code>vpiTabPageIndicatorStyle</code> attribute's value can be found in
		 * the {@link #ViewPagerIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:vpiTabPageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		/**
		 * <p>
		 * This symbol is the offset where the <code>vpiTitlePageIndicatorStyle</code> attribute's value can be found in
		 * the {@link #ViewPagerIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:vpiTitlePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		/**
		 * <p>
		 * This symbol is the offset where the <code>vpiUnderlinePageIndicatorStyle</code> attribute's value can be
		 * found in the {@link #ViewPagerIndicator} array.
		 * 
		 * @attr name com.lannevia.activitys:vpiUnderlinePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	}
}
