package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

/**
 * 购物车校验结果: res, msg
 */
public class PackageBookingCheckResponse extends BaseResponse {

}
