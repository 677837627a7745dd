package com.syvotro.android.scale;

import static org.junit.Assert.assertEquals;

import com.syvotro.android.scale.reader.FixedReaderUtils;
import com.syvotro.android.scale.reader.UnitType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScaleReadingTest {

    @Test
    public void steadyFramesBecomeOneWeightEach() {
        List<String> weights = new ArrayList<>();
        FixedReaderUtils reader = new FixedReaderUtils();
        reader.addCallback((readNum, unitType) -> weights.add(readNum + " " + unitType));

        // A scale sends its reading over and over; only a reading that holds still is reported,
        // on the seventh identical frame, and only once.
        for (int i = 0; i < 6; i++) {
            reader.onRead("ST,GS,+  1.250kg");
        }
        assertEquals(new ArrayList<String>(), weights);
        reader.onRead("ST,GS,+  1.250kg");
        reader.onRead("ST,GS,+  1.250kg");
        assertEquals(List.of("1.25 KG"), weights);

        // A new load restarts the count; gram frames are read as whole grams.
        for (int i = 0; i < 7; i++) {
            reader.onRead("0500g");
        }
        assertEquals(List.of("1.25 KG", "500.0 G"), weights);
    }
}
