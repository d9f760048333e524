package com.lannevia.beans;

/**
 * 店铺的联系电话 (the same three numbers as FixPhone)
 */
public class GoodsListDatasPhoneBean extends FixPhone {
}
