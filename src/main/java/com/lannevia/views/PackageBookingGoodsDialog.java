/*
 * A dialog that loads pages of set meals for one goods ID through LoveBreakfastAsyncTask and lists
 * them. Meals whose IDs are already in the passed-in set are hidden. Tapping rows toggles their
 * IDs in the adapter's selection set, and OK hands the selected meals to the listener. Loading
 * starts from onCreate, and pull-to-refresh reloads page 1. The loveBreakfastTask field allows one
 * request at a time and is cleared when a result arrives. mPage holds the last page that loaded
 * successfully.
 */
package com.lannevia.views;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.lannevia.activitys.PackageBookingActivity;
import com.lannevia.activitys.R;
import com.lannevia.adapters.PackageBookingGoodsDialogAdapter;
import com.lannevia.beans.LoveBreakfast;
import com.lannevia.beans.LoveBreakfastResponse;
import com.lannevia.model.MyData;
import com.lannevia.task.LoveBreakfastAsyncTask;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 选择套餐Dialog
 *
 */
public class PackageBookingGoodsDialog extends AlertDialog implements
        View.OnClickListener, PullRefreshListView.PullRefreshListener,
        LoveBreakfastAsyncTask.OnLoveBreakfastListener,
        AdapterView.OnItemClickListener {

    // 上下文
    private PackageBookingActivity context;
    // 监听器
    private MyOnClickListener myOnClickListener;
    // 按钮
    private Button bt_ok;
    // ListView
    private PullRefreshListView mListView;
    // Adapter
    private PackageBookingGoodsDialogAdapter mAdapter;

    // 商品ID
    private String goodsID;
    // 已经选过的商品ID
    private Set<String> set;
    // 当前请求页码
    private int mPage = 1;
    // 获取套餐数据的LoveBreakfastAsyncTask
    private LoveBreakfastAsyncTask loveBreakfastTask;

    public PackageBookingGoodsDialog(PackageBookingActivity context) {
        super(context);
        this.context = context;
    }

    public PackageBookingGoodsDialog(PackageBookingActivity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Only this constructor sets goodsID, the excluded-ID set, the listener and the adapter that
     * initView and the loading code rely on.
     */
    public PackageBookingGoodsDialog(PackageBookingActivity context,String goodsID, Set<String> set, MyOnClickListener listener) {
        super(context, R.style.package_booking_dialog);
        this.context = context;
        this.myOnClickListener = listener;
        this.goodsID = goodsID ;
        this.set = set;
        mAdapter = new PackageBookingGoodsDialogAdapter(context);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_booking_dialog);
        initView();
    }

    private void initView() {
        bt_ok = (Button) this.findViewById(R.id.dialog_ok);
        bt_ok.setOnClickListener(this);
        mListView = (PullRefreshListView) this.findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);
        // Load-more starts off and is turned on once a page returns items, then off again when a
        // page comes back empty.
        mListView.setCanLoadMore(false);
        mListView.setPullRefreshListener(this);
        mListView.setOnItemClickListener(this);
        
        // The first load asks for page 1 as a non-refresh request; page 1 still clears the adapter
        // data on success.
        loadData(goodsID, 1, false);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog first, except OK with nothing selected, which only shows
        // the toast.
        if (v.getId() != R.id.dialog_ok || myOnClickListener == null || mAdapter.getSets().size() > 0) {
            this.dismiss();
        }
        switch (v.getId()) {
            case R.id.dialog_ok:
                if (myOnClickListener != null) {
                    if (mAdapter.getSets().size()>0) {
                        List<LoveBreakfast> list = new ArrayList<LoveBreakfast>();
                        // Walks the loaded items in adapter order and keeps those whose ID is
                        // selected. The result follows display order, not tap order, and a
                        // selected ID no longer in the data is left out.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getSets().contains(mAdapter.getItem(i).getId())) {
                                list.add(mAdapter.getItem(i));
                            }
                        }
                        myOnClickListener.myOnClick(v, list);
                    } else {
                        Toast.makeText(context, "请选择套餐", Toast.LENGTH_SHORT).show();
                    }
                }
            break;

            default:
            break;
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 with isRefresh true; a successful reply clears the old rows before adding new
        // ones.
        loadData(goodsID, 1, true);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last successful one; for example, with mPage 2 it asks for
        // page 3.
        loadData(goodsID, mPage + 1, false);
    }

    @Override
    public void onCannotLoadMore() {
        // The toast appears only when the list has more rows than are currently laid out, so a
        // short list that fits on screen stays silent.
        if (mListView.getCount() > mListView.getChildCount()) {
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.no_more_data));
        }
    }

    private void loadData(String typeid, int page, boolean isRefresh) {
        // If a request is still running, this call is dropped rather than queued, so a refresh
        // during a load has no effect.
        if (loveBreakfastTask == null) {
            loveBreakfastTask = new LoveBreakfastAsyncTask(
                    context, typeid, page, isRefresh);
            loveBreakfastTask.setOnLoveBreakfastListener(this);
            loveBreakfastTask.execute();
        }
    }

    @Override
    public void onLoveBreakfast(LoveBreakfastResponse loveBreakfastResponse, int page) {
        // Both completion calls run for every result, including errors and null, so the refresh
        // and load-more indicators always stop.
        mListView.onRefreshComplete(new Date(System.currentTimeMillis()));
        mListView.onLoadMoreComplete();
        if (loveBreakfastTask != null) {
            loveBreakfastTask.cancel(true);
            // The task must be cleared before handling the data, otherwise the chained loadData
            // below would see a running task and do nothing.
            loveBreakfastTask = null;
        }
        if (loveBreakfastResponse != null) {
            if (loveBreakfastResponse.getRes() == 0) {
                // mPage only moves when res is 0, so a failed page can be requested again by the
                // next load-more.
                mPage = page;
                if (page == 1) {
                    mAdapter.getData().clear();
                }
                if (loveBreakfastResponse.getData() != null) {
                    if (loveBreakfastResponse.getData().getSub_goods_list() != null && loveBreakfastResponse.getData().getSub_goods_list().size() > 0) {
                        mListView.setCanLoadMore(true);

                        List<LoveBreakfast> list = new ArrayList<LoveBreakfast>() ;

                        for (int i = 0; i < loveBreakfastResponse.getData().getSub_goods_list().size(); i++) {
                            // Meals whose ID is in the set given to the constructor are skipped,
                            // so they never appear or become selectable.
                            if (!set.contains(loveBreakfastResponse.getData().getSub_goods_list().get(i).getId())) {
                                list.add(loveBreakfastResponse.getData().getSub_goods_list().get(i));
                            }
                        }

                        mAdapter.getData().addAll(list);

                        // 不足10条数据时，继续加载下一页
                        if (mAdapter.getCount() < 10) {
                            // For example, page 1 returns 10 meals and 4 are excluded, so 6 remain
                            // and page 2 is fetched. The chain stops once the count reaches 10 or
                            // a page comes back empty.
                            loadData(goodsID, mPage + 1, false);
                        }
                    } else {
                        mListView.setCanLoadMore(false);
                        // An empty first page shows no toast; only later empty pages report that
                        // there is no more data.
                        if (page != 1) {
                            ToastShowUtil.showToast(context,
                                    context.getResources().getString(R.string.no_more_data));
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                ToastShowUtil.showToast(context,
                    context.getResources().getString(R.string.request_error));
            }
        } else {
            // A null response shows a toast only when MyData's timeout flag is set; otherwise it
            // fails silently.
            if (MyData.isCONNECTION_TIMEOUT) {
                ToastShowUtil.showToast(context,
                    context.getResources().getString(R.string.net_time_error));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one before reading the adapter, so list position 1 maps to
        // adapter item 0. Selection is kept by meal ID, not by the item or position.
        if (mAdapter.getSets().contains(mAdapter.getItem(position-1).getId())) {
            mAdapter.getSets().remove(mAdapter.getItem(position-1).getId());
        } else {
            mAdapter.getSets().add(mAdapter.getItem(position-1).getId());
        }
        mAdapter.notifyDataSetChanged();
    }

    public interface MyOnClickListener {
        public void myOnClick(View view, List<LoveBreakfast> list);
    }
}
