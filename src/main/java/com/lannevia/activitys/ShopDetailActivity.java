/*
 * Shows a shop's detail page: a header view with the shop's profile sits above a pull-refresh list
 * of the shop's comments. onCreate builds the header and list. initView then starts one
 * ShopDetailsAsyncTask, keyed by the logged-in user id or a not-logged-in id, and calls
 * loadNetWork(1) for the first comment page; the callbacks onShopDetails and shopComment fill the
 * header and the adapter. The bean passed to onShopDetails is kept in mShopDetailBean, and the
 * phone, collect and chat handlers read it; they act only once it holds data. Collect taps run
 * CollectAddAsyncTask or CollectDeleteAsyncTask depending on the atten flag, while actions that
 * need a login show a hint dialog whose request code onActivityResult resumes.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.adapters.CommodityCommentListAdapter;
import com.lannevia.beans.BusinessTime;
import com.lannevia.beans.CommodityCommentListBean;
import com.lannevia.beans.GoodsListDatasPhoneBean;
import com.lannevia.beans.ShopDetailBean;
import com.lannevia.beans.ShopDetailDataBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.CollectAddHttpService;
import com.lannevia.service.CollectDeleteHttpService;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.ShopCommentAsyncTask;
import com.lannevia.task.ShopCommentAsyncTask.OnShopCommentListener;
import com.lannevia.task.ShopDetailsAsyncTask;
import com.lannevia.task.ShopDetailsAsyncTask.OnShopDetailsListener;
import com.lannevia.utils.Constance;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.lannevia.utils.HintLoginDialogUtils;
import com.lannevia.utils.MD5Utils;
import com.lannevia.utils.RatingBarUtil;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.PullRefreshListView;
import com.lannevia.views.PullRefreshListView.PullRefreshListener;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Suppresses lint's API-level warnings for every member of this class.
 */
@SuppressLint("NewApi")
public class ShopDetailActivity extends BaseActivity implements
        OnClickListener, OnShopDetailsListener, PullRefreshListener,
        OnShopCommentListener {

    /**
     * Request code for WriteCommentActivity; when that screen returns RESULT_OK, onActivityResult
     * reloads comment page 1 so the new comment appears.
     */
    private static final int WRITECOMMENT = 1;
    int pagerIndex = 93;

    /**
     * The three hint-login codes are passed to HintLoginDialogUtils.loginDialog; onActivityResult
     * has branches for the chat and collect codes, and the comment code has no branch there.
     */
    private static final int CHITCHAT_HINT_LOGIN = 2;// 聊天
    private static final int COMMENT_HINT_LOGIN = 3;// 点评
    private static final int COLLECT_HINT_LOGIN = 4;// 收藏
    private final static int FLING_MIN_DISTANCE = 120;
    private final static int FLING_MIN_VELOCITY = 300;// 移动最小速度

    private String goodsId;
    /**
     * Rebuilt on every dialog_phone call; the dial listeners dismiss whichever dialog this field
     * holds at click time.
     */
    private AlertDialog mPhoneDialog;
    // 店铺详情
    private ShopDetailsAsyncTask shopDetailsAsyncTask;
    // 评论
    private PullRefreshListView mListView;
    /**
     * Its getData() list is the list shopComment clears on page 1 and appends each loaded page to.
     */
    private CommodityCommentListAdapter mAdapter;
    /**
     * Non-null while a comment request is in flight; loadNetWork ignores calls while it is set and
     * shopComment clears it, so at most one comment request runs at a time.
     */
    private ShopCommentAsyncTask shopCommentTask;

    /**
     * Read from the "shopIds" extra in initView and reused by the comment task, the write-comment
     * intent and both collect tasks.
     */
    private String mShopId;
    /**
     * Null until onShopDetails runs, and assigned there even when the result is null or reports an
     * error, so readers check getData() before indexing 0.
     */
    private ShopDetailBean mShopDetailBean = null;

    /**
     * Last comment page that loaded with res 0; onLoadMore requests mPage + 1, so after pages 1
     * and 2 the next request is page 3.
     */
    private int mPage = 1;
    private AlertDialog myHintLoginDialog;

    // 判断是否从登录界面过来
    private boolean isClickCollect = false;

    /**
     * Created in initView; the write-comment branch of onClick replaces it with a fresh instance.
     */
    private LoginManager lm;

    // 收藏
    private int isCollectFlag;// 当前收藏状态
    /**
     * Seeded from getAttnum in initData, then adjusted locally by one after each successful add or
     * delete; it is not fetched again.
     */
    private int mCollectNum;// 收藏的数量

    /**
     * Records button actions as page id, button id, page URL and content constant; it is created
     * in onCreate after initView, before any click can reach a handler.
     */
    private DrivServerTheme drivs;
    /**
     * Used only by onStop to report the store-detail page URL.
     */
    private DrivServerUpdata drivupda;

    // 头部
    private ImageView mCollectNumImageView;
    private TextView mCollectNumTextview;
    private TextView mShopNameTextview;
    private TextView mShopDetailsAddressTextview;
    private TextView mSendOutUpTextview;
    private ImageView ShopDetailsLogoImageview;
    private RatingBar mRatingbar;
    private TextView mPhoneTextView;
    private TextView mCollectTextView;
    private TextView mShopAdTextview;
    private TextView businessWeek;
    private TextView businessDay;
    private LinearLayout sendServiceLayout;
    private TextView commentNumberText;
    /**
     * Inflated without a parent and added as the list header, so the shop profile scrolls together
     * with the comments.
     */
    private View headView;

    /**
     * Builds the launch intent with the "shopIds" extra that initView reads; initView's
     * no-argument getIntent() call resolves to the inherited Activity method, not to this
     * overload.
     */
    public static Intent getIntent(Context context, String shopId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shopIds", shopId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before initView because the tasks initView starts report back into the
        // list, adapter and header views that init creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        init();
        initView();

        drivs=new DrivServerTheme(this);
        drivupda=new DrivServerUpdata(this);

    }

    /**
     * Inflates the header, looks up its widgets, and attaches the header and adapter to the
     * comment list.
     */
    public void init() {
        headView = LayoutInflater.from(this).inflate(
                R.layout.activity_shop_details_head, null);
        mCollectNumImageView = (ImageView) headView
                .findViewById(R.id.collect_num_imageView);
        mCollectTextView = (TextView) headView
                .findViewById(R.id.collect_textView);
        mShopAdTextview = (TextView) headView
                .findViewById(R.id.shop_introduction_textview);
        mShopNameTextview = (TextView) headView
                .findViewById(R.id.shop_name_textview);
        mCollectNumTextview = (TextView) headView
                .findViewById(R.id.collect_num_textview);
        mShopDetailsAddressTextview = (TextView) headView
                .findViewById(R.id.shop_details_address);
        ShopDetailsLogoImageview = (ImageView) headView
                .findViewById(R.id.shop_details_logo_imageview);
        // 发送方式
        mSendOutUpTextview = (TextView) headView
                .findViewById(R.id.Send_out_up_textview);
        // 电话
        mPhoneTextView = (TextView) headView.findViewById(R.id.phone_textView);
        // 等级
        mRatingbar = (RatingBar) headView.findViewById(R.id.shop_details_ratingbar);

        businessWeek = (TextView) headView.findViewById(R.id.shop_open_time_week);
        businessDay = (TextView) headView.findViewById(R.id.shop_open_time_day);

        sendServiceLayout = (LinearLayout) headView.findViewById(R.id.send_service_layout);

        commentNumberText = (TextView) headView.findViewById(R.id.comment_number_text);

        mListView = (PullRefreshListView) findViewById(R.id.comment_list);
        // The header is added before setAdapter and before any comment page can arrive.
        mListView.addHeaderView(headView);
        mListView.setPullRefreshListener(this);
        mAdapter = new CommodityCommentListAdapter(this);
        mListView.setAdapter(mAdapter);
        // Load-more and refresh both start disabled; shopComment turns load-more on when a page
        // reports more pages remaining, and nothing in this class turns refresh back on.
        mListView.setCanLoadMore(false);
        mListView.setCanRefresh(false);

    }

    /**
     * Reads the shop id and starts the details request only when the id is present and no details
     * task is running; comment page 1 is requested regardless.
     */
    private void initView() {
        lm = new LoginManager(this);
        mShopId = getIntent().getStringExtra("shopIds");
        if (mShopId != null) {
            if (shopDetailsAsyncTask == null) {
                // Logged-in users send getLoginUserId. Otherwise the stored no-login id is sent,
                // and -1 means none is stored, in which case the UnRegistManager uid is used
                // instead.
                if (Constance.hasLogin(this)) {
                    shopDetailsAsyncTask = new ShopDetailsAsyncTask(
                            ShopDetailActivity.this, mShopId,
                            lm.getLoginUserId());
                } else {
                    String userId = "";
                    if (lm.getNoLoginUserId() == -1) {
                        UnRegistManager umanager = new UnRegistManager(
                                this);
                        userId = umanager.getUid();
                    } else {
                        userId = String.valueOf(lm.getNoLoginUserId());
                    }
                    // Integer.parseInt throws NumberFormatException if the chosen id string is not
                    // a plain integer.
                    shopDetailsAsyncTask = new ShopDetailsAsyncTask(
                            ShopDetailActivity.this, mShopId,
                            Integer.parseInt(userId));
                }
                // The listener is registered before execute so the finished result reaches
                // onShopDetails.
                shopDetailsAsyncTask
                        .setOnShopDetailsAsyncTask(ShopDetailActivity.this);
                shopDetailsAsyncTask.execute();

            }
        }

        loadNetWork(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the activity stops, including on the way to another screen, not only on
        // finish.
        drivupda.drivUpadta(DrivServerCustomID.PAGE_STOREDETAIL_URL);
    }

    /**
     * Fills the header from the first element of getData() only. When the data is null or empty,
     * it hides the phone and write-comment buttons and leaves the other header text at the
     * layout's defaults.
     */
    private void initData(ShopDetailBean mShopDetailBean) {
        if (mShopDetailBean.getData() != null
                && mShopDetailBean.getData().size() > 0) {
            System.out.println("------商铺信息------->" + mShopDetailBean);
            // atten 1 means collected (CollectAddAsyncTask sets 1 and the delete task sets 2), so
            // only that case switches to the filled icon and highlight colour; other values keep
            // the layout's look.
            if (mShopDetailBean.getData().get(0).getAtten() == 1) {
                mCollectNumImageView
                        .setImageResource(R.drawable.icon_product_details_collect);
                mCollectTextView.setTextColor(getResources().getColor(
                        R.color.essential_color));
                mCollectNumTextview.setTextColor(getResources().getColor(
                        R.color.essential_color));
            }

            // The logo loads asynchronously through the shared ImageLoader using the goodsList
            // display options.
            ImageLoader.getInstance().displayImage(
                    mShopDetailBean.getData().get(0).getLogo(),
                    ShopDetailsLogoImageview,
                    DisplayImageOptionsUtil.goodsList);
            mShopNameTextview.setText(mShopDetailBean.getData().get(0)
                    .getShopsname());
            if (mShopDetailBean.getData().get(0).getContent() != null) {
                // The introduction block shows only when the trimmed content is non-empty. Over
                // 100 characters it is cut to the first 100 plus "...", so a 150-character text
                // shows 100 characters and the ellipsis; shorter text is set untrimmed.
                if (mShopDetailBean.getData().get(0).getContent().trim().length() > 0) {
                    findViewById(R.id.shop_introduction_info).setVisibility(View.VISIBLE);
                    if (mShopDetailBean.getData().get(0).getContent().trim().length() > 100) {
                        mShopAdTextview.setText(mShopDetailBean.getData()
                                .get(0).getContent().trim().substring(0, 100) + "...");
                    } else {
                        mShopAdTextview.setText(mShopDetailBean.getData()
                                .get(0).getContent());
                    }
                } else {
                    findViewById(R.id.shop_introduction_info).setVisibility(View.GONE);
                }

            } else {
                findViewById(R.id.shop_introduction_info).setVisibility(View.GONE);
                mShopAdTextview.setText("");
            }


            // payline 1 shows the online-payment icon; any other value hides it.
            if (mShopDetailBean.getData().get(0).getPayline() == 1) {
                findViewById(R.id.icon_online_payment_imageview).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.icon_online_payment_imageview).setVisibility(View.GONE);
            }

            // activity is a comma-separated code list, and the coupon icon shows when any item
            // equals "1" exactly. "2,1,3" splits to ["2","1","3"] and matches at the second item,
            // while "11" or " 1" do not match because nothing is trimmed.
            boolean isJbq = false;
            String obj = mShopDetailBean.getData().get(0).getActivity();
            if (obj != null) {
                if (obj.contains(",")) {
                    String activityArray[] = obj.toString().split(",");

                    for (int q = 0; q < activityArray.length; q++) {
                        if (activityArray[q].equals("1")) {
                            isJbq = true;
                            break;

                        }
                    }

                } else if (obj.equals("1")) {
                    isJbq = true;
                }

            }
            if (isJbq) {
                findViewById(R.id.icon_quan_imageView).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.icon_quan_imageView).setVisibility(View.GONE);
            }

            // The phone text is replaced only when phone1 is non-empty; otherwise the layout's
            // text stays.
            if (mShopDetailBean.getData().get(0).getFixphone() != null && !TextUtils.isEmpty(mShopDetailBean.getData().get(0).getFixphone().getPhone1())) {
                String str = mShopDetailBean.getData().get(0).getFixphone().getPhone1();
                mPhoneTextView.setText(str == null ? "暂无" : str);
            }

            mRatingbar.setRating(RatingBarUtil.getLevel(mShopDetailBean.getData().get(0).getLevel()));
            mShopDetailsAddressTextview.setText(mShopDetailBean.getData().get(0).getAddress());
            // Stores the collect count in the field as well, so the collect tasks can adjust it
            // later without re-reading the bean.
            mCollectNum = mShopDetailBean.getData().get(0).getAttnum();
            mCollectNumTextview.setText(String.valueOf(mCollectNum));
            // For shops with is_send 1, the delivery row is made visible only when a minimum-order
            // price or a freight price is given. Its text joins up to three parts: minimum order,
            // delivery fee and optional distance.
            if (mShopDetailBean.getData().get(0).getIs_send() == 1) {
                if (!TextUtils.isEmpty(mShopDetailBean.getData().get(0).getFreight_price())
                        || !TextUtils.isEmpty(mShopDetailBean.getData().get(0).getSendprice())) {
                    sendServiceLayout.setVisibility(View.VISIBLE);
                }
                List<String> list = new ArrayList<String>();
                if (!TextUtils.isEmpty(mShopDetailBean.getData().get(0).getSendprice())) {
                    // Prices are parsed as doubles and cast to int, so "15.8" shows as 15; an
                    // empty price shows 0; a non-numeric price makes parseDouble throw
                    // NumberFormatException.
                    list.add(((int) Double.parseDouble(mShopDetailBean.getData().get(0).getSendprice())) + "元起送");
                }else{
                    list.add("0元起送");
                }
                if (!TextUtils.isEmpty(mShopDetailBean.getData().get(0).getFreight_price())) {
                    list.add(((int) Double.parseDouble(mShopDetailBean.getData().get(0).getFreight_price())) + "元配送费");
                }else{
                    list.add( "0元配送费");
                }
                if (!TextUtils.isEmpty(mShopDetailBean.getData().get(0).getSend_distance())) {
                    // With sendprice "20", no freight and distance "3km", the parts become
                    // "20元起送", "0元配送费" and "3km内送".
                    list.add(mShopDetailBean.getData().get(0).getSend_distance() + "内送");
                }
                StringBuffer buffer = new StringBuffer();
                // Appends a "/" after every part except the last, so three parts give "a/b/c" and
                // a single part gets no separator.
                for (int i = 0; i < list.size(); i++) {

                    buffer.append(list.get(i));
                    if (i != list.size() - 1) {
                        buffer.append("/");
                    }
                }
                mSendOutUpTextview.setText(buffer.toString());
            } else {
                sendServiceLayout.setVisibility(View.GONE);
            }
            // Each slot that has both a start and an end time is appended as "start - end" plus
            // two spaces, and incomplete slots are skipped. Slots 09:00–12:00 and 14:00–18:00 give
            // "09:00 - 12:00  14:00 - 18:00  "; with no slots the full-day default is shown.
            if (mShopDetailBean.getData().get(0).getBusiness_time() != null && mShopDetailBean.getData().get(0).getBusiness_time().size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < mShopDetailBean.getData().get(0).getBusiness_time().size(); i++) {
                    if (!TextUtils.isEmpty(mShopDetailBean.getData().get(0).getBusiness_time().get(i).getStart_time()) && !TextUtils.isEmpty(mShopDetailBean.getData().get(0).getBusiness_time().get(i).getEnd_time())) {
                        buffer.append(mShopDetailBean.getData().get(0).getBusiness_time().get(i).getStart_time()).append(" - ");
                        buffer.append(mShopDetailBean.getData().get(0).getBusiness_time().get(i).getEnd_time()).append("  ");
                    }

                }
                businessDay.setText(buffer.toString());
            } else {
                businessDay.setText("0：00 - 23：59");
            }

            // The weekly text is the last header step, so returning here after setting "every day"
            // skips nothing else.
            if (mShopDetailBean.getData().get(0).getOnlinetime() == null) {

                businessWeek.setText("每天");
                return;
            }
            String str = null;
            // contains() is tested but substring(5) always drops the first five characters, which
            // assumes the string starts with "week_". "week_1,2,3,4,5" leaves "1,2,3,4,5"; without
            // "week_", str stays null and the text becomes "every day".
            if (mShopDetailBean.getData().get(0).getOnlinetime().contains("week_")) {
                str = mShopDetailBean.getData().get(0).getOnlinetime().substring(5, mShopDetailBean.getData().get(0).getOnlinetime().length());
            }
            String weekStr[] = null;
            StringBuffer buffer = new StringBuffer();
            if (str != null) {
                // split never returns null. A remainder made only of commas, such as ",", yields
                // length 0 because trailing empty strings are dropped, and the method then returns
                // with the week text left unchanged.
                weekStr = str.split(",");
                if (weekStr == null || weekStr.length <= 0) {
                    return;
                }

                // 剩下的即为不营业的日子（0 为周日）
                HashSet<String> set = new HashSet<String>();
                // The set starts as the day codes "0" to "6". Each listed open day is removed, so
                // "1,2,3,4,5" leaves {"0","6"}, the closed days.
                for (int i = 0; i < 7; i++) {
                    set.add(String.valueOf(i));

                }

                for (int j = 0; j < weekStr.length; j++) {
                    if (set.contains(weekStr[j])) {
                        set.remove(weekStr[j]);

                    }

                }

                if (set.size() > 0) {
                    buffer.append("周");
                    int z = set.size();
                    // Runs once per closed day. Each pass removes the next remaining day in
                    // Monday-to-Saturday order with Sunday ("0") last, and adds "、" while days
                    // remain, so {"0","6"} renders as "周六、日不营业".
                    for (int k = 0; k < z; k++) {
                        if (set.contains("1")) {
                            buffer.append("一");
                            set.remove("1");
                        } else if (set.contains("2")) {
                            buffer.append("二");
                            set.remove("2");
                        } else if (set.contains("3")) {
                            buffer.append("三");
                            set.remove("3");
                        } else if (set.contains("4")) {
                            buffer.append("四");
                            set.remove("4");
                        } else if (set.contains("5")) {
                            buffer.append("五");
                            set.remove("5");
                        } else if (set.contains("6")) {
                            buffer.append("六");
                            set.remove("6");
                        } else if (set.contains("0")) {
                            buffer.append("日");
                            set.remove("0");
                        }
                        if (set.size() != 0) {
                            buffer.append("、");
                        }

                    }
                    buffer.append("不营业");
                } else {
                    // The set is empty only when all seven codes were listed, so the shop is shown
                    // as open every day.
                    buffer.append("每天");
                }
                businessWeek.setText(buffer.toString());
            } else {
                businessWeek.setText("每天");
            }
        } else {
            // Without shop data, the phone and write-comment buttons are hidden, since both need
            // the loaded shop.
            headView.findViewById(R.id.phone_imageview).setVisibility(View.GONE);
            headView.findViewById(R.id.write_comment_imageview).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the header and page buttons by view id; each branch reads the loaded shop
        // from mShopDetailBean.
        switch (v.getId()) {
            case R.id.goods_detail_purchase_btn: {// 购买
                Intent intent = new Intent(this,
                        FillOrdersActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
            break;
            case R.id.phone_imageview:
                // The phone action is recorded whenever the bean is non-null, even when its data
                // list is empty and no dialog or toast appears.
                if (mShopDetailBean != null) {
                    if (mShopDetailBean.getData() != null && mShopDetailBean.getData().size() > 0) {
                        if (mShopDetailBean.getData().get(0).getFixphone() != null) {
                            dialog_phone(mShopDetailBean.getData().get(0).getFixphone());
                        } else {
                            ToastUtil.show(this, R.string.msg_no_phone);
                        }
                    }

                    drivs.drivAction(
                            DrivServerCustomID.PAGE_STOREDETAIL_ID,
                            DrivServerCustomID.BTN_STOREDETAIL_PHONE,
                            DrivServerCustomID.PAGE_STOREDETAIL_URL,
                            DrivServerContents.STOREDETAIL_BTN_PHONE);
                }


                break;

            case R.id.write_comment_imageview:// 点评
                // A logged-in user opens WriteCommentActivity with the shop id and type "1"; the
                // WRITECOMMENT result triggers a reload of the comments. Otherwise the login hint
                // is shown with COMMENT_HINT_LOGIN.
                lm = new LoginManager(this);
                if (Constance.hasLogin(this)) {
                    Intent intent = new Intent(ShopDetailActivity.this,
                            WriteCommentActivity.class);
                    intent.putExtra("shopIds", mShopId);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, WRITECOMMENT);

                    drivs.drivAction(
                            DrivServerCustomID.PAGE_STOREDETAIL_ID,
                            DrivServerCustomID.BTN_STOREDETAIL_EDIT,
                            DrivServerCustomID.PAGE_STOREDETAIL_URL,
                            DrivServerContents.STOREDETAIL_BTN_EDIT);

                } else {
                    HintLoginDialogUtils.loginDialog(ShopDetailActivity.this,
                            COMMENT_HINT_LOGIN);
                }
                break;
            case R.id.shop_collect_layout:// 收藏
                if (mShopDetailBean != null) { // 是否是收藏状态
                    if (mShopDetailBean.getData() != null
                            && mShopDetailBean.getData().size() > 0) {
                        // The collect layout is made unclickable so repeated taps cannot start
                        // overlapping add or delete requests; the task's onPostExecute, or the
                        // not-logged-in branch, makes it clickable again.
                        findViewById(R.id.shop_collect_layout).setClickable(false);
                        isCollectFlag = mShopDetailBean.getData().get(0).getAtten();
                        if (!Constance.hasLogin(this)) {
                            isClickCollect = true;
                            findViewById(R.id.shop_collect_layout).setClickable(true);
                            HintLoginDialogUtils.loginDialog(
                                    ShopDetailActivity.this, COLLECT_HINT_LOGIN);
                        } else {
                            // atten 2 means not collected, so the tap adds; any other value
                            // deletes.
                            if (isCollectFlag == 2) {
                                if (mShopId != null) {
                                    new CollectAddAsyncTask(mShopId).execute();
                                }
                            } else {
                                if (mShopId != null)
                                    new CollectDeleteAsyncTask(mShopId)
                                            .execute();
                            }
                        }
                    }
                }

                // The collect action is recorded on every tap, including taps before the shop has
                // loaded.
                drivs.drivAction(
                        DrivServerCustomID.PAGE_STOREDETAIL_ID,
                        DrivServerCustomID.BTN_STOREDETAIL_SOUCANG,
                        DrivServerCustomID.PAGE_STOREDETAIL_URL,
                        DrivServerContents.STOREDETAIL_BTN_SOUCANG);


                break;

            default:
                break;
        }
    }

    /**
     * Records the back action before finishing, while drivs is still usable.
     */
    public void back_onClick(View v) {
        drivs.drivAction(
                DrivServerCustomID.PAGE_STOREDETAIL_ID,
                DrivServerCustomID.BTN_STOREDETAIL_BACK,
                DrivServerCustomID.PAGE_STOREDETAIL_URL,
                DrivServerContents.STOREDETAIL_BTN_BACK);
        finish();
    }

    /**
     * Builds a dial-choice dialog with up to three numbers; rows two and three become visible only
     * when their numbers are non-empty.
     */
    protected void dialog_phone(final GoodsListDatasPhoneBean phone) {
        mPhoneDialog = new AlertDialog.Builder(
                ShopDetailActivity.this).create();
        // The custom layout is set through the window after show(), replacing the content the
        // dialog creates when it is shown.
        mPhoneDialog.show();
        mPhoneDialog.setCanceledOnTouchOutside(true);
        mPhoneDialog.getWindow().setContentView(R.layout.item_call_dialog);
        TextView phoneOne = (TextView) mPhoneDialog.getWindow().findViewById(
                R.id.phone1);
        TextView phoneTwo = (TextView) mPhoneDialog.getWindow().findViewById(
                R.id.phone2);
        TextView phoneThree = (TextView) mPhoneDialog.getWindow()
                .findViewById(R.id.phone3);
        if (phone.getPhone1() != null && !TextUtils.isEmpty(phone.getPhone1())) {
            phoneOne.setText(phone.getPhone1());
        }
        if (phone.getPhone2() != null
                && !TextUtils.isEmpty(phone.getPhone2())) {
            mPhoneDialog.getWindow().findViewById(R.id.phone2layout)
                    .setVisibility(View.VISIBLE);
            phoneTwo.setText(phone.getPhone2());
        }
        if (phone.getPhone3() != null
                && !TextUtils.isEmpty(phone.getPhone3())) {
            mPhoneDialog.getWindow().findViewById(R.id.phone3layout)
                    .setVisibility(View.VISIBLE);
            phoneThree.setText(phone.getPhone3());
        }
        mPhoneDialog.getWindow().findViewById(R.id.phone1layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,

                                Uri.parse("tel:" + phone.getPhone1()));
                        startActivity(intent);
                        mPhoneDialog.dismiss();
                    }
                });
        mPhoneDialog.getWindow().findViewById(R.id.phone2layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,

                                Uri.parse("tel:" + phone.getPhone2()));
                        startActivity(intent);
                        mPhoneDialog.dismiss();
                    }
                });
        mPhoneDialog.getWindow().findViewById(R.id.phone3layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,

                                Uri.parse("tel:" + phone.getPhone3()));
                        startActivity(intent);
                        mPhoneDialog.dismiss();
                    }
                });
    }

    /**
     * Result callback of the details task. It drops the task reference so a later initView could
     * start a new one, stores the bean whatever its state, and fills the header only when res is
     * 0.
     */
    @Override
    public void onShopDetails(ShopDetailBean shopDetailBean) {
        if (shopDetailsAsyncTask != null) {
            shopDetailsAsyncTask.cancel(true);
            shopDetailsAsyncTask = null;
        }
        mShopDetailBean = shopDetailBean;
        if (shopDetailBean != null) {
            if (shopDetailBean.getRes() == 0) {
                initData(shopDetailBean);
            }
        } else {
            boolean isCONNECTION_TIMEOUT = MyData.isCONNECTION_TIMEOUT;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a details request still running when the activity goes away, so its callback is
        // not delivered to a destroyed screen.
        if (shopDetailsAsyncTask != null) {
            shopDetailsAsyncTask.cancel(true);
            shopDetailsAsyncTask = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled screens leave this activity unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case WRITECOMMENT:// 点评
                    loadNetWork(1);
                    break;
                case CHITCHAT_HINT_LOGIN:// 聊天界面
                    // The chat opens only while MainTabActivity.isConnect is true. The peer id is
                    // the MD5 of "shop_" plus the shop id, the same formula chitchat_onClick uses,
                    // so both paths reach the same conversation.
                    if (MainTabActivity.isConnect) {
                        if (mShopDetailBean != null && mShopDetailBean.getData() != null
                                && mShopDetailBean.getData().size() > 0) {
                            String userId = MD5Utils.getMD5Str("shop_" + mShopDetailBean.getData().get(0).getId());
                            RongIM.getInstance().startPrivateChat(ShopDetailActivity.this, userId, mShopDetailBean.getData().get(0).getShopsname());

                        }
                    }
                    break;
                case COLLECT_HINT_LOGIN:// 收藏界面
                    // Repeats the collect-tap logic after the login screen returns, so the add or
                    // delete runs without a second tap.
                    if (mShopDetailBean != null) {
                        findViewById(R.id.shop_collect_layout).setClickable(false);
                        // 记录收藏状态
                        isCollectFlag = mShopDetailBean.getData().get(0).getAtten();
                        if (!Constance.hasLogin(this)) {
                            isClickCollect = true;
                            findViewById(R.id.shop_collect_layout).setClickable(true);
                            HintLoginDialogUtils.loginDialog(
                                    ShopDetailActivity.this, COLLECT_HINT_LOGIN);
                        } else {
                            if (isCollectFlag == 2) {
                                if (mShopId != null) {
                                    new CollectAddAsyncTask(mShopId).execute();
                                }
                            } else {
                                if (mShopId != null)
                                    new CollectDeleteAsyncTask(mShopId)
                                            .execute();
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 打开融云聊天
     *
     * @param view
     */
    public void chitchat_onClick(View view) {
        // Without a login, the hint dialog is shown with CHITCHAT_HINT_LOGIN and onActivityResult
        // opens the chat later. With a login, the chat needs a stored token and loaded shop data;
        // otherwise only the reload-login toast is shown.
        if (!Constance.hasLogin(this)) {// 没有登录
            HintLoginDialogUtils.loginDialog(this, CHITCHAT_HINT_LOGIN);
        } else {
            LoginManager loginManager = new LoginManager(ShopDetailActivity.this);
            final String token = loginManager.getToken();
            if (token != null) {
                if (mShopDetailBean != null && mShopDetailBean.getData() != null
                        && mShopDetailBean.getData().size() > 0) {
                    String userId = MD5Utils.getMD5Str("shop_" + mShopDetailBean.getData().get(0).getId());
                    RongIM.getInstance().startPrivateChat(ShopDetailActivity.this, userId, mShopDetailBean.getData().get(0).getShopsname());
                }
            } else {
                ToastUtil.show(this, "加载失败,请重新登录帐号");
            }
            // Chat taps are recorded only for logged-in users, whether or not a chat actually
            // opened.
            drivs.drivAction(
                    DrivServerCustomID.PAGE_STOREDETAIL_ID,
                    DrivServerCustomID.BTN_STOREDETAIL_JSMESSAGE,
                    DrivServerCustomID.PAGE_STOREDETAIL_URL,
                    DrivServerContents.STOREDETAIL_BTN_JSMESSAGE);

        }

    }

    @Override
    public void onRefresh() {
        // A refresh asks for page 1, which makes shopComment clear the adapter before adding the
        // new rows.
        loadNetWork(1);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last page that loaded successfully.
        loadNetWork(mPage + 1);

    }

    @Override
    public void onCannotLoadMore() {
        // getCount includes the header, so the toast appears only when the list holds more rows
        // than are currently laid out on screen, meaning the list is long enough to scroll.
        if (mListView.getCount() > mListView.getChildCount()) {
            ToastShowUtil.showToast(ShopDetailActivity.this, ShopDetailActivity.this.getResources().getString(R.string.no_more_data));
        }
    }

    /**
     * 加载请求
     *
     * @param page
     */
    private void loadNetWork(int page) {
        // A call made while a comment request is running is dropped, not queued; for example, a
        // reload after writing a comment is ignored if a load-more is still in flight.
        if (shopCommentTask == null) {
            shopCommentTask = new ShopCommentAsyncTask(this, mShopId, page);
            shopCommentTask.setOnShopCommentListener(this);
            shopCommentTask.execute();
        }
    }

    @Override
    public void shopComment(CommodityCommentListBean response, int page) {
        // Clearing the task reference first lets the next loadNetWork call start a new request.
        if (shopCommentTask != null) {
            shopCommentTask.cancel(true);
            shopCommentTask = null;
        }
        // Both pull indicators are completed whatever the outcome, so the list never stays in a
        // loading state.
        mListView.onRefreshComplete(new Date());
        mListView.onLoadMoreComplete();
        if (response != null) {
            if (response.getRes() == 0) {

                // mPage advances only on res 0, so a failed load-more is retried with the same
                // page number.
                mPage = page;
                if (page == 1) {
                    mAdapter.getData().clear();
                }
                response.getTotal();

                // The comment count in the header comes from getNum of the latest page.
                commentNumberText.setText("(" + response.getNum() + "条评论)");


                // Load-more stays available while the current page is behind the total page count:
                // nowp 2 with total 3 enables it, and nowp 3 with total 3 disables it.
                if (response.getNowp() >= response.getTotal()) {
                    // 当前页等于总页数则不显示加载更多按钮
                    mListView.setCanLoadMore(false);
                } else {
                    // 当前页小于总页数则显示加载更多按钮
                    mListView.setCanLoadMore(true);
                }

                if (response.getData() != null
                        && response.getData().size() > 0) {
                    mAdapter.getData().addAll(response.getData());
                }
                mAdapter.notifyDataSetChanged();
            } else {
                ToastShowUtil.showToast(ShopDetailActivity.this, ShopDetailActivity.this.getResources().getString(R.string.request_error));
            }
        } else {
            // A null response shows the timeout toast only when MyData.isCONNECTION_TIMEOUT is
            // set; other null results show nothing.
            if (MyData.isCONNECTION_TIMEOUT) {
                ToastShowUtil.showToast(ShopDetailActivity.this, ShopDetailActivity.this.getResources().getString(R.string.net_time_error));
            }

        }
    }

    /**
     * Sends the add-collect request off the main thread and updates the header on the main thread
     * with the result code.
     */
    class CollectAddAsyncTask extends AsyncTask<Void, Void, Integer> {

        private String _shopId;

        public CollectAddAsyncTask(String shopId) {
            _shopId = shopId;
        }

        @Override
        protected Integer doInBackground(Void... params) {

            CollectAddHttpService sohs = new CollectAddHttpService(
                    ShopDetailActivity.this);
            // The result code maps to outcomes in onPostExecute: 1 success, 2 error, 3 timeout.
            int res = sohs.submitReview(_shopId);
            return res;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Integer res) {
            // The layout is made clickable again for every result code, including codes that show
            // no toast.
            findViewById(R.id.shop_collect_layout).setClickable(true);
            if (res == 1) {
                // Setting atten to 1 makes the next collect tap take the delete branch without
                // reloading the shop.
                mShopDetailBean.getData().get(0).setAtten(1);
                mCollectNumImageView
                        .setImageResource(R.drawable.icon_product_details_collect);
                mCollectTextView.setTextColor(getResources().getColor(
                        R.color.essential_color));
                mCollectNumTextview.setTextColor(getResources().getColor(
                        R.color.essential_color));
                // The shown count is adjusted locally: 12 becomes 13 after a successful add.
                mCollectNum = mCollectNum + 1;
                mCollectNumTextview.setText(String.valueOf(mCollectNum));
                ToastUtil.show(ShopDetailActivity.this, "收藏成功!");
            } else if (res == 2) {
                ToastUtil.show(ShopDetailActivity.this, "收藏出错!");
            } else if (res == 3) {
                ToastUtil.show(ShopDetailActivity.this, "网络请求超时，请稍后再试!");
            }

        }
    }

    /*
     * 删除收藏
     */
    class CollectDeleteAsyncTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Shop id captured at construction, so the request uses the id in effect when the tap
         * happened.
         */
        private String _shopId;

        public CollectDeleteAsyncTask(String shopId) {
            _shopId = shopId;
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Mirrors CollectAddAsyncTask, using CollectDeleteHttpService and the same 1/2/3
            // result codes.
            CollectDeleteHttpService sohs = new CollectDeleteHttpService(
                    ShopDetailActivity.this);
            int res = sohs.submitReview(_shopId);
            return res;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Integer res) {
            // Re-enabling happens before the result check, so every result code releases the
            // collect layout.
            findViewById(R.id.shop_collect_layout).setClickable(true);
            if (res == 1) {
                // Setting atten to 2 makes the next collect tap take the add branch.
                mShopDetailBean.getData().get(0).setAtten(2);
                mCollectNumImageView
                        .setImageResource(R.drawable.icon_product_details_not_collect);
                mCollectTextView.setTextColor(getResources().getColor(
                        R.color.text_hint_color));
                mCollectNumTextview.setTextColor(getResources().getColor(
                        R.color.text_hint_color));
                // Reverses the local count: 13 becomes 12 after a successful delete.
                mCollectNum = mCollectNum - 1;
                mCollectNumTextview.setText(String.valueOf(mCollectNum));
                ToastUtil.show(ShopDetailActivity.this, "取消收藏成功!");
            } else if (res == 2) {
                ToastUtil.show(ShopDetailActivity.this, "取消收藏出错!");
            } else if (res == 3) {
                ToastUtil.show(ShopDetailActivity.this, "网络请求超时，请稍后再试!");
            }

        }
    }

}
