/*
 * Tests PosPrinter against a registered StandInPrinterService with one printer. The tests cover
 * the printer count, its info and paper state, opening and releasing sessions, the parameter round
 * trip, direct printing, caching then printing, and waiting without paper until continuePrint. A
 * recorder reduces each event callback to a string, and events arrive only once the main looper is
 * idled. Before each test the first printer has paper and an empty printed list.
 */
package com.pos.sdk.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.pos.sdk.stubs.StandInPrinterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosPrinterTest {
    private StandInPrinterService service;
    private StandInPrinterService.Printer paper;
    private final List<String> events = new ArrayList<>();

    private final PosPrinter.EventListener recorder = new PosPrinter.EventListener() {
        @Override
        public void onInfo(PosPrinter printer, int what, int state) {
            events.add("info " + what + " " + state);
        }

        @Override
        public void onError(PosPrinter printer, int what, int error) {
            events.add("error " + what + " " + error);
        }

        @Override
        public void onCursorChanged(PosPrinter printer, int curX, int curY, int lastX, int lastY) {
            events.add("cursor " + curX + "," + curY + " from " + lastX + "," + lastY);
        }
    };

    @Before
    public void registerStandIn() {
        service = StandInPrinterService.register();
        paper = service.printers.get(0);
        paper.info.mHavePaper = 1;
        paper.printed.clear();
    }

    /**
     * Writes a blank PNG of the given size to one cache file, overwriting the previous one, and
     * returns its path for the methods that load a picture by path.
     */
    private static String pictureFile(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void findsThePrintersAndTheirState() {
        assertEquals(1, PosPrinter.getNumberOfPrinters());
        PosPrinterInfo info = new PosPrinterInfo();
        PosPrinter.getPrinterInfo(0, info);
        // 384 is the printer's width in dots, which is why raw data in these tests comes in
        // 48-byte rows.
        assertEquals(384, info.mPixelX);
        assertEquals(1, info.mHavePaper);
        assertEquals(PosPrinter.PRINTER_STATE_IDLE, PosPrinter.getPrintStateInfo(0).mState);

        paper.info.mHavePaper = 0;
        // The state is derived again on each call, so clearing the paper flag turns IDLE into
        // NO_PAPER at once.
        assertEquals(PosPrinter.PRINTER_STATE_NO_PAPER, PosPrinter.getPrintStateInfo(0).mState);
    }

    @Test
    public void opensSetsParametersAndCloses() {
        int open = service.sessions.size();
        PosPrinter printer = PosPrinter.open();
        // Each open adds one session to the service and release removes it, so the count is
        // compared with its value from before the test.
        assertEquals(open + 1, service.sessions.size());

        PosPrinter.Parameters params = printer.getParameters();
        params.setFontName("monospace");
        params.setFontSize(32);
        params.setPrintGray(7);
        params.setPrintAlign(PosPrinter.Parameters.ALIGH_CENTER);
        params.setLineSpace(4);
        params.setCharSpace(2);
        params.setFontScale(1.5f);
        params.setPrintAppendText(true);
        printer.setParameters(params);

        // A second getParameters after setParameters must return every value set, including the
        // float scale, which is compared with no tolerance, and the append flag.
        PosPrinter.Parameters set = printer.getParameters();
        assertEquals("monospace", set.getFontName());
        assertEquals(32, set.getFontSize());
        assertEquals(7, set.getPrintGray());
        assertEquals(PosPrinter.Parameters.ALIGH_CENTER, set.getPrintAlign());
        assertEquals(4, set.getLineSpace());
        assertEquals(2, set.getCharSpace());
        assertEquals(1.5f, set.getFontScale(), 0f);
        assertTrue(set.getPrintAppendText());

        printer.release();
        assertEquals(open, service.sessions.size());
    }

    @Test
    public void printsTextPicturesAndRawDataAtOnce() throws Exception {
        PosPrinter printer = PosPrinter.open();
        printer.setOnEventListener(recorder);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        byte[] dots = new byte[48 * 2];

        assertEquals(0, printer.printText("Hello"));
        assertEquals(0, printer.printBmp(pictureFile(20, 10)));
        assertEquals(0, printer.printBitmap(picture));
        assertEquals(0, printer.printRawData(dots));
        assertEquals("Hello", paper.printed.get(0));
        // printBmp loads the file, so a new bitmap of the file's height arrives, while printBitmap
        // and printRawData hand on the very objects passed in.
        assertEquals(10, ((Bitmap) paper.printed.get(1)).getHeight());
        assertSame(picture, paper.printed.get(2));
        assertSame(dots, paper.printed.get(3));

        // Events wait for the opener's looper, and of the state changes only the newest is told.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Four prints produce a single info event, with what 1 and state IDLE.
        assertEquals(Collections.singletonList("info 1 " + PosPrinter.PRINTER_STATE_IDLE), events);
        printer.release();
    }

    @Test
    public void buildsAReceiptInTheCacheThenPrintsIt() throws Exception {
        PosPrinter printer = PosPrinter.open();
        printer.setOnEventListener(recorder);
        // The running row count before anything is cached, used to check how far print moves it.
        int total = printer.getTotalPixLineCnt();
        Bitmap logo = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        byte[] dots = new byte[48 * 8];

        assertEquals(0, printer.addTextToCurCache("Receipt"));
        assertEquals(0, printer.addBmpToCurCache(pictureFile(20, 100)));
        assertEquals(0, printer.addBitmapToCache(logo));
        assertEquals(0, printer.addRawDataToCache(dots));
        assertEquals(0, printer.addBatchDataToCache(Arrays.asList(
                printer.new PrintData(true, "Thanks"), printer.new PrintData(logo))));
        PosPrintStateInfo state = new PosPrintStateInfo();
        printer.getPrintStateInfo(state);
        // Adding to the cache prints nothing, and the printer reports CACHING until print is
        // called.
        assertEquals(PosPrinter.PRINTER_STATE_CACHING, state.mState);
        assertTrue(paper.printed.isEmpty());
        // Idling delivers the cursor event for the cache, and only the newest arrives: it moves
        // from 332, where the batch started, to 556.
        shadowOf(Looper.getMainLooper()).idle();
        // Rows 24 + 100 + 200 + 8, then the batch's 24 + 200: the cursor's ints cross the looper intact.
        assertEquals(Collections.singletonList("cursor 0,556 from 0,332"), events);

        events.clear();
        assertEquals(0, printer.print());
        // print sends the cached items to paper in the order they were added, and the file picture
        // arrives as a bitmap 100 rows high.
        assertEquals(Arrays.asList("Receipt", 100, logo, dots, "Thanks", logo), Arrays.asList(
                paper.printed.get(0), ((Bitmap) paper.printed.get(1)).getHeight(), paper.printed.get(2),
                paper.printed.get(3), paper.printed.get(4), paper.printed.get(5)));
        assertEquals(total + 556, printer.getTotalPixLineCnt());
        // After print the total has grown by the cache's 556 rows, and getBeforePixLineCnt gives
        // the total from before this print.
        assertEquals(total, printer.getBeforePixLineCnt());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the receipt is printed, the printer reports IDLE and the cursor goes back to the
        // top from row 556.
        assertEquals(Arrays.asList("info 1 " + PosPrinter.PRINTER_STATE_IDLE, "cursor 0,0 from 0,556"), events);
        printer.release();
    }

    @Test
    public void withoutPaperTheReceiptWaitsUntilPrintingContinues() {
        PosPrinter printer = PosPrinter.open();
        printer.setOnEventListener(recorder);
        printer.addTextToCurCache("Total 9.99");
        paper.info.mHavePaper = 0;

        assertNotEquals(0, printer.print());
        shadowOf(Looper.getMainLooper()).idle();
        // The events list is passed as the message, so if the no-paper error is missing, every
        // event heard is shown; that error has what PRINTER_ERROR_NO_PAPER and state NO_PAPER.
        assertTrue(events.toString(), events.contains("error " + PosPrinter.PRINTER_ERROR_NO_PAPER + " " + PosPrinter.PRINTER_STATE_NO_PAPER));
        assertTrue(paper.printed.isEmpty());

        paper.info.mHavePaper = 1;
        assertEquals(0, printer.continuePrint(true));
        // The cache is kept through the failed print, and continuePrint(true) prints it once when
        // paper is back.
        assertEquals(Collections.singletonList("Total 9.99"), paper.printed);
        printer.release();
    }
}
