/*
 * Shows a paged, pull-to-refresh list of the user's current orders and lets the user open an
 * order, confirm receipt or go to payment. onActivityCreated sets up the list and loads page 1
 * through CurrentOrdersListAsyncTask, and its callback currentOrders merges each page into the
 * adapter and sets the load-more and empty-view state. Refresh and load-more both go through
 * loadData, which starts a request only when none is pending. Item clicks and order-state buttons
 * store the row index in position. onActivityResult and onConfirmTheGoods later read that index to
 * update or remove the row, so it must be set before either child activity or confirm task starts.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lannevia.adapters.CurrentOrdersListViewAdapter;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.CurrentOrderBean;
import com.lannevia.beans.QueRenBean;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.model.MyData;
import com.lannevia.task.ConfirmTheGoodsAsyncTask;
import com.lannevia.task.CurrentOrdersListAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

public class CurrentOrdersFragment extends Fragment implements PullRefreshListView.PullRefreshListener,
        CurrentOrdersListAsyncTask.OnCurrentOrdersListener, AdapterView.OnItemClickListener,
        CurrentOrdersListViewAdapter.OnOrderStateListener,
        ConfirmTheGoodsAsyncTask.OnConfirmTheGoodsListener {
    private ConfirmTheGoodsAsyncTask confirmTheGoodsTask;
    private CurrentOrdersListViewAdapter mAdapter;
    private CurrentOrdersListAsyncTask mAsync;
    private PullRefreshListView mListView;
    /**
     * Adapter index of the row last acted on. onItemClick and onOrderState write it, and the
     * result callbacks read it.
     */
    private int position;
    /**
     * Last page applied by currentOrders; onLoadMore asks for the page after it.
     */
    private int mPage = 1;
    /**
     * Request codes for startActivityForResult: DETAIL for the order detail screen and PAY for the
     * payment web page. onActivityResult switches on them.
     */
    private final static int DETAIL = 1;
    private final static int PAY = 2;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_currtentorder_info, null);
        mListView = (PullRefreshListView) view.findViewById(R.id.currentorder_lists);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
        // The first load does not clear; old rows are dropped in currentOrders whenever the page
        // returned is 1.
        loadData(mPage, false);
    }

    /**
     * 初始化listview
     */
    public void initListView() {
        mAdapter = new CurrentOrdersListViewAdapter(getActivity());
        mAdapter.setOnOrderStateListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshListener(this);
        // Load-more stays off until a response reports that more pages exist.
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only one list request runs at a time: while mAsync is non-null, a refresh or load-more is
     * dropped silently. currentOrders and onDestroyView set it back to null.
     */
    private void loadData(int page, boolean isClean) {
        if (mAsync == null) {
            mAsync = new CurrentOrdersListAsyncTask(getActivity(), page, isClean, "");
            mAsync.setOnCurrentOrdersListener(this);
            mAsync.execute();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always asks for page 1 with isClean true.
        loadData(1, true);
    }

    @Override
    public void onLoadMore() {
        // After page 2 has loaded, mPage is 2, so this requests page 3.
        loadData(mPage + 1, false);
    }

    @Override
    public void onCannotLoadMore() {
        // Shows the toast only when the list has more rows than it currently has child views, i.e.
        // when the rows do not all fit on screen.
        if (mListView.getCount() > mListView.getChildCount()) {
            ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.no_more_data));
        }
    }

    @Override
    public void currentOrders(CurrentOrderBean currentOrderBean, int nextPage) {
        // The reference is cleared first so that loadData can start the next request.
        if (mAsync != null) {
            mAsync.cancel(true);
            mAsync = null;
        }
        // Both the refresh and load-more indicators are stopped, whichever kind of request this
        // was.
        mListView.onRefreshComplete(new Date());
        mListView.onLoadMoreComplete();
        if (currentOrderBean != null) {
            if (currentOrderBean.getRes() == 0) {
                mPage = nextPage;
                if (nextPage == 1) {
                    mAdapter.getData().clear();
                }
                // Once the current page reaches the total, load-more is turned off; for example,
                // nowp 3 with total 3 disables it.
                if (currentOrderBean.getNowp() >= currentOrderBean.getTotal()) {
                    mListView.setCanLoadMore(false);
                } else {
                    mListView.setCanLoadMore(true);
                }
                // A page with no rows keeps the existing ones. The empty view shows only when page
                // 1 came back and the adapter holds nothing, which is the case after the clear
                // above.
                if (currentOrderBean.getData() != null && currentOrderBean.getData().size() > 0) {
                    mAdapter.getData().addAll(currentOrderBean.getData());
                    view.findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                } else if (nextPage == 1 && mAdapter.getCount() == 0) {
                    view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // A non-zero res keeps the existing rows and shows a generic error toast.
                ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.request_error));
                if (nextPage == 1 && mAdapter.getCount() == 0) {
                    view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null response shows the timeout toast only when the shared timeout flag is set.
            // Otherwise it only updates the empty view.
            if (MyData.isCONNECTION_TIMEOUT) {
                ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.net_time_error));
                if (nextPage == 1 && mAdapter.getCount() == 0) {
                    view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                }
            } else if (nextPage == 1 && mAdapter.getCount() == 0) {
                view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels and forgets the pending list request, so a later onActivityCreated can pass the
        // null check in loadData.
        if (mAsync != null) {
            mAsync.cancel(true);
            mAsync = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppParameters.isStop = true;
        // Click positions run one ahead of adapter indices: position 1 maps to item 0. The stored
        // index therefore matches mAdapter.getData().
        this.position = position - 1;
        startActivityForResult(OrderDetailsActivity.getIntent(getActivity(),
                mAdapter.getItem(position - 1).getId()), DETAIL);
        // Logs the detail click with the order id and order number.
        DrivServerTheme theme = new DrivServerTheme(getActivity());
        theme.drivAction(true, DrivServerCustomID.PAGE_MYORDER_ID, DrivServerCustomID.BTN_MYORDER_CURRENTDETAIL,
                mAdapter.getItem(position - 1).getId(), DrivServerCustomID.PAGE_MYORDER_URL, mAdapter.getItem(position - 1).getOrdernum());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DETAIL:
                    if (!TextUtils.isEmpty(data.getStringExtra("state"))) {
                        // State "-1" or "3" removes the row. Any other state copies state, payment
                        // and paystate from the result into the row in place.
                        if ("-1".equals(data.getStringExtra("state")) || "3".equals(data.getStringExtra("state"))) {
                            // Assumes position still points at the order that was opened.
                            mAdapter.getData().remove(position);
                            if (mAdapter.getData().size() <= 0) {
                                this.view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                            }
                        } else {
                            mAdapter.getData().get(position).setState(data.getStringExtra("state"));
                            mAdapter.getData().get(position).setPayment(data.getStringExtra("payment"));
                            mAdapter.getData().get(position).setPaystate(data.getStringExtra("paystate"));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case PAY:
                    // A RESULT_OK from payment marks the row's paystate "2" locally instead of
                    // reloading the list.
                    mAdapter.getData().get(position).setPaystate("2");
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onOrderState(int position) {
        // Stored so that onConfirmTheGoods and the PAY result can find this row.
        this.position = position;
        // Payment "1" or "2" with state "2" offers confirm receipt. Payment "2" with state "4" and
        // paystate "1" opens the pay URL under the PAY request code. Every other combination does
        // nothing.
        if ("1".equals(mAdapter.getData().get(position).getPayment())) {
            if ("2".equals(mAdapter.getData().get(position).getState())) { // 确认收货
                // The click is logged right away, before the user answers the confirm dialog.
                confirmTheGoods(mAdapter.getData().get(position).getId(), "2");
                DrivServerTheme theme = new DrivServerTheme(getActivity());
                theme.drivAction(true, DrivServerCustomID.PAGE_MYORDER_ID, DrivServerCustomID.BTN_MYORDER_GOPAY, mAdapter.getData().get(position).getId(), DrivServerCustomID.PAGE_MYORDER_URL, "确认收货--" + mAdapter.getData().get(position).getOrdernum());
            }
        } else if ("2".equals(mAdapter.getData().get(position).getPayment())) {
            if ("2".equals(mAdapter.getData().get(position).getState())) { // 确认收货
                confirmTheGoods(mAdapter.getData().get(position).getId(), "2");
                DrivServerTheme theme = new DrivServerTheme(getActivity());
                theme.drivAction(true, DrivServerCustomID.PAGE_MYORDER_ID, DrivServerCustomID.BTN_MYORDER_GOPAY, mAdapter.getData().get(position).getId(), DrivServerCustomID.PAGE_MYORDER_URL, "确认收货--" + mAdapter.getData().get(position).getOrdernum());
            } else if ("4".equals(mAdapter.getData().get(position).getState())) {
                if ("1".equals(mAdapter.getData().get(position).getPaystate())) { // 未支付去支付

                    // The row's pay URL opens in OrderWebActivity, and the outcome returns through
                    // onActivityResult with PAY.
                    startActivityForResult(OrderWebActivity.getIntent(getActivity(), mAdapter.getData().get(position).getPay_url(), "", mAdapter.getData().get(position).getId()), PAY);
                    AppParameters.isStop = true;

                    DrivServerTheme theme = new DrivServerTheme(getActivity());
                    theme.drivAction(true, DrivServerCustomID.PAGE_MYORDER_ID, DrivServerCustomID.BTN_MYORDER_GOPAY, mAdapter.getData().get(position).getId(), DrivServerCustomID.PAGE_MYORDER_URL, "去支付--" + mAdapter.getData().get(position).getOrdernum());
                }
            }
        }
    }

    /**
     * 确认收货
     *
     * @param orderid
     * @param state
     */
    private void confirmTheGoods(final String orderid, final String state) {
        // Asks the user to confirm. Only the confirm button starts ConfirmTheGoodsAsyncTask; its
        // result arrives in onConfirmTheGoods.
        final AlertDialog myHintOrderDialog;
        myHintOrderDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the default AlertDialog content.
        myHintOrderDialog.show();
        myHintOrderDialog.getWindow().setContentView(R.layout.hint_login_dialog);
        ((TextView) myHintOrderDialog.getWindow().findViewById(R.id.hint_dialog_title)).setText("请确认收货后，再进行此操作哦!");
        ((Button) myHintOrderDialog.getWindow().findViewById(R.id.gologinbutton)).setText("确认");
        ((Button) myHintOrderDialog.getWindow().findViewById(R.id.iknowbutton)).setText("取消");
        myHintOrderDialog.getWindow().findViewById(R.id.gologinbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myHintOrderDialog.dismiss();
                // Any earlier confirm task is cancelled and dropped, so the field always refers to
                // the newest request.
                if (confirmTheGoodsTask != null) {
                    confirmTheGoodsTask.cancel(true);
                    confirmTheGoodsTask = null;
                }
                confirmTheGoodsTask = new ConfirmTheGoodsAsyncTask(getActivity(), orderid, state);
                confirmTheGoodsTask.setOnConfirmTheGoodsListener(CurrentOrdersFragment.this);
                confirmTheGoodsTask.execute();
            }
        });
        myHintOrderDialog.getWindow().findViewById(R.id.iknowbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myHintOrderDialog.dismiss();
            }
        });
        // Tapping outside the dialog dismisses it, the same as pressing cancel.
        myHintOrderDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onConfirmTheGoods(QueRenBean response) {
        // The reference is cleared whatever the outcome, so the next confirmation starts fresh.
        if (confirmTheGoodsTask != null) {
            confirmTheGoodsTask.cancel(true);
            confirmTheGoodsTask = null;
        }
        if (response != null) {
            // On success the row at position, the one whose button was pressed, is removed. The
            // empty view appears once the last row is gone.
            if (response.getRes() == 0) {
                mAdapter.getData().remove(position);
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getData().size() <= 0) {
                    this.view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                }
            } else {
                // A failure shows the server's message and keeps the row.
                ToastShowUtil.showToast(getActivity(), response.getMsg());
            }
        } else {
            // A null response shows a toast only when the shared timeout flag is set.
            if (MyData.isCONNECTION_TIMEOUT) {
                ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.net_time_error));
            }

        }
    }
}
