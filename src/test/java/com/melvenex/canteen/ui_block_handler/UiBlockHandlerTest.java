package com.melvenex.canteen.ui_block_handler;

import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.StubLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UiBlockHandlerTest {

    @Test
    public void aLongMainThreadTaskIsLoggedAsABlock() throws Exception {
        List<Loggable> logged = new CopyOnWriteArrayList<>();
        UiBlockHandler.init(RuntimeEnvironment.getApplication(), new StubLogger() {
            @Override
            public void log(Loggable loggable) {
                logged.add(loggable);
            }
        });

        // Robolectric runs main-looper messages without the looper's logging printer, so the
        // test writes the lines Looper.loop() writes around one message that takes too long
        Printer printer = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {0} null: 0");
        // The stack sampler's timer runs on the test clock, the block is measured on the wall
        // clock: both go on together, so the sampler's stacks fall inside the block
        for (int i = 0; i < 12; i++) {
            SystemClock.sleep(100);
            Thread.sleep(100);
        }
        printer.println("<<<<< Finished to Handler (android.os.Handler) {0} null");
        for (int i = 0; i < 100 && logged.isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertFalse(logged.isEmpty());
    }
}
