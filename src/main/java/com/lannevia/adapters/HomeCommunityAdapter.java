/*
 * Lists MineCommunity entries, each with a name and a check icon. A row is checked when its
 * community id is in sets. add replaces the whole set with one id, which gives single selection,
 * while setSets can install any set. setData, add, clearSet and clearData change state without
 * redrawing the list, so the caller must trigger the refresh.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.MineCommunity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的小区列表
 */

public class HomeCommunityAdapter extends BaseAdapter {

	private Context context;
	private List<MineCommunity> list;
	private Set<String> sets;

	public HomeCommunityAdapter(Context context) {
		this.context = context;
		list = new ArrayList<MineCommunity>();
		// Holds the selected community ids; getView reads it to choose the checked or unchecked
		// drawable.
		sets = new HashSet<String>();
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public MineCommunity getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		// The position itself serves as the row id.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHodler hodler;
		final MineCommunity mineCommunity = getItem(position);
		if (view == null) {
			hodler = new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.activity_home_community_item, null);
			hodler.checkImage = (ImageView) view.findViewById(R.id.home_community_item_box);
			hodler.name = (TextView) view.findViewById(R.id.home_community_item_name);

			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		// 当前小区 为用户选择的 将这个选择的小区 Id 放到 sets里面
		if (sets.contains(mineCommunity.getCommunityid())) {
			hodler.checkImage.setBackgroundResource(R.drawable.icon_sa_checked);
		} else {
			hodler.checkImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
		}
		hodler.name.setText(mineCommunity.getName());

		return view;
	}

	public void setData(List<MineCommunity> list) {
		// Only the reference is stored, so a later clearData also empties the list the caller
		// passed in.
		this.list = list;
	}

	public List<MineCommunity> getData() {

		return list;
	}

	public Set<String> getSets() {
		return sets;
	}

	public void setSets(Set<String> sets) {
		this.sets = sets;
	}

	public void add(String communityId) {
		// Clearing first keeps at most one id: add("a") then add("b") leaves only "b".
		this.sets.clear();
		this.sets.add(communityId);
	}

	public void clearSet() {
		this.sets.clear();
	}

	public void clearData() {
		// Clears the stored list in place, so that list's owner sees it emptied too.
		this.list.clear();
	}

	private class ViewHodler {
		ImageView checkImage;
		TextView name;
	}

	public interface OnCheckCummunityListener {

		public void onCheckCummunity(int position);

	}

	private OnCheckCummunityListener listener;

	public void setOnCheckCummunityListener(OnCheckCummunityListener listener) {
		this.listener = listener;
	}
}
