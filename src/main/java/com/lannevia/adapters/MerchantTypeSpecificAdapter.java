package com.lannevia.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 商户--分类细分列表 (the fragments never give it rows)
 */
public class MerchantTypeSpecificAdapter extends ArrayAdapter<String> {

	public MerchantTypeSpecificAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}
}
