/*
 * Reply with the status res and data, a list of Rule entries. Each Rule holds one content string,
 * and everything is read-only.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 推荐奖励规则的返回
 */
public class RewardRulesResponse {
	private int res;
	private List<Rule> data;

	public int getRes() {
		return res;
	}

	public List<Rule> getData() {
		return data;
	}

	/** 一条规则 */
	public static class Rule {
		private String content;

		public String getContent() {
			return content;
		}
	}
}
