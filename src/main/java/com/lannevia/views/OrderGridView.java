/*
 * A LinearLayout that inflates the order_gridview layout into itself and shows a list of order
 * detail beans in its GridView through an OrdersGridViewAdapter. Both constructors run initView,
 * so the GridView is found before setData can be called.
 */
package com.lannevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lannevia.activitys.R;
import com.lannevia.adapters.OrdersGridViewAdapter;
import com.lannevia.beans.CurrentOrderDataDetailBean;

import java.util.List;

public class OrderGridView extends LinearLayout implements AdapterView.OnItemClickListener {

    private View view;

    private OrdersGridViewAdapter goodImgAdapter;

    private OnSetOnClick mOnSetOnClick;

    private Context context;

    private LayoutInflater inflater;

    private GridView gridView ;

    public OrderGridView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setData(List<CurrentOrderDataDetailBean> mlistData){

        // Each call builds a new adapter over the given list and replaces the previous one, so
        // calling setData again swaps the whole grid contents instead of appending.
        goodImgAdapter = new OrdersGridViewAdapter(context,mlistData);
        gridView.setAdapter(goodImgAdapter);
        gridView.setOnItemClickListener(this);
    }
    public OrderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this view is passed as the root, the layout is attached to it and inflate
        // returns this LinearLayout, so findViewById below searches the inflated children.
        view = inflater.inflate(R.layout.order_gridview, this);
        gridView= (GridView) view.findViewById(R.id.my_order_gridview);
    }

    public void SetOnItemClick() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }




    public interface OnSetOnClick {
        void OnSetOnClickBar(View view);
    }

    public void setSetOnClickListener(OnSetOnClick onSetOnClick){
        this.mOnSetOnClick = onSetOnClick;
    }
}
