/*
 * Carries two strings for a personal QR code card, the code text and a background image reference,
 * each with a plain getter and setter.
 */
package com.lannevia.beans;

public class MineQrCodeCard {

	private String my_sweep_url ;//二维码   (固定CODE+个人ID)
	private String my_sweep_image ;//生成二维码的背景图片
	public String getMy_sweep_url() {
		return my_sweep_url;
	}
	public void setMy_sweep_url(String my_sweep_url) {
		this.my_sweep_url = my_sweep_url;
	}
	public String getMy_sweep_image() {
		return my_sweep_image;
	}
	public void setMy_sweep_image(String my_sweep_image) {
		this.my_sweep_image = my_sweep_image;
	}

}
