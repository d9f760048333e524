/*
 * Groups three lists for a home view: banners, activity entries and shop records. Each list is
 * null until its setter runs and is stored by reference, so the list passed to a setter is the one
 * returned.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * Home 包含banner列表,活动列表,店铺列表
 */
public class HomeDataData {
	private List<HomeDataBanner> banner;
	private List<HomeDataActive> active;
	private List<HomeDataCol_shop> col_shop;

	public List<HomeDataBanner> getBanner() {
		return banner;
	}

	public void setBanner(List<HomeDataBanner> banner) {
		this.banner = banner;
	}

	public List<HomeDataActive> getActive() {
		return active;
	}

	public void setActive(List<HomeDataActive> active) {
		this.active = active;
	}

	public List<HomeDataCol_shop> getCol_shop() {
		return col_shop;
	}

	public void setCol_shop(List<HomeDataCol_shop> col_shop) {
		this.col_shop = col_shop;
	}
}
