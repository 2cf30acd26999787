/*
 * Tests, under Robolectric, that LogFileStorage writes tagged lines into log files named by
 * timestamp in the app's external files directory. It also checks that the storage moves to a new
 * file once one is full and keeps five files by deleting the oldest. Each test first calls
 * mounted() so that getInstance builds a fresh storage for the current application. Checks on file
 * contents poll through waitFor rather than reading right after log returns.
 */
package com.pos.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LogFileStorageTest {

    private static File[] logFiles(File dir) {
        // Names carry a date and time, so sorting by name puts them in time order, oldest first
        // and newest last; the tests rely on this when they index files[0] and files[4].
        File[] files = dir.listFiles((d, name) -> name.startsWith("xc_finance_sdk_") && name.endsWith(".log"));
        Arrays.sort(files);
        return files;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about 10 s, and stops early once the condition holds;
        // the final assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Mounted storage and a LogFileStorage of this test's own application, not an earlier test's. */
    private static Context mounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // The directory must exist before the first test creates its old log files in it.
        context.getExternalFilesDir(null).mkdirs();
        Field instance = LogFileStorage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static singleton makes the next getInstance use this test's context instead
        // of one left from an earlier test.
        instance.set(null, null);
        return context;
    }

    @Test
    public void writesLinesAndRotatesKeepingFiveFiles() throws Exception {
        Context context = mounted();
        File dir = context.getExternalFilesDir(null);
        // Six old files, 20200101 to 20200106, all sort before any name the storage makes from the
        // current clock.
        for (int i = 1; i <= 6; i++) {
            assertTrue(new File(dir, "xc_finance_sdk_2020010" + i + "_000000.log").createNewFile());
        }

        LogFileStorage storage = LogFileStorage.getInstance(context);
        // The new file and the four newest old ones stay.
        File[] files = logFiles(dir);
        // Six old files plus the newly opened one make seven, so 20200101 and 20200102 are
        // removed.
        assertEquals(5, files.length);
        assertEquals("xc_finance_sdk_20200103_000000.log", files[0].getName());
        File current = files[4];

        storage.log("Pinpad", "key loaded");
        waitFor(() -> current.length() > 0);
        String text = new String(Files.readAllBytes(current.toPath()), StandardCharsets.UTF_8);
        // Only the end of the line is checked; whatever the storage writes before the tag is not.
        assertTrue(text, text.endsWith(" Pinpad: key loaded\n"));

        // Files are named per second: let the next one get its own name, then fill this one.
        Thread.sleep(1100);
        char[] chunk = new char[1024];
        Arrays.fill(chunk, 'x');
        // 1024 lines of 1024 characters each, plus tag and prefix, take the file past 1024 * 1024
        // bytes, so the message on the next line must land in a new file.
        for (int i = 0; i < 1024; i++) {
            storage.log("Bulk", new String(chunk));
        }
        storage.log("Bulk", "after rotation");
        waitFor(() -> {
            File[] now = logFiles(dir);
            return now.length == 5 && !now[4].equals(current) && now[4].length() > 0;
        });
        assertTrue(current.length() >= 1024 * 1024);
        // Opening the new file drops one more old file, so 20200103 is gone in turn.
        assertEquals("xc_finance_sdk_20200104_000000.log", logFiles(dir)[0].getName());
    }

    @Test
    public void aFileFilledWithinItsSecondKeepsEveryLine() throws Exception {
        Context context = mounted();
        File dir = context.getExternalFilesDir(null);
        // Start at the top of a second, so the file opened now fills before the next one.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        LogFileStorage storage = LogFileStorage.getInstance(context);
        char[] chunk = new char[1024];
        Arrays.fill(chunk, 'x');
        // 1100 lines of over 1 KiB pass 1 MiB, so a new file may be needed while the clock is
        // still in the second that named the first file.
        for (int i = 0; i < 1100; i++) {
            storage.log("Burst", i + " " + new String(chunk));
        }
        waitFor(() -> {
            long lines = 0;
            for (File file : logFiles(dir)) {
                try {
                    // Burst lines are counted across every remaining file, so a total of 1100
                    // means none was lost when the storage changed files.
                    lines += Files.readAllLines(file.toPath()).stream().filter(l -> l.contains(" Burst: ")).count();
                } catch (java.io.IOException e) {
                    // BooleanSupplier cannot throw a checked exception, so the IOException is
                    // wrapped.
                    throw new AssertionError(e);
                }
            }
            return lines == 1100;
        });
    }
}
