/*
 * Tests POIPrinterManage, which collects print lines and prints them on the first printer of a
 * registered StandInPrinterService. Each test resets that printer's paper flag and printed list
 * and empties the manager's cache. The tests then check the listener's start, finish and error
 * calls, what reached the paper, the paper feed in millimetres and the paper check.
 */
package com.pos.sdk.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.pos.sdk.printer.models.BitmapPrintLine;
import com.pos.sdk.printer.models.TextPrintLine;
import com.pos.sdk.stubs.StandInPrinterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class POIPrinterManageTest {
    private StandInPrinterService.Printer paper;
    private POIPrinterManage manager;
    private final List<String> events = new ArrayList<>();

    private final POIPrinterManage.IPrinterListener recorder = new POIPrinterManage.IPrinterListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onError(int error, String errorMsg) {
            events.add("error " + error);
        }
    };

    @Before
    public void openTheFirstPrinter() {
        paper = StandInPrinterService.register().printers.get(0);
        paper.info.mHavePaper = 1;
        paper.printed.clear();
        manager = POIPrinterManage.getDefault(RuntimeEnvironment.getApplication());
        // cleanCache runs here so that each test starts with no print lines.
        manager.cleanCache();
    }

    @Test
    public void printsAReceiptOfTextAndPictureLines() {
        Bitmap stamp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        stamp.eraseColor(Color.BLACK);
        manager.addPrintLine(new TextPrintLine("SHOP", 1));
        manager.addPrintLine(Arrays.asList(new TextPrintLine("Tea", 0), new TextPrintLine("2.50", 2)));
        manager.addPrintLine(new BitmapPrintLine(stamp));

        manager.beginPrint(recorder);
        // onStart is heard as soon as beginPrint returns, but onFinish only after the main looper
        // runs.
        assertEquals(Arrays.asList("start"), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start", "finish"), events);

        // One picture of the whole receipt, 384 dots (48 bytes) a row, at least the stamp's 64 rows.
        // Robolectric's default graphics draw no pixels, so the dots themselves are not checked.
        assertEquals(1, paper.printed.size());
        byte[] dots = (byte[]) paper.printed.get(0);
        // 384 dots at 8 dots a byte make 48 bytes a row, and the text lines above the stamp push
        // the height past its 64 rows.
        assertEquals(0, dots.length % 48);
        assertTrue(dots.length / 48 > 64);
    }

    @Test
    public void feedsPaperAndTellsPaperAndPrintedLength() {
        // getPrinterLength minus getBeforePrinterLength isolates this feed: 61 rows over 8 give
        // 7.625, which lies inside the 0.01 tolerance of 7.63.
        manager.feedPaper(2);
        // Two lines of 30.72 dots feed 61 rows, at 8 rows a millimetre.
        assertEquals(7.63, manager.getPrinterLength() - manager.getBeforePrinterLength(), 0.01);
        assertTrue(manager.ifHavePaper());
        paper.info.mHavePaper = 0;
        // ifHavePaper follows mHavePaper as soon as the flag changes, with no print in between.
        assertFalse(manager.ifHavePaper());
    }

    @Test
    public void reportsNoPaperAndAnEmptyReceiptAsErrors() {
        manager.addPrintLine(new TextPrintLine("Total 9.99"));
        paper.info.mHavePaper = 0;
        manager.beginPrint(recorder);
        shadowOf(Looper.getMainLooper()).idle();
        // Without paper the start is still reported, then the error Printer_PaperLack once the
        // looper runs, and nothing is printed.
        assertEquals(Arrays.asList("start", "error " + POIPrinterManage.Printer_PaperLack), events);
        assertTrue(paper.printed.isEmpty());

        events.clear();
        paper.info.mHavePaper = 1;
        manager.cleanCache();
        manager.beginPrint(recorder);
        // An empty cache is refused with Printer_Wrong_Package, before any onStart and without
        // running the looper.
        assertEquals(Arrays.asList("error " + POIPrinterManage.Printer_Wrong_Package), events);
    }
}
