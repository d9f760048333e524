/*
 * Chains two requests: downCount() first starts SystemTimeAsyncTask, and when onSystemTime gets
 * res 0 with a timestamp, it starts DownCountAsyncTask with that timestamp, whose result returns
 * to onDowncountData. Each start cancels any earlier task of the same kind, so at most one of each
 * is held. Call DownCountDestory when the owner goes away to cancel both.
 */
package com.lannevia.drivserver;

import android.content.Context;

import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.task.SystemTimeAsyncTask;

public class DownLoadCount implements SystemTimeAsyncTask.OnSystemTimeListener,DownCountAsyncTask.OnDownCountListener {
	
	public Context context;
	public DownCountAsyncTask dcTask;
	public SystemTimeAsyncTask stimeTask;

	public DownLoadCount(Context context){
		this.context = context;
	}

	/**CPA数据回调*/
	public void downCount(){
		system();
	}
	
	/**取消任务*/
	public void DownCountDestory(){
		if(dcTask!=null){
			dcTask.cancel(true);
			dcTask = null;
		}
		if(stimeTask!=null){
			stimeTask.cancel(true);
			stimeTask = null;
		}
	}
	
	/**SystemTime*/
	public void system(){
		if(stimeTask!=null){
			stimeTask.cancel(true);
			stimeTask = null;
		}
		stimeTask = new SystemTimeAsyncTask(context);
		stimeTask.setOnSystemTimeListener(DownLoadCount.this);
		stimeTask.execute();
	}
	
	/**CPA数据回调*/
	public void downCount(String downtimes){
		if(dcTask!=null){
			dcTask.cancel(true);
			dcTask = null;
		}
		dcTask = new DownCountAsyncTask(context, downtimes);
		dcTask.setOnDownCountListener(this);
		dcTask.execute();
	}
	
	/**Systime*/
	public void systemTime(){
		if(stimeTask!=null){
			stimeTask.cancel(true);
			stimeTask = null;
		}
		stimeTask = new SystemTimeAsyncTask(context);
		stimeTask.setOnSystemTimeListener(DownLoadCount.this);
		stimeTask.execute();
	}

	/**
	 * systemtime
	 */
	@Override
	public void onSystemTime(SystemTimeResponse response) {
		// The task has already finished by the time it calls back, so this only drops the
		// reference.
		if(stimeTask!=null){
			stimeTask.cancel(true);
			stimeTask = null;
		}
		if(response!=null){
			// A null response, any other res value or a null timestamp ends the chain without a
			// download report.
			if(response.getRes()==0){
				if(response.getData().getTimestamp()!=null){//判断时间
					downCount(response.getData().getTimestamp());
				}
			}
		}
	}

	/**
	 * downcountdata
	 */
	@Override
	public void onDowncountData(DownCountBean response) {
		if(dcTask!=null){
			dcTask.cancel(true);
			dcTask = null;
		}
		if(response!=null){
			response.getRes();
		}
	}
	
}
