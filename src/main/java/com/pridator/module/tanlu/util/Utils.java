/*
 * Holds a helper that picks the sampling step for long point lists.
 */
package com.pridator.module.tanlu.util;

public final class Utils {

    // Step that keeps at most 10 of count points (100 -> 10, 5 -> 1); never 0.
    public static int getIntervalValue(int count) {
        // Adding 9 makes the division round up, e.g. 25 -> 3. Counts of 0 or less still give 1.
        return Math.max(1, (count + 9) / 10);
    }
}
