package com.lannevia.beans;

/**
 * 会员信息的一项
 */
public class MineDataBean {
}
