/*
 * Snaps a requested frame rate onto a list of fps ranges, each an int array of lower and upper
 * bound, scanned in list order as if sorted ascending.
 */
package com.melvenex.canteen.camera.util;

import java.util.List;

public class FindBestMatchFpsUtil {
    /**
     * Returns the requested fps if a range contains it, otherwise the nearest
     * range bound.
     */
    public static int findBestMatch(int need, List<int[]> fpsRanges) {
        for (int i = 0; i < fpsRanges.size(); i++) {
            int[] current = fpsRanges.get(i);
            int[] last = null;
            int[] next = null;

            if (i > 0) {
                last = fpsRanges.get(i - 1);
            }

            if (i < fpsRanges.size() - 1) {
                next = fpsRanges.get(i + 1);
            }

            // Inside this range the request is kept; an empty list also returns it unchanged.
            if (need >= current[0] && need <= current[1]) {
                break;
            } else if (need < current[0]) {
                if (last == null) {
                    need = current[0];
                    break;
                }

                // In the gap before this range, pick the nearer bound, ties going to the previous
                // upper bound: ranges [15,20],[24,30] with 22 give 20.
                if (Math.abs(last[1] - need) > Math.abs(need - current[0])) {
                    need = current[0];
                } else {
                    need = last[1];
                }
                break;
            } else if (need > current[1] && next == null) {
                need = current[1];
                break;
            }
        }
        return need;
    }
}
