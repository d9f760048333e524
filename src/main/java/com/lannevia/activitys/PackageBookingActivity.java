/*
 * Runs a package booking screen. It fetches cart data for one breakfast item through
 * PackageBookingRankAsyncTask, then builds two radio groups in the list header: one from the
 * response's period types and one from its delivery times. The chosen period's days appear as
 * groups of goods in an ExpandableListView, with a running total in the footer. The cart exists in
 * two copies: the adapter's group and child lists, and the per-period day lists inside
 * packageBookingRankData. Count changes, removals and added combos are written to both copies at
 * the same groupPosition and childPosition, in the period picked by reservePosition. The commit
 * button turns the adapter's goods into JSON, sends them through PackageBookingCheckAsyncTask and,
 * on success, opens PackageBookingReserveActivity; a shopping-success broadcast closes this
 * screen.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannevia.R;
import com.lannevia.adapters.PackageBookingAdapter;
import com.lannevia.beans.LoveBreakfast;
import com.lannevia.beans.PackageBookingCheckResponse;
import com.lannevia.beans.PackageBookingRankCar;
import com.lannevia.beans.PackageBookingRankCarDay;
import com.lannevia.beans.PackageBookingRankCarGoodsInfo;
import com.lannevia.beans.PackageBookingRankData;
import com.lannevia.beans.PackageBookingRankDay;
import com.lannevia.beans.PackageBookingRankGroup;
import com.lannevia.beans.PackageBookingRankResponse;
import com.lannevia.model.MyData;
import com.lannevia.task.PackageBookingCheckAsyncTask;
import com.lannevia.task.PackageBookingRankAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PackageBookingDeliveryTimeDialog;
import com.lannevia.views.PackageBookingGoodsDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is itself the listener for its adapter's count and delivery-time callbacks, for
 * both async tasks' results, and for the list's expand, collapse and child-click events, so every
 * one of these events lands on this instance and its shared fields.
 */
public class PackageBookingActivity extends Activity implements PackageBookingAdapter.OnChangCountListener,
        PackageBookingRankAsyncTask.OnPackageBookingRankListener, ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnChildClickListener,
        PackageBookingCheckAsyncTask.OnPackageBookingCheckListener {

    private ExpandableListView mListView;
    private PackageBookingAdapter mAdapter;
    private LinearLayout backLayout;
    private PackageBookingRankAsyncTask packageBookingRankTask;
    private PackageBookingCheckAsyncTask packageBookingCheckTask;
    /**
     * Holds the rank response. init creates an empty instance, and a successful response replaces
     * it with result.getData(). Its cart_list period lists are the second copy of the cart, and
     * every count edit, removal and added combo is mirrored into them.
     */
    private PackageBookingRankData packageBookingRankData;
    // 头布局
    private View headView;
    // 脚布局
    private View footView;
    // 配送时间.................................................
    private RadioGroup deliveryGroup;
    /**
     * Header radio group with one button per entry of sub_day_type; the index of the clicked
     * button is stored in reservePosition.
     */
    private RadioGroup reserveGroup;
    /**
     * These hold the first button of the delivery-time group and of the reservation group. The
     * click handlers uncheck them by hand when a different button is picked.
     */
    private View deliveryView = null;
    private View reserveView = null;
    private TextView totalText;
    private Button commitBtn;
    /**
     * Index into sub_delivery_time of the checked delivery-time button; building the group sets it
     * to 0.
     */
    private int deliveryPosition;
    /**
     * Index into sub_day_type of the active period. It decides which cart_list period (tomorrow,
     * this_week, next_week or weekend) receives mirrored edits, and whose type string is sent on
     * commit.
     */
    private int reservePosition;
    private LoveBreakfast loveBreakfast;
    private String typeId;
    /**
     * Copy of sub_delivery_time, filled when a successful rank response arrives.
     */
    private String[] deliveryTime;
    private int deliveryTimePosition;
    /**
     * Sum of goods_num times goodsprice that getGoodsList writes, counting only items with a
     * positive count; getTotalPrice keeps its own local sum instead.
     */
    private double total = 0;

    /**
     * Builds the launch intent. The extras keys "lovebreakfast" and "typeId" must match the keys
     * that init reads back.
     */
    public static Intent getIntent(Context mContext, LoveBreakfast loveBreakfast, String typeId) {
        Intent intent = new Intent(mContext, PackageBookingActivity.class);
        intent.putExtra("lovebreakfast", loveBreakfast);
        intent.putExtra("typeId", typeId);
        return intent;
    }

    /**
     * init has to run first, because it reads loveBreakfast from the intent and loadData needs its
     * id; setListener relies on the adapter and the commit button that init creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_booking);
        init();
        setListener();
        loadData(loveBreakfast.getId());
    }

    /**
     * 初始化界面
     */
    private void init() {
        // Header and footer are inflated without a parent and added to the list before setAdapter,
        // which older ListView implementations require. The radio groups, the total text and the
        // commit button are looked up inside those inflated views, not in the activity layout.
        backLayout = (LinearLayout) findViewById(R.id.left_layout);
        headView = LayoutInflater.from(PackageBookingActivity.this).inflate(
                R.layout.activity_package_booking_head, null);
        footView = LayoutInflater.from(PackageBookingActivity.this).inflate(
                R.layout.activity_package_booking_foot, null);
        reserveGroup = (RadioGroup) headView.findViewById(R.id.reserve_radioGroup);
        deliveryGroup = (RadioGroup) headView.findViewById(R.id.delivery_radioGroup);
        totalText = (TextView) footView.findViewById(R.id.total_price);
        mListView = (ExpandableListView) findViewById(R.id.package_booking_listView);
        commitBtn = (Button) footView.findViewById(R.id.package_booking_commit_btn);
        mListView.addHeaderView(headView);
        mListView.addFooterView(footView);
        mAdapter = new PackageBookingAdapter(this);
        mListView.setAdapter(mAdapter);
        // Clearing the group indicator removes the expand arrow; onGroupCollapse re-expands any
        // group that gets collapsed.
        mListView.setGroupIndicator(null);
        mListView.setOnGroupExpandListener(this);
        mListView.setOnGroupCollapseListener(this);
        mListView.setOnChildClickListener(this);
        // These extras were put in by getIntent(Context, LoveBreakfast, String).
        loveBreakfast = (LoveBreakfast) getIntent().getSerializableExtra("lovebreakfast");
        typeId = getIntent().getStringExtra("typeId");
        packageBookingRankData = new PackageBookingRankData();
        // onDestroy unregisters this receiver, so the register and unregister calls must stay
        // paired.
        IntentFilter intentFilter = new IntentFilter("lovebreakfast_shopping_success");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Finishes this screen when a broadcast with the action lovebreakfast_shopping_success
     * arrives.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("lovebreakfast_shopping_success".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * 设置监听
     */
    private void setListener() {
        // Through this listener the adapter reports count changes, combo additions and
        // delivery-time taps back to this activity.
        mAdapter.setOnChangCountListener(this);
        commitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getGoodsList();
                // getGoodsList rebuilds the JSON from the adapter on every call. An empty array
                // means no day has an item with a positive count, so the user is asked to choose a
                // package. Otherwise check receives the active period's type, the formatted total
                // and the JSON text.
                if (getGoodsList() != null && getGoodsList().length() > 0) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    check(packageBookingRankData.getSub_day_type().get(reservePosition).getType(),
                            getTotalPrice(), getGoodsList().toString());
                } else {
                    ToastShowUtil.showToast(PackageBookingActivity.this, "选择您的套餐");
                }

            }
        });
    }

    /**
     * 条目切换预定内容
     * 
     * @param reserves
     * @param reserveGroup
     */
    private void initReserveRadioGroup(final List<PackageBookingRankDay> reserves, RadioGroup reserveGroup) {
        // Adds one radio button per period, tagged with its index. The first button is checked and
        // resets reservePosition to 0. A state of "1" enables a button and "0" disables it; any
        // other state keeps the layout's default. An empty list returns without adding buttons.
        final List<PackageBookingRankDay> list = reserves;
        if (list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(PackageBookingActivity.this).inflate(
                        R.layout.package_booking_radio_button, reserveGroup, false);
                radioButton.setTag(i);
                if (i == 0) {
                    radioButton.setChecked(true);
                    reserveView = radioButton;
                    reservePosition = 0;
                }
                if ("1".equals(list.get(i).getState())) {
                    radioButton.setEnabled(true);
                } else if ("0".equals(list.get(i).getState())) {
                    radioButton.setEnabled(false);
                }
                radioButton.setText(list.get(i).getName());
                reserveGroup.addView(radioButton, i);
                radioButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When a button other than the first is picked, reserveView (the first
                        // button) is unchecked by hand before the clicked one is checked.
                        if (((Integer) v.getTag()) != 0) {
                            ((RadioButton) reserveView).setChecked(false);
                        }
                        ((RadioButton) v).setChecked(true);
                        // Switching period replaces every group and child in the adapter with that
                        // period's days from cart_list. Edits made earlier stay in cart_list
                        // because they were mirrored there, so they show again when the user
                        // returns to that period.
                        int pos = (Integer) v.getTag();
                        setAdapterData(selectByType(packageBookingRankData.getCart_list(), reserves.get((Integer) v
                                .getTag()).getType()));
                        reservePosition = pos;
                    }
                });
            }
        } else {
            return;
        }
    }

    /**
     * 配送时间的切换
     * 
     * @param list
     * @param mGroup
     */
    private void initDeliveryRadioGroup(final List<String> list, RadioGroup mGroup) {
        // Adds one button per delivery time, tagged with its index. Each button is inflated with
        // reserveGroup only as the layout-params parent (attach is false) and then added to
        // mGroup. The first button is checked before its listener is attached, so that initial
        // check fires no callback.
        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(PackageBookingActivity.this).inflate(
                    R.layout.package_booking_radio_button, reserveGroup, false);
            radioButton.setTag(i);
            if (i == 0) {
                radioButton.setChecked(true);
                deliveryView = radioButton;
                deliveryPosition = 0;
            }
            radioButton.setText(list.get(i));
            mGroup.addView(radioButton, i);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    // Only the newly checked button acts here. The uncheck calls it triggers
                    // arrive with isChecked false and are ignored.
                    if (isChecked) {
                        if (((Integer) v.getTag()) != 0) {
                            ((RadioButton) deliveryView).setChecked(false);
                        }

                        ((RadioButton) v).setChecked(true);
                        deliveryPosition = (Integer) v.getTag();
                        // With no cart data, or with reservePosition outside sub_day_type, only
                        // deliveryPosition is recorded.
                        if (packageBookingRankData.getCart_list() == null || packageBookingRankData.getSub_day_type() == null
                                || packageBookingRankData.getSub_day_type().size() <= reservePosition) {
                            return;
                        }
                        // The chosen time is copied onto every day of all four periods, replacing
                        // any per-day time set through the dialog, and the active period is then
                        // redrawn so the group headers show it. Example: picking the button at
                        // index 2 writes list.get(2) into each day's take_time_rate.
                        if (packageBookingRankData.getCart_list().getTomorrow() != null) {
                            for (int j = 0; j < packageBookingRankData.getCart_list().getTomorrow().size(); j++) {
                                packageBookingRankData.getCart_list().getTomorrow().get(j)
                                        .setTake_time_rate(list.get(deliveryPosition));
                            }
                        }
                        if (packageBookingRankData.getCart_list().getThis_week() != null) {
                            for (int j = 0; j < packageBookingRankData.getCart_list().getThis_week().size(); j++) {
                                packageBookingRankData.getCart_list().getThis_week().get(j)
                                        .setTake_time_rate(list.get(deliveryPosition));
                            }
                        }
                        if (packageBookingRankData.getCart_list().getNext_week() != null) {
                            for (int j = 0; j < packageBookingRankData.getCart_list().getNext_week().size(); j++) {
                                packageBookingRankData.getCart_list().getNext_week().get(j)
                                        .setTake_time_rate(list.get(deliveryPosition));
                            }
                        }
                        if (packageBookingRankData.getCart_list().getWeekend() != null) {
                            for (int j = 0; j < packageBookingRankData.getCart_list().getWeekend().size(); j++) {
                                packageBookingRankData.getCart_list().getWeekend().get(j)
                                        .setTake_time_rate(list.get(deliveryPosition));
                            }
                        }
                        setAdapterData(selectByType(packageBookingRankData.getCart_list(), packageBookingRankData
                                .getSub_day_type().get(reservePosition).getType()));

                    }
                }
            });
        }
    }

    /**
     * 加载数据
     * 
     * @param goods_id 商品id
     */
    private void loadData(String goods_id) {
        // Starts the rank request only when no task is pending; onPackageBookingRank clears the
        // field once the result arrives.
        if (packageBookingRankTask == null) {
            packageBookingRankTask = new PackageBookingRankAsyncTask(this, goods_id);
            packageBookingRankTask.setOnPackageBookingRankListener(this);
            packageBookingRankTask.execute();
        }
    }

    /**
     * @param day 日期
     * @param goods_price 价格
     */
    private void check(String day, String goods_price, String goods_list) {
        // Cancels any pending check task before starting a new one, so after repeated commits the
        // field holds only the newest task.
        if (packageBookingCheckTask != null) {
            packageBookingCheckTask.cancel(true);
            packageBookingCheckTask = null;
        }
        packageBookingCheckTask = new PackageBookingCheckAsyncTask(this, day, goods_price, goods_list);
        packageBookingCheckTask.setOnPackageBookingCheckListener(this);
        packageBookingCheckTask.execute();
    }

    /**
     * Adapter callback for a tap on a day's delivery time; position is the group index, which is
     * passed on to the dialog.
     */
    @Override
    public void onChangeDeliveryTime(int position) {
        deliveryTimeDialog(position);

    }

    /**
     * Collects the ids already in the tapped day and hands them to the goods dialog. On the OK
     * button, the picked items are appended to that day.
     */
    @Override
    public void onGroupAddCombo(final int groupPosition) {
        Set<String> set = new HashSet<String>();
        for (int i = 0; i < mAdapter.getChildData().get(groupPosition).size(); i++) {
            set.add(mAdapter.getChildData().get(groupPosition).get(i).getId());
        }
        new PackageBookingGoodsDialog(this, typeId, set, new PackageBookingGoodsDialog.MyOnClickListener() {
            @Override
            public void myOnClick(View v, List<LoveBreakfast> mList) {
                switch (v.getId()) {
                    case R.id.dialog_ok:
                        if (mList != null && mList.size() > 0) {
                            // Each picked item becomes a new goods entry with a count of 1 and
                            // goes into the adapter's child list for this day.
                            List<PackageBookingRankCarGoodsInfo> data = new ArrayList<PackageBookingRankCarGoodsInfo>();
                            for (int i = 0; i < mList.size(); i++) {
                                PackageBookingRankCarGoodsInfo newInfo = new PackageBookingRankCarGoodsInfo();
                                newInfo.setId(mList.get(i).getId());
                                newInfo.setGoods(mList.get(i).getGoods());
                                newInfo.setGoodsprice(mList.get(i).getGoodsprice());
                                newInfo.setPicname(mList.get(i).getPicname());
                                newInfo.setContent(mList.get(i).getContent());
                                newInfo.setGoods_num(1);
                                data.add(newInfo);
                            }

                            if (data != null && data.size() > 0) {
                                mAdapter.getChildData().get(groupPosition).addAll(data);
                                mAdapter.notifyDataSetChanged();
                            }
                            totalText.setText(getTotalPrice());
                            // A second, separate set of entries is appended to the cart_list day
                            // at the same groupPosition in the active period. Both lists therefore
                            // grow by the same items in the same order, and later childPosition
                            // indexes keep pointing at matching entries.
                            if ("tomorrow".equals(packageBookingRankData.getSub_day_type().get(reservePosition)
                                    .getType())) {
                                List<PackageBookingRankCarGoodsInfo> data_N = new ArrayList<PackageBookingRankCarGoodsInfo>();
                                for (int i = 0; i < mList.size(); i++) {
                                    PackageBookingRankCarGoodsInfo newInfo = new PackageBookingRankCarGoodsInfo();
                                    newInfo.setId(mList.get(i).getId());
                                    newInfo.setGoods(mList.get(i).getGoods());
                                    newInfo.setGoodsprice(mList.get(i).getGoodsprice());
                                    newInfo.setPicname(mList.get(i).getPicname());
                                    newInfo.setContent(mList.get(i).getContent());
                                    newInfo.setGoods_num(1);
                                    data_N.add(newInfo);
                                }
                                if (data_N != null && data_N.size() > 0) {
                                    if (packageBookingRankData.getCart_list().getTomorrow() != null) {
                                        packageBookingRankData.getCart_list().getTomorrow().get(groupPosition)
                                                .getGoods_list().addAll(data_N);
                                    }
                                }
                            }

                            // The same mirroring for the this_week period. Only one of the four
                            // type checks can match, since the active type is a single string.
                            if ("this_week".equals(packageBookingRankData.getSub_day_type().get(reservePosition)
                                    .getType())) {
                                List<PackageBookingRankCarGoodsInfo> data_N = new ArrayList<PackageBookingRankCarGoodsInfo>();
                                for (int i = 0; i < mList.size(); i++) {
                                    PackageBookingRankCarGoodsInfo newInfo = new PackageBookingRankCarGoodsInfo();
                                    newInfo.setId(mList.get(i).getId());
                                    newInfo.setGoods(mList.get(i).getGoods());
                                    newInfo.setGoodsprice(mList.get(i).getGoodsprice());
                                    newInfo.setPicname(mList.get(i).getPicname());
                                    newInfo.setContent(mList.get(i).getContent());
                                    newInfo.setGoods_num(1);
                                    data_N.add(newInfo);
                                }
                                if (data_N != null && data_N.size() > 0) {
                                    if (packageBookingRankData.getCart_list().getThis_week() != null) {
                                        packageBookingRankData.getCart_list().getThis_week().get(groupPosition)
                                                .getGoods_list().addAll(data_N);
                                    }
                                }
                            }

                            if ("next_week".equals(packageBookingRankData.getSub_day_type().get(reservePosition)
                                    .getType())) {
                                List<PackageBookingRankCarGoodsInfo> data_N = new ArrayList<PackageBookingRankCarGoodsInfo>();
                                for (int i = 0; i < mList.size(); i++) {
                                    PackageBookingRankCarGoodsInfo newInfo = new PackageBookingRankCarGoodsInfo();
                                    newInfo.setId(mList.get(i).getId());
                                    newInfo.setGoods(mList.get(i).getGoods());
                                    newInfo.setGoodsprice(mList.get(i).getGoodsprice());
                                    newInfo.setPicname(mList.get(i).getPicname());
                                    newInfo.setContent(mList.get(i).getContent());
                                    newInfo.setGoods_num(1);
                                    data_N.add(newInfo);
                                }
                                if (data_N != null && data_N.size() > 0) {
                                    if (packageBookingRankData.getCart_list().getNext_week() != null) {
                                        packageBookingRankData.getCart_list().getNext_week().get(groupPosition)
                                                .getGoods_list().addAll(data_N);
                                    }
                                }
                            }

                            if ("weekend".equals(packageBookingRankData.getSub_day_type().get(reservePosition)
                                    .getType())) {
                                List<PackageBookingRankCarGoodsInfo> data_N = new ArrayList<PackageBookingRankCarGoodsInfo>();
                                for (int i = 0; i < mList.size(); i++) {
                                    PackageBookingRankCarGoodsInfo newInfo = new PackageBookingRankCarGoodsInfo();
                                    newInfo.setId(mList.get(i).getId());
                                    newInfo.setGoods(mList.get(i).getGoods());
                                    newInfo.setGoodsprice(mList.get(i).getGoodsprice());
                                    newInfo.setPicname(mList.get(i).getPicname());
                                    newInfo.setContent(mList.get(i).getContent());
                                    newInfo.setGoods_num(1);
                                    data_N.add(newInfo);
                                }
                                if (data_N != null && data_N.size() > 0) {
                                    if (packageBookingRankData.getCart_list().getWeekend() != null) {
                                        packageBookingRankData.getCart_list().getWeekend().get(groupPosition)
                                                .getGoods_list().addAll(data_N);
                                    }
                                }
                            }

                           
                        }
                        break;
                }
            }
        }).show();
    }

    /**
     * A count above 1 is decremented both in the adapter and in the matching cart_list entry of
     * the active period. At a count of 1, a confirmation dialog offers to remove the entry
     * instead, so this path never takes a count below 1. Example: goods_num 3 becomes 2; goods_num
     * 1 opens the dialog.
     */
    @Override
    public void onChildMinusCount(final int groupPosition, final int childPosition) {
        if (mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num() > 1) {
            mAdapter.getChildData().get(groupPosition).get(childPosition)
                    .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num() - 1);
            mAdapter.notifyDataSetChanged();
            if ("tomorrow".equals(packageBookingRankData.getSub_day_type().get(reservePosition).getType())) {
                if (packageBookingRankData.getCart_list().getTomorrow() != null) {
                    packageBookingRankData.getCart_list().getTomorrow().get(groupPosition).getGoods_list()
                            .get(childPosition)
                            .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num());
                }
            } else if ("this_week".equals(packageBookingRankData.getSub_day_type().get(reservePosition).getType())) {
                if (packageBookingRankData.getCart_list().getThis_week() != null) {
                    packageBookingRankData.getCart_list().getThis_week().get(groupPosition).getGoods_list()
                            .get(childPosition)
                            .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num());
                }
            } else if ("next_week".equals(packageBookingRankData.getSub_day_type().get(reservePosition).getType())) {
                if (packageBookingRankData.getCart_list().getNext_week() != null) {
                    packageBookingRankData.getCart_list().getNext_week().get(groupPosition).getGoods_list()
                            .get(childPosition)
                            .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num());
                }
            } else if ("weekend".equals(packageBookingRankData.getSub_day_type().get(reservePosition).getType())) {
                if (packageBookingRankData.getCart_list().getWeekend() != null) {
                    packageBookingRankData.getCart_list().getWeekend().get(groupPosition).getGoods_list()
                            .get(childPosition)
                            .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num());
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要删除这个套餐吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming deletes the same index from the adapter's child list and from the
                    // cart_list day, which keeps the two lists aligned. The total is then
                    // recomputed from what remains.
                    mAdapter.getChildData().get(groupPosition).remove(childPosition);
                    mAdapter.notifyDataSetChanged();

                    if ("tomorrow".equals(packageBookingRankData.getSub_day_type().get(reservePosition).getType())) {
                        if (packageBookingRankData.getCart_list().getTomorrow() != null) {
                            packageBookingRankData.getCart_list().getTomorrow().get(groupPosition).getGoods_list()
                                    .remove(childPosition);
                        }
                    } else if ("this_week".equals(packageBookingRankData.getSub_day_type().get(reservePosition)
                            .getType())) {
                        if (packageBookingRankData.getCart_list().getThis_week() != null) {
                            packageBookingRankData.getCart_list().getThis_week().get(groupPosition).getGoods_list()
                                    .remove(childPosition);
                        }
                    } else if ("next_week".equals(packageBookingRankData.getSub_day_type().get(reservePosition)
                            .getType())) {
                        if (packageBookingRankData.getCart_list().getNext_week() != null) {
                            packageBookingRankData.getCart_list().getNext_week().get(groupPosition).getGoods_list()
                                    .remove(childPosition);
                        }
                    } else if ("weekend".equals(packageBookingRankData.getSub_day_type().get(reservePosition)
                            .getType())) {
                        if (packageBookingRankData.getCart_list().getWeekend() != null) {
                            packageBookingRankData.getCart_list().getWeekend().get(groupPosition).getGoods_list()
                                    .remove(childPosition);
                        }
                    }
                    totalText.setText(getTotalPrice());
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }

        // Runs right after either branch. When the dialog has just been shown nothing has changed
        // yet, and the total is refreshed again if the removal is confirmed.
        totalText.setText(getTotalPrice());
    }

    /**
     * Increments the count with no upper bound, copies the new count into the cart_list entry at
     * the same group and child index of the active period, and refreshes the footer total.
     * Example: a count of 1 becomes 2, which adds one more unit price to the total.
     */
    @Override
    public void onChildAddCount(int groupPosition, int childPosition) {
        mAdapter.getChildData().get(groupPosition).get(childPosition)
                .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num() + 1);
        mAdapter.notifyDataSetChanged();
        if ("tomorrow".equals(packageBookingRankData.getSub_day_type().get(reservePosition).getType())) {
            if (packageBookingRankData.getCart_list().getTomorrow() != null) {
                packageBookingRankData.getCart_list().getTomorrow().get(groupPosition).getGoods_list()
                        .get(childPosition)
                        .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num());

            }
        } else if ("this_week".equals(packageBookingRankData.getSub_day_type().get(reservePosition).getType())) {
            if (packageBookingRankData.getCart_list().getThis_week() != null) {
                packageBookingRankData.getCart_list().getThis_week().get(groupPosition).getGoods_list()
                        .get(childPosition)
                        .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num());
            }
        } else if ("next_week".equals(packageBookingRankData.getSub_day_type().get(reservePosition).getType())) {
            if (packageBookingRankData.getCart_list().getNext_week() != null) {
                packageBookingRankData.getCart_list().getNext_week().get(groupPosition).getGoods_list()
                        .get(childPosition)
                        .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num());
            }
        } else if ("weekend".equals(packageBookingRankData.getSub_day_type().get(reservePosition).getType())) {
            if (packageBookingRankData.getCart_list().getWeekend() != null) {
                packageBookingRankData.getCart_list().getWeekend().get(groupPosition).getGoods_list()
                        .get(childPosition)
                        .setGoods_num(mAdapter.getChildData().get(groupPosition).get(childPosition).getGoods_num());
            }
        }
        totalText.setText(getTotalPrice());
    }

    /**
     * 配送时间
     */
    private void deliveryTimeDialog(final int groupPosition) {

        // Offers the sub_delivery_time values. The chosen period is written only to the adapter's
        // group object, which getGoodsList sends as take_time_rate on commit. setAdapterData
        // rebuilds the groups from cart_list, so a later period switch or a change through the
        // radio group shows the cart_list value again.
        new PackageBookingDeliveryTimeDialog(this, packageBookingRankData.getSub_delivery_time(),
                new PackageBookingDeliveryTimeDialog.OnDeliveryTimeDialogClickListener() {

                    @Override
                    public void deliveryTimeDialogClick(String timePeriod) {
                        mAdapter.getGroupData().get(groupPosition).setTake_time_rate(timePeriod);
                        mAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    /**
     * 返回
     * 
     * @param v
     */
    public void back_onClick(View v) {
        finish();
    }

    /**
     * Drops the finished task so loadData is no longer blocked. With res 0 the adapter is cleared,
     * the response replaces packageBookingRankData and both radio groups are built; the list is
     * then filled from the period at reservePosition, which initReserveRadioGroup resets to 0. A
     * non-zero res shows the request-error toast. A null result shows the timeout toast only when
     * MyData.isCONNECTION_TIMEOUT is set.
     */
    @Override
    public void onPackageBookingRank(PackageBookingRankResponse result) {
        if (packageBookingRankTask != null) {
            packageBookingRankTask.cancel(true);
            packageBookingRankTask = null;
        }
        if (result != null) {
            if (result.getRes() == 0) {
                mAdapter.clearData();
                if (result.getData() != null) {
                    packageBookingRankData = result.getData();
                    if (result.getData().getSub_day_type() != null && result.getData().getSub_day_type().size() > 0) {
                        initReserveRadioGroup(result.getData().getSub_day_type(), reserveGroup);
                    }
                    if (result.getData().getSub_delivery_time() != null
                            && result.getData().getSub_delivery_time().size() > 0) {
                        deliveryTime = new String[result.getData().getSub_delivery_time().size()];
                        for (int i = 0; i < result.getData().getSub_delivery_time().size(); i++) {
                            deliveryTime[i] = result.getData().getSub_delivery_time().get(i);
                        }
                        initDeliveryRadioGroup(result.getData().getSub_delivery_time(), deliveryGroup);
                    }
                    // The first view shows the cart list of the period at reservePosition (0).
                    if (result.getData().getCart_list() != null && result.getData().getSub_day_type() != null
                            && result.getData().getSub_day_type().size() > reservePosition) {
                        setAdapterData(selectByType(result.getData().getCart_list(), result.getData().getSub_day_type().get(reservePosition).getType()));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
            }
        } else if (MyData.isCONNECTION_TIMEOUT) {
            ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
        }
    }

    /**
     * 类型获取
     * 
     * @param packageBookingRankCar
     * @param type
     * @return
     */
    private List<PackageBookingRankCarDay> selectByType(PackageBookingRankCar packageBookingRankCar, String type) {
        // Maps a period type string to the matching list in cart_list. An unknown type, or a null
        // list for that period, yields a new empty list, which setAdapterData turns into zero
        // groups. A known type with a list returns cart_list's own list, not a copy.
        List<PackageBookingRankCarDay> list = new ArrayList<PackageBookingRankCarDay>();
        if ("tomorrow".equals(type)) {
            if (packageBookingRankCar.getTomorrow() != null) {
                list = packageBookingRankCar.getTomorrow();
            }
        } else if ("this_week".equals(type)) {
            if (packageBookingRankCar.getThis_week() != null) {
                list = packageBookingRankCar.getThis_week();
            }
        } else if ("next_week".equals(type)) {
            if (packageBookingRankCar.getNext_week() != null) {
                list = packageBookingRankCar.getNext_week();
            }
        } else if ("weekend".equals(type)) {
            if (packageBookingRankCar.getWeekend() != null) {
                list = packageBookingRankCar.getWeekend();
            }
        }
        return list;
    }

    /**
     * 加载数据
     * 
     * @param list
     */
    private void setAdapterData(List<PackageBookingRankCarDay> list) {
        // Builds one group header per day (day, week, take_time_rate) and one child list per day.
        // The adapter's lists are new, but their items are the same goods objects held in
        // cart_list. Every group is expanded and the footer total is recomputed. A null list
        // leaves the adapter unchanged.
        List<PackageBookingRankGroup> groups = null;
        if (list != null) {
            groups = new ArrayList<PackageBookingRankGroup>();
            for (int i = 0; i < list.size(); i++) {
                PackageBookingRankGroup group = new PackageBookingRankGroup();
                group.setDay(list.get(i).getDay());
                group.setWeek(list.get(i).getWeek());
                group.setTake_time_rate(list.get(i).getTake_time_rate());
                groups.add(group);

            }
            mAdapter.setGroupData(groups);
            List<List<PackageBookingRankCarGoodsInfo>> childs_All = new ArrayList<List<PackageBookingRankCarGoodsInfo>>();
            for (int i = 0; i < list.size(); i++) {
                List<PackageBookingRankCarGoodsInfo> childs = new ArrayList<PackageBookingRankCarGoodsInfo>();
                // Each day's goods_list is read without a null check, so every day in the response
                // needs one.
                for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {

                    childs.add(list.get(i).getGoods_list().get(j));
                }
                childs_All.add(childs);
            }
            mAdapter.setChildData(childs_All);
            mAdapter.notifyDataSetChanged();
            for (int i = 0; groups != null && i < groups.size(); i++) {
                mListView.expandGroup(i);
            }
            totalText.setText(getTotalPrice());
        } else {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in init and cancels whichever rank or check task is
        // still pending.
        super.onDestroy();
        unregisterReceiver(receiver);
        if (packageBookingRankTask != null) {
            packageBookingRankTask.cancel(true);
            packageBookingRankTask = null;
        }
        if (packageBookingCheckTask != null) {
            packageBookingCheckTask.cancel(true);
            packageBookingCheckTask = null;
        }
    }

    /**
     * Returning false leaves child clicks unconsumed, so the list's default handling applies.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * Re-expands the group that was just collapsed, so tapping a day header cannot close it. The
     * loop only acts for indexes below the adapter's group count.
     */
    @Override
    public void onGroupCollapse(int groupPosition) {
        // 保持分组展开
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (groupPosition == i) {
                mListView.expandGroup(i);
            }
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    /**
     * 获取商品列表并计算总价
     * 
     * @return
     */
    private JSONArray getGoodsList() {
        // Builds the commit payload: one object per day that has at least one item with goods_num
        // above 0. Each object holds day as yyyy-MM-dd, take_time_rate from the group, and a
        // goods_list of id, goods, goodsprice and goods_num; days with no such item are left out.
        // The total field is reset and recomputed along the way. A JSONException returns null.
        try {
            total = 0;
            JSONArray packageBookingRankDayArray = new JSONArray();
            mAdapter.getGroupCount();
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                JSONObject packageBookingRankCarDayObject = new JSONObject();
                Calendar calendar = Calendar.getInstance();
                // The group's day is a count of seconds. It is multiplied by 1000 to get
                // milliseconds and read in the device's default time zone.
                calendar.setTimeInMillis(Long.parseLong(mAdapter.getGroupData().get(i).getDay()) * 1000);

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(String.valueOf(calendar.get(Calendar.YEAR))).append("-");
                // Calendar.MONTH is zero-based, so index 8 prints as "09" and index 9 as "10".
                // Days below 10 get a leading zero the same way, so 5 becomes "05".
                if (calendar.get(Calendar.MONTH) >= 9) {
                    stringBuffer.append(String.valueOf(calendar.get(Calendar.MONTH) + 1)).append("-");
                } else {
                    stringBuffer.append("0").append(String.valueOf(calendar.get(Calendar.MONTH) + 1)).append("-");
                }
                if (calendar.get(Calendar.DAY_OF_MONTH) >= 10) {
                    stringBuffer.append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                } else {
                    stringBuffer.append("0").append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                }

                // day, yyyy-MM-dd
                packageBookingRankCarDayObject.put("day", stringBuffer.toString());

                // take_time_rate
                packageBookingRankCarDayObject.put("take_time_rate", mAdapter.getGroupData().get(i)
                        .getTake_time_rate());
                JSONArray goodsInfoListArray = new JSONArray();
                // goods_list
                mAdapter.getChildData().size();
                for (int j = 0; j < mAdapter.getChildData().get(i).size(); j++) {
                    if (mAdapter.getChildData().get(i).get(j).getGoods_num() > 0) {
                        JSONObject good = new JSONObject();
                        good.put("id", mAdapter.getChildData().get(i).get(j).getId());
                        good.put("goods", mAdapter.getChildData().get(i).get(j).getGoods());
                        good.put("goodsprice", mAdapter.getChildData().get(i).get(j).getGoodsprice());
                        good.put("goods_num", mAdapter.getChildData().get(i).get(j).getGoods_num());
                        goodsInfoListArray.put(good);
                        // Example: goods_num 2 at goodsprice "12.5" adds 25.0 to total.
                        total = total
                                + mAdapter.getChildData().get(i).get(j).getGoods_num()
                                * (Double.parseDouble(mAdapter.getChildData().get(i).get(j).getGoodsprice()));
                    }
                }
                // A day whose items all have a count of 0 is skipped entirely, so the array can be
                // shorter than the group count.
                if (goodsInfoListArray.length() > 0) {
                    packageBookingRankCarDayObject.put("goods_list", goodsInfoListArray);
                    packageBookingRankDayArray.put(packageBookingRankCarDayObject);
                }
            }
            return packageBookingRankDayArray;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Sums goods_num times goodsprice over every child of every group, using a local variable and
     * not the total field. Example: 2 × "12.5" plus 1 × "3" gives 28.0, formatted as "28.00". US
     * symbols keep the decimal separator a dot on devices whose locale uses a comma; this string
     * is also sent as goods_price by check.
     */
    private String getTotalPrice() {
        double total = 0;
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            for (int j = 0; j < mAdapter.getChildData().get(i).size(); j++) {
                total = total
                        + mAdapter.getChildData().get(i).get(j).getGoods_num()
                        * (Double.parseDouble(mAdapter.getChildData().get(i).get(j).getGoodsprice()));
            }
        }
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        return df.format(total);
    }

    /**
     * Clears the finished task. On res 0 it opens PackageBookingReserveActivity with request code
     * 1, passing back the goods_list JSON, day type and price that check sent, the discount
     * message, freight price and activity from the rank response, and typeId. A non-zero res shows
     * the server's message; a null result shows the timeout toast only when
     * MyData.isCONNECTION_TIMEOUT is set.
     */
    @Override
    public void onPackageBookingCheck(PackageBookingCheckResponse result, String day, String goods_price,
            String goods_list) {
        if (packageBookingCheckTask != null) {
            packageBookingCheckTask.cancel(true);
            packageBookingCheckTask = null;
        }

        if (result != null) {
            if (result.getRes() == 0) {
                startActivityForResult(
                        PackageBookingReserveActivity.getIntent(this, goods_list, day, goods_price,
                                packageBookingRankData.getSub_dis_msg(), packageBookingRankData.getFreight_price(),
                                packageBookingRankData.getActivity()).putExtra("typeId", typeId), 1);
            } else {
                ToastShowUtil.showToast(this, result.getMsg());
            }
        } else if (MyData.isCONNECTION_TIMEOUT) {
            ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
        }
    }
}
