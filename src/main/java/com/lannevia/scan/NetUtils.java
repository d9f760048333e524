/*
 * Reports the device's current network link by asking the system ConnectivityManager about the
 * mobile network first and then the Wi-Fi network. A CONNECTING state counts the same as
 * CONNECTED. Because mobile is checked first, a device with both links up reports MOBILE. NONE
 * comes back when neither type exists or neither is up.
 */
package com.lannevia.scan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    public static Status getNetworkState(Context context) {		
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取代表联网状态的NetWorkInfo对象（无对应网络类型的设备返回null）
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State state0 = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State state = null;
        // Wi-Fi is queried only when the mobile state is null or neither connected nor connecting.
        if (null != state0 && (NetworkInfo.State.CONNECTED == state0 || NetworkInfo.State.CONNECTING == state0)) {
            return Status.MOBILE;
        } else {
        	 NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        	 state = wifiInfo == null ? null : wifiInfo.getState();
        	 if (null != state && (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state)) {
                 return Status.WIFI;
             }
        }
        return Status.NONE;
    }
    
    /**
     * 联网状态
     * NONE       : 无网络 
     * WIFI       : WIFI连接 
     * MOBILE     : 数据流量连接
     */
    public enum Status {
        NONE, WIFI, MOBILE
    }
}
