/*
 * Reports a scale line only after it has arrived unchanged seven times in a row. onRead counts
 * repeats against the last line, fixed parses that line into readNum and unitType, and each
 * registered callback then gets the value once. No lock is held; both scale sources feed onRead
 * through a UI executor.
 */
package com.syvotro.android.scale.reader;

import android.text.TextUtils;

import com.syvotro.android.scale.callback.ScaleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FixedReaderUtils {

    /**
     * Trace for 12g arriving steadily: the first call stores it, the next five raise sameReadCount
     * from 0 to 5, and the seventh reports and leaves it at 6, which stops further copies.
     */
    private static final int MIN_SAME_READ_COUNT = 5;
    private Double readNum;
    private UnitType unitType;

    public void onRead(String currentRead) {
        if (currentRead == null || currentRead.length() == 0) {
            return;
        }
        // Without this reset, a changed line arriving after a report would be dropped by the next
        // check and never recorded.
        if (!TextUtils.isEmpty(lastRead) && !lastRead.contentEquals(currentRead)) {
            sameReadCount = 0;
        }
        if (sameReadCount > MIN_SAME_READ_COUNT) {
            return;
        }
        if (lastRead == null) {
            this.lastRead = currentRead;
        } else {
            if (lastRead.contentEquals(currentRead)) {
                if (sameReadCount >= MIN_SAME_READ_COUNT) {
                    for (ScaleCallback scaleCallback: scaleCallbacks) {
                        if (scaleCallback != null) {
                            fixed(currentRead);
                            scaleCallback.onRead(readNum, unitType);
                        }
                    }
                }
                sameReadCount++;
            } else {
                sameReadCount = 0;
                this.lastRead = currentRead;
            }
        }
    }

    /**
     * A g match overrides a kg match; with neither, readNum and unitType keep their earlier
     * values, null at first. For example, 12.50kg yields 12.5 and KG.
     */
    private String fixed(String currentRead) {
        KgReader kgReader = new KgReader();
        GReader gReader = new GReader();
        Pattern kgPattern = Pattern.compile(kgReader.getPattern());
        Pattern gPattern = Pattern.compile(gReader.getPattern());
        Matcher kgMatcher = kgPattern.matcher(currentRead);
        Matcher gMather = gPattern.matcher(currentRead);
        if (kgMatcher.matches()) {
            readNum = Double.parseDouble(currentRead.replaceAll(kgReader.getPattern(), "$1"));
            unitType = UnitType.KG;
        }
        if (gMather.matches()) {
            readNum = Double.parseDouble(currentRead.replaceAll(gReader.getPattern(), "$1"));
            unitType = UnitType.G;
        }
        return "";
    }

    public FixedReaderUtils() {
        scaleCallbacks = new ArrayList<>();
    }
    private String lastRead;
    private int sameReadCount;

    private List<ScaleCallback> scaleCallbacks;

    public void addCallback(ScaleCallback scaleCallback) {
        if (scaleCallback == null) {
            return;
        }
        if (this.scaleCallbacks.contains(scaleCallback)) {
            return;
        }
        this.scaleCallbacks.add(scaleCallback);
        // Resetting the count makes a steady line report again, to every callback, on the sixth
        // matching read.
        sameReadCount = 0;
    }

    public void removeCallback(ScaleCallback scaleCallback) {
        this.scaleCallbacks.remove(scaleCallback);
    }
}
