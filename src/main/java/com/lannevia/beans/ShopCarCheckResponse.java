/*
 * Subclass of BaseResponse that adds nothing, so its instances hold only inherited members.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

public class ShopCarCheckResponse extends BaseResponse{
	
}
