/*
 * Manages two update settings: it removes the next_update key from the "update" preferences file,
 * and it stores and reads the is_constraint_update flag in a separate file named
 * "isconstraintupdate".
 */
package com.lannevia.service;

import android.content.Context;
import android.content.SharedPreferences;

public class UploadManager {
	
	private Context mContext;
	
	public UploadManager(Context context)
	{
		mContext = context;
	}
	
	
	public void deletenextupdate()
	{
		SharedPreferences sp = mContext.getSharedPreferences("update", mContext.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Removing the key makes later reads of next_update return whatever default the reader
		// supplies.
		editor.remove("next_update");
		editor.commit();
	}
	
	public void setConstraintUpdate(boolean falg)
	{
		SharedPreferences sp = mContext.getSharedPreferences("isconstraintupdate", mContext.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("is_constraint_update", falg);
		editor.commit();
	}	
	
	public boolean getIsConstraintUpdate()
	{
		SharedPreferences sp = mContext.getSharedPreferences("isconstraintupdate", mContext.MODE_PRIVATE);
		// Returns false when the flag has never been set.
		return sp.getBoolean("is_constraint_update", false);
	}
	
}
