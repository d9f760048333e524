/*
 * Fetches the server time, then starts a countdown task from it. downCount() and system() both
 * start a SystemTimeAsyncTask that reports back to this object. When the reply has res 0 and a
 * non-null timestamp, onSystemTime passes that timestamp to downCount(String). That starts a
 * DownCountAsyncTask whose result comes back to onDowncountData. The constructor's context goes to
 * both tasks, and stimeTask and dcTask hold the most recently started task of each kind.
 */
package com.lannevia.model;

import android.content.Context;

import com.lannevia.beans.DownCountBean;
import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.task.DownCountAsyncTask;
import com.lannevia.task.SystemTimeAsyncTask;

/**
 * 倒计时公用类
 */
public class DownLoadCount implements SystemTimeAsyncTask.OnSystemTimeListener,
		DownCountAsyncTask.OnDownCountListener {

	public Context context;
	public SystemTimeAsyncTask stimeTask;
	public DownCountAsyncTask dcTask;

	public DownLoadCount(Context context) {	
		this.context = context;
	}
	
	public void downCount(){
		system();
	}
	
	public void system(){
		stimeTask = new SystemTimeAsyncTask(context);
		stimeTask.setOnSystemTimeListener(this);
		stimeTask.execute();
	}
	
	public void downCount(String downtimes){
		dcTask = new DownCountAsyncTask(context, downtimes);
		dcTask.setOnDownCountListener(this);
		dcTask.execute();
	}

	/**
	 * Builds and starts the time task exactly as system() does, with this object as its listener.
	 */
	public void systemTime(){
		stimeTask = new SystemTimeAsyncTask(context);
		stimeTask.setOnSystemTimeListener(this);
		stimeTask.execute();
	}
	@Override
	public void onSystemTime(SystemTimeResponse response) {
		// A null response, a res other than 0 or a null timestamp ends the chain here, so no
		// countdown task is started.
		if (response != null) {
			if (response.getRes() == 0) {
				if (response.getData().getTimestamp() != null) {
					downCount(response.getData().getTimestamp());
				}
			}
		}
	}

	@Override
	public void onDowncountData(DownCountBean response) {
		if (response != null) {
			response.getRes();
		}
	}
}
