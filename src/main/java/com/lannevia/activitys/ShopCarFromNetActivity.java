/*
 * Shows the server-side shopping cart as an expandable list, with one group per shop and that
 * shop's goods as children. The user can select goods from one shop, change quantities, delete
 * rows and go to checkout. onResume works out the user id and an optional shop filter, then
 * initShopCarData starts a fetch whose callback feeds dataProcess and updateUI. Selection lives in
 * the beans' check flags plus groupPositon, and setState limits checks to one group. Quantity,
 * delete and checkout requests go through tasks whose listener callbacks update the lists and
 * totalPrice.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevia.adapters.ShopCarFromNetAdapter;
import com.lannevia.beans.PublicResponse;
import com.lannevia.broadcastreceive.Actions;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.beans.ShopCarResponse;
import com.lannevia.beans.ShopCarShopBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.ShopCarGroup;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.ShopCarCheckAsyncTask;
import com.lannevia.task.ShopCarGoodsDeleteTask;
import com.lannevia.task.ShopCarGoodsJiaTask;
import com.lannevia.task.ShopCarGoodsJianTask;
import com.lannevia.task.ShopCarListDataFromNetTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the listener for list group and child events, for the adapter's check, quantity and
 * delete callbacks, and for each network task's result, so every cart change runs through this
 * class.
 */
public class ShopCarFromNetActivity extends BaseActivity implements
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnChildClickListener,
        ShopCarFromNetAdapter.OnResetListener, ShopCarListDataFromNetTask.OnShopCarGoodsDataListener,
        ShopCarGoodsDeleteTask.OnDeleteShopCarGoodsDataListener,
        ShopCarGoodsJianTask.OnJianShopCarGoodsDataListener, ShopCarGoodsJiaTask.OnJiaShopCarGoodsDataListener,
        ShopCarCheckAsyncTask.OnShopCarCheckListener {

    /**
     * Request code passed to startActivityForResult when a goods row opens GoodsDetailActivity.
     */
    private static final int DETAIL = 1;

    /**
     * Value of the "from" intent extra. -1 means the cart was opened for one shop: the back bar
     * shows and "shopsId" is read. Any other value, 0 when the extra is absent, hides the bar and
     * loads every shop.
     */
    private int from;

    private ExpandableListView listView;
    private ShopCarFromNetAdapter adapter;
    private LoginManager manager;
    private Button goPayBtn;
    private TextView totalText;
    private String userId;
    /**
     * Shop filter passed to ShopCarListDataFromNetTask; it is null unless from is -1.
     */
    private String shopsId;

    private DrivServerUpdata drivupda;
    private DrivServerTheme drivs;
    private LinearLayout ll_back;

    /**
     * Scratch set used only inside dataProcess to drop repeated shop ids. Every id it receives is
     * removed again in the same call, so it is empty between calls.
     */
    private Set<String> idSets = new HashSet<String>();
    /**
     * Parallel to listChild: listGroup.get(i) is the shop whose goods are listChild.get(i).
     * dataProcess clears and refills both lists in place rather than replacing them.
     */
    private List<ShopCarGroup> listGroup = new ArrayList<ShopCarGroup>();
    private List<List<ShopCarGoodsBean>> listChild = new ArrayList<List<ShopCarGoodsBean>>();
    /**
     * Flat list of every goods bean built in dataProcess across all shops, refilled together with
     * listChild.
     */
    private List<ShopCarGoodsBean> allGoodsList = new ArrayList<ShopCarGoodsBean>();

    /**
     * Index of the one shop whose goods count toward the total and go to checkout. The check
     * callbacks set it, updateUI resets it to 0 when out of range, and deleteDialog shifts it down
     * when an earlier group is removed.
     */
    private int groupPositon;
    /**
     * Running total of the selected goods as last shown. showTotalPrice sets it, and each
     * successful quantity change then adjusts it by one unit price, so it builds on the last full
     * recomputation.
     */
    private double totalPrice;

    /**
     * Checkout validation task in flight, if any. check cancels it before starting a new one, so a
     * second tap replaces the first request; onShopCarCheck clears it.
     */
    private ShopCarCheckAsyncTask task;

    /**
     * Only views and reporting helpers are set up here. The adapter, user id and data load wait
     * for onResume, which runs after this and on every return to the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car_from_net);
        drivs = new DrivServerTheme(this);
        drivupda = new DrivServerUpdata(this);
        initView();
        // Registered here and unregistered in onDestroy, so the pair spans the activity's whole
        // life. The receiver calls initShopCarData, which uses the adapter built in onResume.
        registerReceiver(receiver, new IntentFilter(Actions.SHOPPINGSUCCESS));
    }

    // 下单后购物车重新加载
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initShopCarData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Rebuilds the adapter and listeners and reloads the cart on every resume, so returning from
     * the detail or order screens shows fresh server data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter = new ShopCarFromNetAdapter(this, listGroup, listChild,
                userId);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        listView.setOnGroupExpandListener(this);
        listView.setOnGroupCollapseListener(this);
        listView.setOnChildClickListener(this);
        adapter.setOnResetListener(this);
        manager = new LoginManager(this);
        // The user id is the logged-in id when Constance.hasLogin is true. Otherwise it is the
        // stored guest id, or UnRegistManager's uid when that id is -1. It is kept as a string
        // because the tasks take strings.
        if (Constance.hasLogin(this)) {
            userId = String.valueOf(manager.getLoginUserId());
        } else {
            if (manager.getNoLoginUserId() == -1) {
                UnRegistManager umanager = new UnRegistManager(this);
                userId = umanager.getUid();
            } else {
                userId = String.valueOf(manager.getNoLoginUserId());
            }
        }
        from = getIntent().getIntExtra("from", 0);
        // Example: an intent with from = -1 and shopsId "12" shows ll_back and loads only that
        // shop. Without the extra, from is 0, the bar is hidden and shopsId is null.
        if (from == -1) {
            ll_back.setVisibility(View.VISIBLE);
            shopsId = getIntent().getStringExtra("shopsId");
        } else {
            ll_back.setVisibility(View.GONE);
            shopsId = null;
        }
        System.out.println("------initView-shopsId------>" + shopsId);
        initShopCarData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogInfo.log("wwn", "onStop");
        // Reports leaving the cart page every time the activity stops, not only when it finishes.
        drivupda.drivUpadta(DrivServerCustomID.PAGE_SHOPPINGCART_URL);
    }

    private void initView() {

        listView = (ExpandableListView) findViewById(R.id.shop_car_listviewt);
        totalText = (TextView) findViewById(R.id.total_price_text);
        goPayBtn = (Button) findViewById(R.id.go_on_btn);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        // Checkout reads only the group at groupPositon, and setState keeps every other group
        // unchecked, so the checked rows here are the whole selection. Each checked bean is copied
        // field by field into a new bean, so the task gets objects separate from the ones the
        // adapter shows.
        goPayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> shopNameList = new ArrayList<String>();
                List<ShopCarGoodsBean> products = new ArrayList<ShopCarGoodsBean>();
                // Both counts must be non-zero before groupPositon is used as an index; an empty
                // cart shows the "no goods" toast instead.
                if (adapter.getGroupCount() > 0 && adapter.getChildData().size() > 0) {
                    for (int i = 0; i < adapter.getChildData().get(groupPositon).size(); i++) {
                        if (adapter.getChildData().get(groupPositon).get(i).isCheck()) {

                            ShopCarGoodsBean product = new ShopCarGoodsBean();

                            product.setUserId(adapter.getChildData().get(groupPositon).get(i).getUserId());
                            product.setShopsid(adapter.getChildData().get(groupPositon).get(i).getShopsid());
                            product.setShopsname(adapter.getChildData().get(groupPositon).get(i).getShopsname());
                            product.setGoodsid(adapter.getChildData().get(groupPositon).get(i).getGoodsid());
                            product.setGoods(adapter.getChildData().get(groupPositon).get(i).getGoods());
                            product.setStock(adapter.getChildData().get(groupPositon).get(i).getStock());
                            product.setNum(adapter.getChildData().get(groupPositon).get(i).getNum());
                            product.setGoodsprice(adapter.getChildData().get(groupPositon).get(i).getGoodsprice());

                            product.setIs_special(adapter.getChildData().get(groupPositon).get(i).getIs_special());
                            product.setSpecial_type(adapter.getChildData().get(groupPositon).get(i).getSpecial_type());
                            product.setSpecial_num(adapter.getChildData().get(groupPositon).get(i).getSpecial_num());
                            product.setMy_special_num(adapter.getChildData().get(groupPositon).get(i).getMy_special_num());

                            products.add(product);
                        }
                    }
                    if (shopNameList != null && shopNameList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (int j = 0; j < shopNameList.size(); j++) {
                            if (j == shopNameList.size() - 1) {
                                buffer.append(shopNameList.get(j));
                            } else {
                                buffer.append(shopNameList.get(j)).append(", ");
                            }
                        }
                        buffer.append("超过库存上限");
                        Toast.makeText(ShopCarFromNetActivity.this, buffer.toString(), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (products != null && products.size() > 0) {
                            // All products come from one group, so the first item's shop id stands
                            // for the whole order.
                            check(products, products.get(0).getShopsid());
                        } else {
                            Toast.makeText(ShopCarFromNetActivity.this, "请正确选则您要购买的商品", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(ShopCarFromNetActivity.this, "没有商品", Toast.LENGTH_SHORT).show();
                }
                // Reported after the check request or either toast; only the early return above
                // skips it.
                drivs.drivAction(DrivServerCustomID.PAGE_SHOPPINGCART_ID,
                        DrivServerCustomID.BTN_SHOPPINGCART_GOJS,
                        DrivServerCustomID.PAGE_SHOPPINGCART_URL,
                        DrivServerContents.SHOPPINGCART_BTN_GOJS);
            }
        });
    }

    /**
     * Starts server-side validation of the chosen products for one shop; the result comes back in
     * onShopCarCheck.
     */
    private void check(List<ShopCarGoodsBean> list, String shopsid) {
        if(task != null) {
            task.cancel(true);
            task = null;
        }

        task = new ShopCarCheckAsyncTask(this, list, shopsid);
        task.setOnShopCarCheckListener(this);
        task.execute();

    }

    /**
     * Needs the adapter from onResume. It clears the adapter, starts the fetch and hands the
     * adapter listGroup and listChild. Those lists are refilled later, when the fetch reports to
     * getShopCarGoodsData and dataProcess runs and notifies the adapter.
     */
    private void initShopCarData() {

        adapter.clearData();
        initShopCarFromNet(userId, shopsId);
        adapter.setData(listGroup, listChild);

    }

    /**
     * The task reports to getShopCarGoodsData through the listener set here.
     */
    private void initShopCarFromNet(String userId, String shopsId) {

        ShopCarListDataFromNetTask carFromNetTask = new ShopCarListDataFromNetTask(
                this, userId, shopsId);
        carFromNetTask.setOnShopCarGoodsDataListener(this);
        carFromNetTask.execute();

    }

    /**
     * Turns the server's shop list into the group and child lists, then refreshes selection and
     * totals through updateUI. Example: shops A with goods a1 and a2 and B with b1 give listGroup
     * [A, B] and listChild [[a1, a2], [b1]].
     */
    private void dataProcess(List<ShopCarShopBean> list) {

        System.out.println("------dataProcess------>");

        // Collects the distinct shop ids. HashSet.add already ignores duplicates, so the contains
        // test only skips a redundant call.
        for (int i = 0; i < list.size(); i++) {
            if (!idSets.contains(list.get(i).getShopsid())) {
                idSets.add(list.get(i).getShopsid());
            }
        }

        listGroup.clear();

        // A group is created at the first occurrence of each id, and the id is then removed from
        // idSets, so a shop id that appears twice in the response yields one group.
        for (int i = 0; i < list.size(); i++) {

            if ((idSets != null) && (idSets.size() > 0)
                    && (idSets.contains(list.get(i).getShopsid()))) {
                ShopCarGroup group = new ShopCarGroup();
                group.setGroupId(list.get(i).getShopsid());
                group.setGroupName(list.get(i).getShopsname());
                listGroup.add(group);
                idSets.remove(list.get(i).getShopsid());
            }
        }

        listChild.clear();
        allGoodsList.clear();

        // Treats the group at index i as the match for shop i, which holds when the response
        // repeats no shop id. The equals test checks each child's shop against its group.
        for (int i = 0; i < list.size(); i++) {

            List<ShopCarGoodsBean> childs = new ArrayList<ShopCarGoodsBean>();
            List<ShopCarGoodsBean> goodsBeans = list.get(i).getGoodslist();

            for (int k = 0; k < goodsBeans.size(); k++) {

                if (listGroup.get(i).getGroupId()
                        .equals(list.get(i).getShopsid())) {

                    // Each child carries the current userId and its shop's id and name, which the
                    // checkout copy and the detail screen read later. The check flag comes from
                    // the server bean, but updateUI then forces the selected shop's goods to
                    // checked.
                    ShopCarGoodsBean child = new ShopCarGoodsBean(goodsBeans
                            .get(k).getId(), goodsBeans.get(k).getGoodsid(),
                            goodsBeans.get(k).getNum(), goodsBeans.get(k)
                            .getStock(), goodsBeans.get(k)
                            .getIs_special(), goodsBeans.get(k)
                            .getMy_special_num(), goodsBeans.get(k)
                            .getSpecial_num(), goodsBeans.get(k)
                            .getGoodsprice(), goodsBeans.get(k)
                            .getGoods(), goodsBeans.get(k)
                            .getPicname(), userId, list.get(i)
                            .getShopsid(), list.get(i).getShopsname(),
                            goodsBeans.get(k).getSpecial_type(),
                            goodsBeans.get(k).isCheck(), goodsBeans.get(k)
                            .getCycle(),
                            goodsBeans.get(k).getCycle_limit());
                    childs.add(child);

                    allGoodsList.add(child);
                }
            }
            listChild.add(childs);
        }

        System.out.println("------listChild------>" + listChild);

        // Notifies first so the new rows appear; updateUI notifies again after it changes check
        // flags.
        adapter.notifyDataSetChanged();

        updateUI();
    }

    /**
     * Applies the default selection after a load. The shop at groupPositon, or the first shop if
     * that index is out of range, is checked with all its goods and its total is shown. Every
     * group is expanded, and either the empty view or the bottom bar shows, depending on whether
     * any shop remains.
     */
    private void updateUI() {

        System.out.println("--------updateUI----->");
        // 所选店铺已不在购物车中时改选第一家
        if (adapter.getGroupData() != null && groupPositon >= adapter.getGroupData().size()) {
            // Example: three shops loaded and groupPositon is 2, then a reload returns one shop,
            // so 2 >= 1 resets it to 0. With no groups it also becomes 0, and the guards below
            // skip selection.
            groupPositon = 0;
        }

        // 设置选择
        if (adapter.getGroupData() != null
                && adapter.getGroupData().size() > 0
                && adapter.getGroupData().get(groupPositon) != null) {
            adapter.getGroupData().get(groupPositon).setCheck(true);
        }

        if (adapter.getChildData() != null
                && adapter.getChildData().size() > 0
                && adapter.getGroupData().get(groupPositon) != null
                && adapter.getChildData().get(groupPositon) != null
                && adapter.getChildData().get(groupPositon).size() > 0) {
            for (int i = 0; i < adapter.getChildData().get(groupPositon).size(); i++) {
                adapter.getChildData().get(groupPositon).get(i)
                        .setCheck(true);
            }
        }
        adapter.notifyDataSetChanged();

        // 显示总金额
        List<ShopCarGoodsBean> selectList = new ArrayList<ShopCarGoodsBean>();
        if (adapter.getChildData() != null
                && adapter.getChildData().size() > 0
                && adapter.getChildData().get(groupPositon) != null
                && adapter.getChildData().get(groupPositon).size() > 0) {
            for (int i = 0; i < adapter.getChildData().get(groupPositon)
                    .size(); i++) {
                if (adapter.getChildData().get(groupPositon).get(i)
                        .isCheck()) {
                    selectList.add(adapter.getChildData().get(groupPositon)
                            .get(i));
                }
            }
        }
        // Every child of the selected group was just checked, so this total covers the whole shop.
        showTotalPrice(selectList);

        adapter.notifyDataSetChanged();

        // Opens all groups. onGroupCollapse re-opens any group the user closes, so the list stays
        // fully expanded.
        for (int i = 0; (listGroup != null) && (i < listGroup.size()); i++) {
            listView.expandGroup(i);
        }

        if ((listGroup != null) && (listGroup.size() > 0)
                && (adapter.getChildData() != null)
                && (adapter.getChildData().size() > 0)) {
            findViewById(R.id.no_data_layout).setVisibility(View.GONE);
            findViewById(R.id.relative_bottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_bottom).setVisibility(View.GONE);
        }
    }

    /**
     * Sums goodsprice × num over the given beans, stores the sum in totalPrice for the quantity
     * callbacks and shows it. Example: 12.5 × 3 + 4.0 × 2 = 45.5, shown as "45.5". An empty list
     * gives 0, shown as "0".
     */
    private void showTotalPrice(List<ShopCarGoodsBean> list) {

        double totalPrice = 0;
        double tpriceFloat;
        int num = 0;
        ShopCarGoodsBean goods;
        for (int i = 0; i < list.size(); i++) {

            goods = list.get(i);
            // num is converted to a double through its text form, which gives the same value as a
            // plain numeric conversion.
            tpriceFloat = goods.getGoodsprice()
                    * Double.parseDouble(new StringBuilder().append(
                    goods.getNum()).toString());

            totalPrice += tpriceFloat;
            num += goods.getNum();
        }
        // Prints at most four decimal places with no trailing zeros; for example, 10.0 prints "10"
        // and 45.50 prints "45.5".
        DecimalFormat df = new DecimalFormat("#########.####");

        this.totalPrice = totalPrice;

        totalText.setText(df.format(this.totalPrice));
    }

    /**
     * Quantity changes arrive through onJiaNum and onJianNum, so this callback does nothing.
     */
    @Override
    public void onSetNum(int groupPosition, int childPosition, int count, int tag) {

    }

    /**
     * Toggles one goods row. Unchecking it also unchecks its shop; checking it marks the shop
     * checked only when every row in that shop is checked. The selection then moves to this shop
     * alone.
     */
    @Override
    public void onSetChildCheck(int groupPosition, int childPosition) {

        groupPositon = groupPosition;

        if (adapter.getChildData().get(groupPosition).get(childPosition)
                .isCheck()) {
            adapter.getChildData().get(groupPosition).get(childPosition)
                    .setCheck(false);
            adapter.getGroupData().get(groupPosition).setCheck(false);
        } else {
            adapter.getChildData().get(groupPosition).get(childPosition)
                    .setCheck(true);
            // The loop writes true for each checked row until it meets an unchecked one, then
            // writes false and stops. Example: rows [on, off, on] leave the group false, and [on,
            // on] leave it true.
            for (int i = 0; i < adapter.getChildData().get(groupPosition)
                    .size(); i++) {
                if (!adapter.getChildData().get(groupPosition).get(i)
                        .isCheck()) {
                    adapter.getGroupData().get(groupPosition).setCheck(false);
                    break;
                } else {
                    adapter.getGroupData().get(groupPosition).setCheck(true);
                }
            }
        }

        // 显示总金额
        List<ShopCarGoodsBean> selectList = new ArrayList<ShopCarGoodsBean>();
        // Only num, price and the special fields are copied, which covers the two fields
        // showTotalPrice reads.
        for (int i = 0; i < adapter.getChildData().get(groupPosition).size(); i++) {
            if (adapter.getChildData().get(groupPosition).get(i).isCheck()) {

                ShopCarGoodsBean product = new ShopCarGoodsBean();

                product.setNum(adapter.getChildData().get(groupPosition).get(i).getNum());
                product.setGoodsprice(adapter.getChildData().get(groupPosition).get(i).getGoodsprice());
                product.setIs_special(adapter.getChildData().get(groupPosition).get(i).getIs_special());

                product.setMy_special_num(adapter.getChildData().get(groupPosition).get(i).getMy_special_num());
                product.setSpecial_num(adapter.getChildData().get(groupPosition).get(i).getSpecial_num());

                selectList.add(product);
            }
        }
        showTotalPrice(selectList);

        adapter.notifyDataSetChanged();
        // Clears every other shop's checks, so selecting goods in one shop drops the selection
        // elsewhere and checkout reads a single group.
        setState(groupPosition);
        adapter.notifyDataSetChanged();

        drivs.drivAction(true,
                DrivServerCustomID.PAGE_SHOPPINGCART_ID,
                DrivServerCustomID.BTN_SHOPPINGCART_XZ, adapter
                        .getChild(groupPosition, childPosition).getGoodsid(),
                DrivServerCustomID.PAGE_SHOPPINGCART_URL, adapter
                        .getChild(groupPosition, childPosition).getGoods());
    }

    /**
     * Toggles a whole shop: all of its rows follow the new group state, then setState clears the
     * other shops.
     */
    @Override
    public void onSetGroupCheck(int groupPosition) {

        groupPositon = groupPosition;

        if (adapter.getGroupData().get(groupPosition).isCheck()) {
            for (int i = 0; i < adapter.getChildData().get(groupPosition)
                    .size(); i++) {
                adapter.getChildData().get(groupPosition).get(i)
                        .setCheck(false);
            }
            adapter.getGroupData().get(groupPosition).setCheck(false);
        } else {
            for (int i = 0; i < adapter.getChildData().get(groupPosition)
                    .size(); i++) {
                adapter.getChildData().get(groupPosition).get(i).setCheck(true);
            }
            adapter.getGroupData().get(groupPosition).setCheck(true);
        }

        // ----------显示总金额--------
        if (adapter.getGroupData().get(groupPosition).isCheck()) {
            List<ShopCarGoodsBean> selectList = new ArrayList<ShopCarGoodsBean>();
            for (int i = 0; i < adapter.getChildData().get(groupPosition)
                    .size(); i++) {
                if (adapter.getChildData().get(groupPosition).get(i).isCheck()) {
                    selectList.add(adapter.getChildData().get(groupPosition)
                            .get(i));
                }
            }
            showTotalPrice(selectList);
        } else {
            // Unchecking a shop leaves nothing selected, so the label is set directly without
            // going through showTotalPrice.
            totalText.setText("0.00");
        }

        setState(groupPosition);
        adapter.notifyDataSetChanged();

        drivs.drivAction(true,
                DrivServerCustomID.PAGE_SHOPPINGCART_ID,
                DrivServerCustomID.BTN_SHOPPINGCART_XZ, adapter
                        .getGroupData().get(groupPosition).getGroupId(),
                DrivServerCustomID.PAGE_SHOPPINGCART_URL, adapter
                        .getGroupData().get(groupPosition).getGroupName());
    }

    /**
     * Unchecks every group other than groupPosition, together with all of its rows; the given
     * group is left as it is.
     */
    private void setState(int groupPosition) {
        for (int i = 0; i < (adapter.getGroupCount()); i++) {
            if (i != groupPosition) {
                adapter.getGroupData().get(i).setCheck(false);
                for (int j = 0; j < adapter.getChildData().get(i).size(); j++) {
                    adapter.getChildData().get(i).get(j).setCheck(false);
                }
            }
        }
    }

    @Override
    public void onDelete(int groupPosition, int childPosition) {
        deleteDialog(groupPosition, childPosition);
    }

    /**
     * Asks for confirmation first. On confirm, it starts the server delete and updates the local
     * lists and total at once, without waiting for deleteShopCarGoodsData. Cancel only closes the
     * dialog, and the dialog is not cancelable, so these two buttons are the only way out.
     */
    protected void deleteDialog(final int groupPosition, final int childPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要删除此商品吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Read before the row is removed; the bean goes to the task, which hands it back
                // in deleteShopCarGoodsData.
                ShopCarGoodsBean child = adapter.getChild(groupPosition,
                        childPosition);

                ShopCarGoodsDeleteTask carGoodsDeleteTask = new ShopCarGoodsDeleteTask(
                        ShopCarFromNetActivity.this, groupPosition,
                        userId, child);
                carGoodsDeleteTask
                        .setOnDeleteShopCarGoodsDataListener(ShopCarFromNetActivity.this);
                carGoodsDeleteTask.execute();

                // The total is recomputed only when the deleted row was selected, using the other
                // checked rows of its shop.
                if (child.isCheck()) {
                    List<ShopCarGoodsBean> selectList = new ArrayList<ShopCarGoodsBean>();
                    for (int i = 0; i < adapter.getChildData().get(groupPosition).size(); i++) {
                        if (adapter.getChildData().get(groupPosition).get(i)
                                .isCheck() && (childPosition != i)) {
                            selectList.add(adapter.getChildData()
                                    .get(groupPosition).get(i));
                        }
                    }
                    showTotalPrice(selectList);
                }

                // Removing the last row of a shop removes the shop too, so listGroup and listChild
                // keep the same length. These remove calls take an int, so they delete by index.
                if (adapter.getChildData().get(groupPosition).size() <= 1) {
                    adapter.getChildData().get(groupPosition).remove(childPosition);
                    adapter.getChildData().get(groupPosition).clear();
                    adapter.getChildData().remove(groupPosition);
                    // The adjustment below keeps groupPositon on the same shop when an earlier
                    // group goes away. Example: shops [A, B, C] with C selected at 2, and B's last
                    // row is deleted: groupPositon becomes 1, still C. Deleting the selected shop
                    // at 2 moves the selection to 1; at 0 it stays 0.
                    adapter.getGroupData().remove(groupPosition);
                    // 所选店铺的下标随之前移
                    if (groupPositon >= groupPosition && groupPositon > 0) groupPositon--;
                } else {
                    adapter.getChildData().get(groupPosition).remove(childPosition);
                }
                adapter.notifyDataSetChanged();
                // Same empty-state switch as in updateUI, based on the remaining group count.
                if (adapter.getGroupCount() <= 0) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.relative_bottom).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                    findViewById(R.id.relative_bottom).setVisibility(View.VISIBLE);
                }
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Opens the detail screen for the tapped goods, passing its goods id, shop name and shop id,
     * then reports the tap. Returning false reports the click as not handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView arg0, View arg1,
                                int groupPosition, int childPosition, long arg4) {
        System.out.println("-------onChildClick--->");
        startActivityForResult(GoodsDetailActivity.getIntent(ShopCarFromNetActivity.this,
                adapter.getChild(groupPosition, childPosition)
                        .getGoodsid(), null,
                adapter.getChild(groupPosition, childPosition)
                        .getShopsname(), adapter.getChild(groupPosition,
                        childPosition).getShopsid(), null, true), DETAIL);
        drivs.drivAction(true, DrivServerCustomID.PAGE_SHOPPINGCART_ID,
                DrivServerCustomID.BTN_SHOPPINGCART_DETAIL, adapter.getChild(
                        groupPosition, childPosition).getGoodsid(),
                DrivServerCustomID.PAGE_SHOPPINGCART_URL, adapter.getChild(
                        groupPosition, childPosition).getGoods());
        return false;
    }

    /**
     * Re-expands the group that was just collapsed, so groups cannot be closed. The loop only
     * confirms the index is below the group count.
     */
    @Override
    public void onGroupCollapse(int groupPosition) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition == i) {
                listView.expandGroup(i);
            }
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    /**
     * Its signature fits a layout android:onClick handler. It reports the back tap and closes the
     * screen.
     */
    public void back_onClick(View v) {
        drivs.drivAction(DrivServerCustomID.PAGE_SHOPPINGCART_ID,
                DrivServerCustomID.BTN_SHOPPINGCART_BACK,
                DrivServerCustomID.PAGE_SHOPPINGCART_URL,
                DrivServerContents.SHOPPINGCART_BTN_BACK);
        finish();
    }

    /**
     * Only a non-null response with res 0 reaches dataProcess; any other response changes nothing
     * here.
     */
    @Override
    public void getShopCarGoodsData(ShopCarResponse response) {
        if (response != null) {
            if (response.getRes() == 0) {
                List<ShopCarShopBean> list = response.getData();
                dataProcess(list);

            }
        }
    }

    /**
     * The row was already removed locally in deleteDialog, so success only shows a toast and
     * refreshes. A failed or null response changes nothing.
     */
    @Override
    public void deleteShopCarGoodsData(PublicResponse carResponse,
                                       ShopCarGoodsBean child, int groupPosition) {

        if (carResponse != null) {
            if (carResponse.getRes() == 0) {
                ToastUtil.show(ShopCarFromNetActivity.this, "删除成功！");
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Asks the server to add one unit to the tapped goods; the count and total change only when
     * jiaShopCarGoodsData reports success.
     */
    @Override
    public void onJiaNum(int groupPosition, int childPosition, double goodsprice) {

        ShopCarGoodsBean child = adapter.getChild(groupPosition,
                                                  childPosition);

        // && binds tighter than ||. Special type 1 may grow up to my_special_num and type 2 up to
        // stock, without limit when stock is "-1". Any other is_special value never grows. Stock is
        // text and must parse as an int.
        if (child.getIs_special() == 1 && child.getNum() < child.getMy_special_num()
            || (child.getIs_special() == 2) && ("-1".equals(child.getStock()) || child.getNum() < Integer.parseInt(child.getStock()))) {

            // Sends an increment of 1 together with the bean's id.
            ShopCarGoodsJiaTask carGoodsJiaTask = new ShopCarGoodsJiaTask(
                    this, groupPosition, userId, child, 1, child
                    .getId());
            carGoodsJiaTask.setOnJiaShopCarGoodsDataListener(this);
            carGoodsJiaTask.execute();
        }

    }

    /**
     * Asks the server to remove one unit; the local count changes in jianShopCarGoodsData.
     */
    @Override
    public void onJianNum(int groupPosition, int childPosition, double goodsprice) {

        ShopCarGoodsBean child = adapter.getChild(groupPosition,
                                                  childPosition);

        // Example: num 2 sends a decrement, while num 1 sends nothing.
        if (child.getNum() > 1) { // 最少需要满足一个商品数量

            ShopCarGoodsJianTask carGoodsJianTask = new ShopCarGoodsJianTask(this,
                                                                             groupPosition, userId, child, 1);
            carGoodsJianTask.setOnJianShopCarGoodsDataListener(this);
            carGoodsJianTask.execute();
        }
    }

    /**
     * On success, lowers the returned bean's count by one and, if the bean is selected, takes one
     * unit price off totalPrice. The bean is found in listChild with contains and indexOf, which
     * use the bean's equals; if it is not found, nothing changes.
     */
    @Override
    public void jianShopCarGoodsData(PublicResponse carResponse,
                                     ShopCarGoodsBean child, int groupPosition) {

        if (carResponse != null) {
            if (carResponse.getRes() == 0) {
                System.out.println("-----修改之前------>" + listChild);
                if (listChild != null && listChild.size() > 0 && listChild.get(groupPosition) != null) {
                    List<ShopCarGoodsBean> list = listChild.get(groupPosition);
                    if (list.contains(child)) {
                        int index = list.indexOf(child);
                        // The bean is removed and put back at the same index around the count
                        // change, so row order is kept.
                        list.remove(index);
                        child.setNum(child.getNum() - 1);
                        list.add(index, child);


                        // 减钱
                        if (child.isCheck()) {
                            DecimalFormat df = new DecimalFormat(
                                    "#########.####");
                            // Example: totalPrice 45.5 and unit price 12.5 put 33 on the label.
                            // This builds on the value showTotalPrice last stored.
                            totalPrice -= child.getGoodsprice();
                            totalText.setText(df.format(totalPrice));
                        }
                    }
                }

                System.out.println("-----修改之后------>" + listChild);

                adapter.notifyDataSetChanged();


            }
        }

    }

    /**
     * Mirror of jianShopCarGoodsData for adding one unit: on success the bean's count rises by
     * one, and a selected bean adds its unit price to totalPrice.
     */
    @Override
    public void jiaShopCarGoodsData(PublicResponse carResponse,
                                    ShopCarGoodsBean child, int groupPosition) {

        if (carResponse != null) {
            if (carResponse.getRes() == 0) {

                System.out.println("-----修改之前------>" + listChild);
                if (listChild != null
                        && listChild.get(groupPosition) != null) {
                    List<ShopCarGoodsBean> list = listChild.get(groupPosition);
                    if (list.contains(child)) {
                        int index = list.indexOf(child);
                        list.remove(index);
                        child.setNum(child.getNum() + 1);
                        list.add(index, child);


                        // 加钱
                        if (child.isCheck()) {
                            DecimalFormat df = new DecimalFormat("#########.####");
                            totalPrice += child.getGoodsprice();
                            totalText.setText(df.format(totalPrice));
                        }
                    }
                }
                System.out.println("-----修改之后------>" + listChild);
                adapter.notifyDataSetChanged();
            }
        }
        // The server message is logged for any non-null response, whether it succeeded or not.
        if (carResponse != null) {
            System.out.println("-------msg------->" + carResponse.getMsg());
        }

    }

    /**
     * Runs when checkout validation finishes and drops the task reference so the next check starts
     * clean. On res 0 the products go to FillOrdersNewActivity.getIntent with "1"; otherwise the
     * server's message is shown. A null response does nothing.
     */
    @Override
    public void onShopCarCheck(PublicResponse response, List<ShopCarGoodsBean> products) {
        if(task != null) {
            task.cancel(true);
            task = null;
        }

        if(response != null) {
            if(response.getRes() == 0) {
                FillOrdersNewActivity.getIntent(this, "1", products);
            } else {
                ToastUtil.show(this, response.getMsg());
            }
        }
    }


}
