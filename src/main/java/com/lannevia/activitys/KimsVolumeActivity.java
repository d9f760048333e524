/*
 * Shows the user's coupons in a pull-to-refresh list, loaded page by page through
 * KimsVolumeAsyncTask, and in select mode lets the user choose which coupon to hand back to the
 * caller. Callers build the launch Intent with getIntent, and onCreate reads its extras. Each
 * page's answer arrives in getKimsVolume, which appends rows to the adapter and calls defaultPicth
 * to preselect coupons. The selection is the adapter's id set, shared by item clicks, defaultPicth
 * and transfer. A coupon number entered in the add dialog goes through KimsVolumeAddAsyncTask, and
 * success triggers a reload from page 1.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.adapters.KimsVolumeAdapter;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.KimsVolume;
import com.lannevia.model.MyData;
import com.lannevia.net.KimsVolumeAddResponse;
import com.lannevia.net.KimsVolumeResponse;
import com.lannevia.task.KimsVolumeAddAsyncTask;
import com.lannevia.task.KimsVolumeAsyncTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.KimsVolumeAddDialog;
import com.lannevia.views.PullRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 代金券列表
 */
public class KimsVolumeActivity extends Activity implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        PullRefreshListView.PullRefreshListener,
        KimsVolumeAsyncTask.OnKimsVolumeListener,
        KimsVolumeAddAsyncTask.OnKimsVolumeAddListener {

    /**
     * Extra key under which transfer returns the chosen coupons in the result Intent.
     */
    public static final String KIMSVOLUME = "kims_volume";
    private LinearLayout backLayout;
    private Button addBtn, rightBtn;
    private KimsVolumeAdapter mAdapter;
    private PullRefreshListView mListView;
    private LinearLayout noDataLayout;

    private KimsVolumeAsyncTask task;
    private KimsVolumeAddAsyncTask addTask;
    /**
     * Last page that loaded successfully. It is set only in getKimsVolume on res 0, and onLoadMore
     * requests page + 1 from it.
     */
    private int page = 1;
    private String typeId;
    private boolean isSelectState;
    /**
     * 查看规则
     */
    private String url;

    /**
     * Coupons the caller had already chosen, read from the "kimsVolumes" extra. When non-empty,
     * they replace the automatic pick in defaultPicth.
     */
    private List<KimsVolume> list;
    /**
     * Set once the caller's list has been copied into the adapter selection, so later pages do not
     * add those ids again.
     */
    private boolean callerPickApplied;
    /**
     * 用来记录被选中的代金券中的最大的省的钱
     */
    private double indexPrice = 0;

    private DrivServerTheme drivs;
    private DrivServerUpdata drivupda;
    private TextView textView;
    /**
     * Order amount from the "total" extra. isPicth compares it with each coupon's full_price
     * threshold.
     */
    private double total;

    /**
     * The list is cast to ArrayList so it can go in as a Serializable extra. Callers must pass an
     * ArrayList or null, or the cast throws ClassCastException.
     */
    public static Intent getIntent(Context context, boolean isSelectState,
            List<KimsVolume> list, String typeid, double total) {
        Intent intent = new Intent(context, KimsVolumeActivity.class);
        intent.putExtra("isSelectState", isSelectState);
        intent.putExtra("kimsVolumes", (ArrayList<KimsVolume>) list);
        intent.putExtra("typeid", typeid);
        intent.putExtra("total", total);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kims_volume);
        drivs = new DrivServerTheme(this);
        drivupda = new DrivServerUpdata(this);
        init();
        initView();
        setListener();
        loadData(page, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        drivupda.drivUpadta(DrivServerCustomID.PAGE_VOUCHER_URL);
    }

    private void init() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        mListView = (PullRefreshListView) findViewById(R.id.listview);
        addBtn = (Button) findViewById(R.id.bottom_Btn);
        rightBtn = (Button) findViewById(R.id.right_btn);
        textView = (TextView) findViewById(R.id.textview);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_image_layout);
        mAdapter = new KimsVolumeAdapter(this);
    }

    private void initView() {
        // Extras are read here, after init has created mAdapter, because getIsSelect and
        // setAdapter need that adapter.
        isSelectState = getIntent().getBooleanExtra("isSelectState", false);
        list = (List<KimsVolume>) getIntent().getSerializableExtra(
                "kimsVolumes");
        typeId = getIntent().getStringExtra("typeid");
        total = getIntent().getDoubleExtra("total", 0);
        mAdapter.getIsSelect(isSelectState);
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(false);
        backLayout.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);

        // Without a login the text view shows a prompt. In select mode the rules and confirm
        // buttons are also disabled.
        if (!Constance.hasLogin(this)) {
            textView.setText("登录才能使用代金券哦！");
        }
        rightBtn.setText("规则");
        if (isSelectState) {
            addBtn.setVisibility(View.VISIBLE);
            addBtn.setText("确认");
            if (!Constance.hasLogin(KimsVolumeActivity.this)) {
                rightBtn.setEnabled(false);
                addBtn.setEnabled(false);
            }
        }
    }

    /**
     * Function:默认选中最大代金券
     */
    public void defaultPicth() {
        // Runs on every loaded page, before any selection is applied.
        mAdapter.getTypeId(typeId, total);
        // A selection handed in by the caller is applied once and wins over the automatic pick,
        // on every page.
        if (list != null && list.size() > 0) {
            if (!callerPickApplied) {
                for (int i = 0; i < list.size(); i++) {
                    mAdapter.getSets().add(list.get(i).getId());
                }
                callerPickApplied = true;
            }
            return;
        }
        // This picks the usable coupon with the highest coupon_price. Because indexPrice is kept
        // across pages, a later page only replaces the pick with a strictly higher price. For
        // example, prices 5, 10 and 8 pick 10, and a later coupon priced 10 does not. An empty
        // coupon_price is skipped; any other that is not numeric makes parseDouble throw.
        if (isSelectState) {
            // An empty id means no usable priced coupon beat indexPrice on this pass, so the
            // existing selection is left unchanged.
            String id = "";
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (isPicth(i)
                        && !TextUtils.isEmpty(mAdapter.getData().get(i).getCoupon_price())
                        && Double.parseDouble(mAdapter.getData().get(i)
                                .getCoupon_price()) > indexPrice) {
                    indexPrice = Double.parseDouble(mAdapter.getData().get(i)
                            .getCoupon_price());
                    id = mAdapter.getData().get(i).getId();
                }
            }
            // A better coupon on a later page replaces the earlier pick, so one coupon stays selected.
            if (!"".equals(id)) {
                mAdapter.getSets().clear();
                mAdapter.getSets().add(id);
            }
            return;
        }

    }

    private void setListener() {
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshListener(this);
        addBtn.setOnClickListener(this);
        // The rules button gets its click listener only here.
        rightBtn.setOnClickListener(this);
    }

    private void loadData(int page, boolean isRefresh) {
        // Any in-flight list request is cancelled first, so only the newest task is held in task.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        /**
         * 0.全部 1.可用
         */
        if (isSelectState) {
            // Select mode asks for usable coupons only ("1"); otherwise it asks for all coupons
            // ("0").
            task = new KimsVolumeAsyncTask(this, "1", page, isRefresh);
        } else {
            task = new KimsVolumeAsyncTask(this, "0", page, isRefresh);
        }
        task.setOnKimsVolumeListener(this);
        task.execute();
    }

    /**
     * 添加代金券
     * 
     * @param number
     */
    private void addKimsVolume(String number) {
        // Same cancel-then-replace pattern as loadData, so at most one add request is held in
        // addTask.
        if (addTask != null) {
            addTask.cancel(true);
            addTask = null;
        }
        addTask = new KimsVolumeAddAsyncTask(this, number);
        addTask.setOnKimsVolumeAddListener(this);
        addTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.right_btn:
            // url comes from the last successful list response and is null until a page has
            // loaded.
            startActivity(KimsVolumeRuleActivity.getIntent(this, url));
            break;
        case R.id.back_layout:

            /**
             * 返回按钮
             */
            drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
                    DrivServerCustomID.BTN_VOUCHER_BACK,
                    DrivServerCustomID.PAGE_VOUCHER_URL,
                    DrivServerContents.VOUCHER_BTN_BACK);
            this.finish();
            break;
        case R.id.bottom_Btn:
            // Confirm acts only in select mode. transfer sets the result and calls finish, and the
            // tracking call after it still runs because finish does not stop this method.
            if (isSelectState) {
                transfer(mAdapter.getSets());
                /**
                 * 确认使用代金券按钮
                 */
                drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
                        DrivServerCustomID.BTN_VOUCHER_QUREN,
                        DrivServerCustomID.PAGE_VOUCHER_URL,
                        DrivServerContents.VOUCHER_BTN_QUREN);
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (isSelectState) {
            System.out.println("position:" + position);
            /**
             * 代金券限制使用问题
             */
            if (isPicth(position - 1)) {
                if (mAdapter.getSets().contains(
                        mAdapter.getItem(position - 1).getId())) {
                    mAdapter.getSets().remove(
                            mAdapter.getItem(position - 1).getId());
                } else {
                    mAdapter.getSets().clear();
                    mAdapter.getSets().add(
                            mAdapter.getItem(position - 1).getId());
                }
                mAdapter.notifyDataSetChanged();
                /**
                 * 选择代金券按钮
                 */
                drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
                        DrivServerCustomID.BTN_VOUCHER_XZ,
                        DrivServerCustomID.PAGE_VOUCHER_URL,
                        DrivServerContents.VOUCHER_BTN_XZ);
            }
        }
    }

    /**
     * 如果typeid 为null或者含有当前使用类型。可以使用
     * 
     * @param position
     */
    public boolean isPicth(int position) {
        // A coupon is usable when its type matches and its threshold is met. The type matches if
        // coupon_typeid_name is null or empty, or coupon_type contains typeId. The threshold is met if
        // full_price is 0 or total reaches it. For example, full_price "50" is usable with total
        // 50 but not with total 30.
        return (TextUtils.isEmpty(mAdapter.getItem(position).getCoupon_typeid_name()) || mAdapter
                .getItem(position).getCoupon_type().contains(typeId))
                && (Double.parseDouble(mAdapter.getItem(position)
                        .getFull_price()) == 0 || total >= Double
                        .parseDouble(mAdapter.getItem(position).getFull_price()));
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with the refresh flag, and getKimsVolume then clears
        // the adapter before adding rows.
        loadData(1, true);
    }

    @Override
    public void onLoadMore() {
        loadData(page + 1, false);
    }

    @Override
    public void onCannotLoadMore() {
        // The no-more-data toast appears only when the list holds more rows than it currently has
        // child views on screen.
        if (mListView.getCount() > mListView.getChildCount()) {
            ToastShowUtil.showToast(KimsVolumeActivity.this,
                    getResources().getString(R.string.no_more_data));
        }
    }

    public void addKimsVolueDialog() {
        // The text entered in the dialog is sent to addKimsVolume as the coupon number.
        new KimsVolumeAddDialog(KimsVolumeActivity.this,
                new KimsVolumeAddDialog.OnKimsVolumeAddDialogListener() {
                    @Override
                    public void onKimsVolumeAddDialogListener(String content) {
                        addKimsVolume(content);
                    }
                }).show();
    }

    @Override
    public void getKimsVolume(KimsVolumeResponse response, int page) {
        // The refresh and load-more states are both ended first, whatever the outcome.
        mListView.onRefreshComplete(new Date());
        mListView.onLoadMoreComplete();
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (response != null) {
            if (response.getRes() == 0) {
                // page is stored only on success, so a failed load-more asks for the same next
                // page again.
                this.page = page;
                if (page == 1) {
                    // Page 1 replaces the data; later pages append to it.
                    mAdapter.clearData();
                }
                url = response.getData().getCoupon_manual_url();
                if (response.getData().getCoupon_list() != null
                        && response.getData().getCoupon_list().size() > 0) {
                    mAdapter.getData().addAll(
                            response.getData().getCoupon_list());
                    // defaultPicth sees the whole accumulated list after each non-empty page, so
                    // the highest-price pick spans every page loaded so far.
                    defaultPicth();
                    // A page with 10 or more coupons enables load-more, and fewer than 10 disables
                    // it. For example, 10 rows allow another request, and 7 rows stop paging. If a
                    // later page comes back empty, the else branch turns load-more off.
                    if (response.getData().getCoupon_list().size() >= 10) {
                        mListView.setCanLoadMore(true);
                    } else {
                        mListView.setCanLoadMore(false);
                    }
                } else {
                    mListView.setCanLoadMore(false);
                }
                mAdapter.notifyDataSetChanged();
                if (page == 1) {
                    mListView.setSelection(0);
                }
            } else {
                ToastShowUtil.showToast(KimsVolumeActivity.this,
                        getResources().getString(R.string.request_error));
            }
        } else {
            // A null response shows a toast only when the timeout flag is set; otherwise it stays
            // silent.
            if (MyData.isCONNECTION_TIMEOUT) {
                ToastShowUtil.showToast(this, getResources().getString(
                        R.string.net_time_error));
            }
        }
        // The empty-state view is recomputed from the adapter count after every response,
        // including failed ones.
        if (mAdapter.getCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            textView.setText("您还没有代金券~~");
        }
    }

    @Override
    public void onKimsVolumeAdd(KimsVolumeAddResponse response) {
        if (addTask != null) {
            addTask.cancel(true);
            addTask = null;
        }
        if (response != null) {
            if (response.getRes() == 0) {
                if (response.getData() != null) {
                    noDataLayout.setVisibility(View.GONE);
                    // The new coupon appears at the top at once. onRefresh then reloads page 1,
                    // which clears the adapter and replaces it with the server list.
                    mAdapter.getData().add(0, response.getData());
                    mAdapter.notifyDataSetChanged();
                    onRefresh();
                }
            } else {
                ToastShowUtil.showToast(KimsVolumeActivity.this,
                        response.getMsg());
            }
        }
    }

    /**
     * Function:传值
     * 
     * @param sets
     * @return
     */
    private List<KimsVolume> getTransferData(Set<String> sets) {
        // Results follow the adapter's order, not the set's order. Selected ids that are not among
        // the loaded rows are left out, and any exception makes the method return null.
        List<KimsVolume> kimsVolumes = new ArrayList<KimsVolume>();
        try {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (sets.contains(mAdapter.getData().get(i).getId())) {
                    kimsVolumes.add(mAdapter.getData().get(i));
                }
            }
            return kimsVolumes;
        } catch (Exception e) {
            kimsVolumes = null;
        }
        return kimsVolumes;
    }

    /**
     * 选中之后的逻辑处理
     * 
     * @param sets
     */
    private void transfer(Set<String> sets) {
        Intent intent = new Intent();
        // The result may be an empty list when nothing is selected.
        intent.putExtra(KIMSVOLUME,
                (ArrayList<KimsVolume>) getTransferData(mAdapter.getSets()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tasks are cancelled and dropped when the activity is destroyed.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (addTask != null) {
            addTask.cancel(true);
            addTask = null;
        }
    }

}
