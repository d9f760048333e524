/*
 * Shows HomeDataActive items two to a row: getCount halves the item count, rounding up, and
 * getView for row i reads items 2i and 2i+1. Both pictures load through the shared ImageLoader.
 * When the count is odd, the last row shows one full-width picture instead of two half-width ones.
 * Clicks on either half pass the item index, not the row number, to the registered listener.
 * Picture sizes come from Constants.screenWidth, so that value must be set before rows are laid
 * out.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.base.Constants;
import com.lannevia.beans.HomeDataActive;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 换购好料的adapter
 */

public class HomeActivitysAdapter extends BaseAdapter {

    private Context context;
    private List<HomeDataActive> list;

    public HomeActivitysAdapter(Context context) {
        this.context = context;
        list = new ArrayList<HomeDataActive>();

    }

    @Override
    public int getCount() {

        // Rounds up: 5 items give (5+1)/2 = 3 rows, 4 items give 2 rows, and an empty list gives 0
        // rows.
        return list.size() % 2 == 0 ? list.size() / 2 : (list.size() + 1) / 2;
    }

    @Override
    public HomeDataActive getItem(int i) {
        // Takes an item index, not a row index; getView passes i*2 and i*2+1.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Row i starts at item 2i, so row 2 starts at item 4.
        HomeDataActive active = getItem(i * 2);

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.home_activitys_view_item, null);
            holder.firstLogo = (ImageView) view.findViewById(R.id.first_logo);
            holder.firstLayout = (LinearLayout) view.findViewById(R.id.first_layout);
            holder.secondLogo = (ImageView) view.findViewById(R.id.second_logo);
            holder.secondLayout = (LinearLayout) view.findViewById(R.id.second_layout);

            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the last row of an odd count matches. With 5 items getCount is 3, so row 2 holds
        // item 4 alone and gets the wide getPicname2 picture with the big options.
        if (i == getCount() - 1 && list.size() % 2 != 0) {
            // 奇数 将使用大图
            setBigWidth(holder.firstLogo);
            ImageLoader.getInstance().displayImage(active.getPicname2(), holder.firstLogo, DisplayImageOptionsUtil.home_activitys_big);
        } else {
            // Every other first slot is set back to half width, which also undoes a big width left
            // on a recycled row.
            setSmallWidth(holder.firstLogo);
            ImageLoader.getInstance().displayImage(active.getPicname(), holder.firstLogo, DisplayImageOptionsUtil.home_activitys_small);
        }

        // The tag carries the item index so the click reports 2i; row 1 reports item 2.
        holder.firstLayout.setTag(i * 2);
        holder.firstLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnHomeActivitysItemClick((Integer) view.getTag());
                }
            }
        });
        // This is the same as 2i+1 < size and fails only on the odd last row. Visibility is set in
        // both branches because a recycled row may carry either state.
        if (i * 2 + 1 <= list.size() - 1) {
            HomeDataActive active2 = getItem(i * 2 + 1);
            holder.secondLayout.setVisibility(View.VISIBLE);
            setSmallWidth(holder.secondLogo);
            ImageLoader.getInstance().displayImage(active2.getPicname(), holder.secondLogo, DisplayImageOptionsUtil.home_activitys_small);

            holder.secondLayout.setTag(i * 2 + 1);
            holder.secondLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.OnHomeActivitysItemClick((Integer) view.getTag());
                    }
                }
            });
        } else {
            holder.secondLayout.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder {
        private ImageView firstLogo;
        private LinearLayout firstLayout;
        private ImageView secondLogo;
        private LinearLayout secondLayout;
    }

    public void setData(List<HomeDataActive> data) {
        // Only the reference is swapped and nothing is redrawn here; the list refreshes only when
        // the caller calls notifyDataSetChanged.
        list = data;
    }

    public List<HomeDataActive> getData() {
        return list;
    }

    public interface OnHomeActivitysItemClickListener {
        public void OnHomeActivitysItemClick(int position);
    }

    private OnHomeActivitysItemClickListener listener;

    public void setOnHomeActivitysItemClickListener(OnHomeActivitysItemClickListener listener) {
        this.listener = listener;

    }

    // 设置换购好料Item高度 先设置为屏幕的五分之一
    private int getHeight() {

        // Both picture sizes share this height: a 1080 px screen gives 216 px.
        return Constants.screenWidth / 5;
    }

    private void setSmallWidth(ImageView imageView) {
        // The cast needs the ImageView's parent in the item layout to be a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Integer math: on a 1080 px screen each half is (1080-1)/2 = 539 px.
        params.width = (Constants.screenWidth - 1) / 2;
        params.height = getHeight();
        imageView.setLayoutParams(params);
    }

    private void setBigWidth(ImageView imageView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = Constants.screenWidth;
        params.height = getHeight();
        imageView.setLayoutParams(params);
    }
}
