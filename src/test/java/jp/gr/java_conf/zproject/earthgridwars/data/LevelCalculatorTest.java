/*
 * Checks LevelCalculator's tier, multiplier, tier span and tier progress from one table holding
 * the lower and upper level of each tier.
 */
package jp.gr.java_conf.zproject.earthgridwars.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelCalculatorTest {
	// level, tier, multiplier, tier span, tier progress: each tier at its lower and upper bound
	private static final double[][] ROWS = {
		{-3, 1, 1.0, 2, -3}, {0, 1, 1.0, 2, 0}, {1, 1, 1.0, 2, 1},
		{2, 2, 1.2, 3, 0}, {4, 2, 1.2, 3, 2},
		{5, 3, 1.4, 4, 0}, {8, 3, 1.4, 4, 3},
		{9, 4, 1.6, 5, 0}, {13, 4, 1.6, 5, 4},
		{14, 5, 1.8, 6, 0}, {19, 5, 1.8, 6, 5},
		{20, 6, 2.0, 7, 7}, {99, 6, 2.0, 7, 7},
	};

	@Test
	public void tiersMultipliersSpansAndProgressAtTheirBounds() {
		// Per the table, tiers with spans 2 to 6 start at levels 0, 2, 5, 9 and 14, and the
		// multiplier rises 0.2 per tier. From level 20 up, span and progress are both 7, and below
		// 0 progress equals the level, as -3 shows.
		for (double[] row : ROWS) {
			LevelCalculator calculator = new LevelCalculator((int) row[0]);
			// The level label prefixes each assertion, so a failure names the row it came from.
			String level = "level " + (int) row[0];
			assertEquals(level, (int) row[1], calculator.getTier());
			// The 1e-9 tolerance absorbs floating-point error in multipliers such as 1.2.
			assertEquals(level, row[2], calculator.getMultiplier(), 1e-9);
			assertEquals(level, (int) row[3], calculator.getTierSpan());
			assertEquals(level, (int) row[4], calculator.getTierProgress());
		}
	}
}
