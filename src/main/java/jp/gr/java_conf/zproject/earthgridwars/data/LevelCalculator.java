package jp.gr.java_conf.zproject.earthgridwars.data;

/**
 * ユーザのレベルから階級や倍率などを割り出すためのユーティリティクラス
 */
public class LevelCalculator {
	private int level = 0;
	public LevelCalculator(int level) {
		this.level = level;
	}
	/**
	 * レベルから求める階級（1～6）
	 */
	public byte getTier() {
		// Levels below 2, zero and negative levels included, stay at tier 1. The lower bounds of
		// tiers 2 to 6 are 2, 5, 9, 14 and 20.
		byte tier = 1;
		if (20 <= level) {
			tier = 6;
		} else if (14 <= level) {
			tier = 5;
		} else if (9 <= level) {
			tier = 4;
		} else if (5 <= level) {
			tier = 3;
		} else if (2 <= level) {
			tier = 2;
		}
		return tier;
	}
	/**
	 * 階級に応じた倍率
	 */
	public double getMultiplier() {
		byte tier = getTier();
		// The multiplier works out to 1.0 + 0.2 × (tier - 1). Tier 4 gives 1.6.
		double multiplier = 1.0;
		if (6 <= tier) {
			multiplier = 2.0;
		} else if (5 <= tier) {
			multiplier = 1.8;
		} else if (4 <= tier) {
			multiplier = 1.6;
		} else if (3 <= tier) {
			multiplier = 1.4;
		} else if (2 <= tier) {
			multiplier = 1.2;
		}
		return multiplier;
	}
	/**
	 * 階級に応じた枠の数
	 */
	public byte getTierSpan() {
		byte tier = getTier();
		// The span is always one more than the tier, from 2 levels at tier 1 to 7 at tier 6.
		byte span = 2;
		if (6 <= tier) {
			span = 7;
		} else if (5 <= tier) {
			span = 6;
		} else if (4 <= tier) {
			span = 5;
		} else if (3 <= tier) {
			span = 4;
		} else if (2 <= tier) {
			span = 3;
		}
		return span;
	}
	/**
	 * 現在の階級に入ってからのレベルの差分（最上位の階級では7）
	 */
	public byte getTierProgress() {
		byte progress = 1;
		byte tier = getTier();
		if (6 <= tier) {
			progress = 7;
		} else if (5 <= tier) {
			// Each subtrahend must equal the lower bound of its tier in getTier. Level 16 is tier
			// 5, so the progress is 2.
			progress = (byte)(level - 14);
		} else if (4 <= tier) {
			progress = (byte)(level - 9);
		} else if (3 <= tier) {
			progress = (byte)(level - 5);
		} else if (2 <= tier) {
			progress = (byte)(level - 2);
		} else {
			// At tier 1 the progress is the level itself, so it is negative for a negative level.
			progress = (byte)(level + 0);
		}
		return progress;
	}
}
