/*
 * Tests the built-in printer and the MS external printer as the DeviceManager provides them, each
 * backed by its own DyingPrinter. The tests cover the items a receipt records, the listener's
 * state, synchronous printing, clearing the buffer, the paper-out state, a service that dies
 * during print, and the 0x10 to 0x40 gray range. Two tests also check that the other printer
 * received nothing.
 */
package com.pos.sdk.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.pos.sdk.DeviceManager;
import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.PrintItemAlign;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInPrinter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrinterDeviceTest extends DeviceTestBase {
    /**
     * Two separate instances let a test tell which printer a call reached and kill either service
     * alone.
     */
    private final DyingPrinter printer = new DyingPrinter();
    private final DyingPrinter msPrinter = new DyingPrinter();
    private DeviceManager manager;

    @Before
    public void setUp() {
        manager = start(new StandInDeviceManager()
                .put(EnumDevice.PRINTER, printer)
                .put(EnumDevice.MS_EXPRINTER, msPrinter));
    }

    @Test
    public void printsAReceiptOnTheBuiltInPrinter() {
        Bundle typeface = new Bundle();
        List<PrinterState> results = new ArrayList<>();
        // Each add method returns the device, so a whole receipt is one chain ending in print.
        manager.getPrintDevice()
                .setPrinterGray(0x30)
                .setTypeface(typeface)
                .addTextPrintItem("Store 42", 32, PrintItemAlign.CENTER)
                .addMultipleTextPrintItem(new MultipleTextPrintItemParam(new String[]{"Tea", "1", "2.50"}))
                .addBitmapPrintItem(new byte[]{1, 2, 3}, PrintItemAlign.LEFT)
                .addBarCodePrintItem("6901234567892")
                .addQrPrintItemParam("https://pay.example/42", 240, PrintItemAlign.RIGHT)
                .print(new Bundle(), new IPrinterResultListener.Stub() {
                    @Override
                    public void onPrintResult(PrinterState state) {
                        results.add(state);
                    }
                });

        // Each item is recorded as one line of text; the barcode was added without an alignment
        // and is recorded as CENTER.
        assertEquals(Arrays.asList("TEXT CENTER 32 Store 42", "COLUMNS Tea | 1 | 2.50", "BITMAP LEFT 3 bytes",
                "BARCODE CENTER 6901234567892", "QR RIGHT 240 https://pay.example/42"), printer.printed);
        // The listener has already been called by the time print returns.
        assertEquals(PrinterState.PRINTER_STATE_NORMAL, results.get(0).getStateCode());
        assertEquals(0x30, printer.gray);
        assertSame(typeface, printer.typeface);
        assertTrue(msPrinter.printed.isEmpty());
    }

    @Test
    public void printsOnTheMsExternalPrinterSynchronously() {
        MsExPrinterDevice ms = manager.getMsExPrinter();
        msPrinter.paperOut = true;
        // paperOut on the service shows in getPrinterState as NOPAPER.
        assertEquals(PrinterState.PRINTER_STATE_NOPAPER, ms.getPrinterState().getStateCode());
        msPrinter.paperOut = false;

        ms.addTextPrintItem("VOID");
        // clearBufferArea reports true and drops the pending "VOID" item, so only "Paid" is
        // printed.
        assertTrue(ms.clearBufferArea());
        // printSync returns the printer state itself instead of calling a listener.
        PrinterState state = ms.addTextPrintItem("Paid", 24, PrintItemAlign.RIGHT).printSync(new Bundle());

        assertEquals(PrinterState.PRINTER_STATE_NORMAL, state.getStateCode());
        assertEquals(Arrays.asList("TEXT RIGHT 24 Paid"), msPrinter.printed);
        assertTrue(printer.printed.isEmpty());
    }

    @Test
    public void aPrintTheServiceCannotTakeStillAnswersItsListener() {
        // From here on, both services throw DeadObjectException from print.
        printer.dead = msPrinter.dead = true;
        List<PrinterState> results = new ArrayList<>();
        IPrinterResultListener listener = new IPrinterResultListener.Stub() {
            @Override
            public void onPrintResult(PrinterState state) {
                results.add(state);
            }
        };

        manager.getPrintDevice().addTextPrintItem("Store 42", 32, PrintItemAlign.CENTER).print(new Bundle(), listener);
        manager.getMsExPrinter().addTextPrintItem("Paid").print(new Bundle(), listener);

        // Neither print lets the exception out; instead, each listener call carries NOT_CONNECT.
        assertEquals(2, results.size());
        assertEquals(PrinterState.PRINTER_STATE_NOT_CONNECT, results.get(0).getStateCode());
        assertEquals(PrinterState.PRINTER_STATE_NOT_CONNECT, results.get(1).getStateCode());
    }

    @Test
    public void aGrayLevelOutside0x10To0x40IsRefusedBeforeTheService() {
        // One value just below the accepted range and one just above it.
        for (int level : new int[]{0x0F, 0x41}) {
            assertThrows(IllegalArgumentException.class, () -> manager.getPrintDevice().setPrinterGray(level));
            assertThrows(IllegalArgumentException.class, () -> manager.getMsExPrinter().setPrinterGray(level));
        }
        // A sum of 0 shows that neither service received a gray level.
        assertEquals(0, printer.gray + msPrinter.gray);

        manager.getPrintDevice().setPrinterGray(0x10);
        manager.getMsExPrinter().setPrinterGray(0x40);
        // Both ends of the range are accepted and reach the services unchanged.
        assertEquals(0x10, printer.gray);
        assertEquals(0x40, msPrinter.gray);
    }

    /** A printer service that can die before it takes a print. */
    private static class DyingPrinter extends StandInPrinter {
        boolean dead;

        @Override
        public void print(Bundle args, IPrinterResultListener listener) throws RemoteException {
            // Because this throws before calling super, nothing is recorded and the service never
            // calls the listener.
            if (dead) {
                throw new DeadObjectException();
            }
            super.print(args, listener);
        }
    }
}
