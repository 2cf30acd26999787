package com.pos.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * LogFileStorage is a utility class to manage log files in the app's external files directory.
 * It uses a singleton pattern and a worker thread to handle logging.
 */
public class LogFileStorage {

    private static final String TAG = "LogFileStorage";

    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    private static final int MAX_FILE_SIZE = 1024 * 1024; // 单个文件最大1MB
    private static final String LOG_FILE_PREFIX = "xc_finance_sdk_"; // 日志文件名前缀
    private static final String LOG_FILE_SUFFIX = ".log"; // 日志文件名后缀
    private static final int MAX_LOG_FILES = 5; // 最多预留5个文件

    private static LogFileStorage instance;
    private BlockingQueue<String> logQueue;
    private ThreadPoolExecutor executor;
    private Context context;
    private File currentLogFile;
    private FileOutputStream outputStream;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

    /**
     * Use SimpleDateFormat to format the date and time in the current locale
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Private constructor to prevent instantiation of the class from outside.
     * Initializes the log queue and thread pool executor, and starts the log writer thread.
     *
     * @param context The context of the application.
     */
    private LogFileStorage(Context context) {
        this.context = context;
        this.logQueue = new LinkedBlockingQueue<>();
        this.executor = new ThreadPoolExecutor(
                2, // core pool size
                10, // maximum pool size
                60L, TimeUnit.SECONDS, // keep alive time
                new LinkedBlockingQueue<>() // work queue
        );
        // The file is opened before the writer task starts, so the first dequeued message has a
        // stream to go to.
        createNewLogFile();
        this.executor.execute(new LogWriter());
    }

    /**
     * Returns the singleton instance of the LogFileStorage class.
     * If the instance is not already created, it creates a new instance using the provided context.
     *
     * @param context The context of the application.
     * @return The singleton instance of the LogFileStorage class.
     */
    public static synchronized LogFileStorage getInstance(Context context) {
        if (instance == null) {
            instance = new LogFileStorage(context);
        }
        return instance;
    }

    /**
     * Adds a log message to the log queue.
     * The message is prepended with the current date and time, and the tag parameter.
     *
     * @param tag     The tag for the log message.
     * @param message The content of the log message.
     */
    public synchronized void log(String tag, String message) {
        // The time is taken when the message is queued, not when it is written.
        String logMessage = formatter.format(new Date()) + " " + tag + ": " + message;
        try {
            // The queue is unbounded, so put does not wait for space. If the thread is
            // interrupted, the message is dropped.
            logQueue.put(logMessage);
        } catch (InterruptedException e) {
            Log.e(TAG, "Error adding log message to queue", e);
        }
    }

    /**
     * A runnable class for the log writer thread.
     * It continuously takes log messages from the log queue and writes them to the log file.
     */
    private class LogWriter implements Runnable {

        @Override
        public void run() {
            // This is the only task ever given to the executor, so one thread does all writes and
            // rotations in queue order. An interrupt is logged and the loop goes on.
            while (true) {
                try {
                    writeLog(logQueue.take());
                } catch (InterruptedException e) {
                    Log.e(TAG, "Error taking log message from queue", e);
                }
            }
        }

        /**
         * Writes a log message to the current log file.
         * If the current log file exceeds the maximum size, it creates a new one.
         *
         * @param logMessage The log message to write.
         */
        private void writeLog(String logMessage) {
            try {
                // Writes are skipped silently while storage is unmounted or the directory is
                // missing.
                if (!dirExists()) {
                    return;
                }

                // While outputStream is null, the message is discarded.
                if (outputStream != null) {
                    // getBytes uses the platform default charset.
                    outputStream.write((logMessage + "\n").getBytes());
                }
                // Rotation is checked only after the write, so a file can pass MAX_FILE_SIZE by up
                // to one message before the next one starts.
                if (currentLogFile == null || currentLogFile.length() >= MAX_FILE_SIZE) {
                    createNewLogFile();
                }
            } catch (IOException e) {
                Log.e(TAG, "Error writing log message to file", e);
            }
        }
    }

    /**
     * Creates a new log file for the current date and time.
     * Closes the current output stream and creates a new one for the new log file.
     * Deletes the oldest log file if there are more than MAX_LOG_FILES.
     */
    private void createNewLogFile() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!dirExists()) {
            return;
        }

        // Names differ only per second, so a file that fills within the second it was opened
        // gets its own name again. Append mode goes on after its lines instead of truncating them.
        String logFileName = LOG_FILE_PREFIX + dateFormat.format(new Date()) + LOG_FILE_SUFFIX;
        currentLogFile = new File(context.getExternalFilesDir(null), logFileName); // 存放到/storage/emulated/0/Android/data/你的包名/files/[fileName]
        try {
            outputStream = new FileOutputStream(currentLogFile, true);
        } catch (IOException e) {
            outputStream = null;
            currentLogFile = null;
            e.printStackTrace();
        }
        deleteOldLogFiles();
    }

    /**
     * Deletes the oldest log files if there are more than MAX_LOG_FILES.
     * Only keeps the most recent MAX_LOG_FILES log files.
     */
    private void deleteOldLogFiles() {
        if (!dirExists()) {
            return;
        }

        File logDir = context.getExternalFilesDir(null); // 存放到/storage/emulated/0/Android/data/你的包名/files/[fileName]
        if (logDir == null) {
            return;
        }

        File[] logFiles = logDir.listFiles((dir, name) -> name.startsWith(LOG_FILE_PREFIX) && name.endsWith(LOG_FILE_SUFFIX));
        if (logFiles != null && logFiles.length > MAX_LOG_FILES) {
            Arrays.sort(logFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // The yyyyMMdd_HHmmss stamp is fixed width, so name order is time order and
                    // the oldest files sort first.
                    return o1.getName().compareTo(o2.getName());
                }
            });
            // With 7 matching files, 7 - 5 = 2 are deleted, indices 0 and 1. The file just opened
            // has the newest name and is kept.
            for (int i = 0; i < logFiles.length - MAX_LOG_FILES; i++) {
                if (logFiles[i].delete()) {
                    Log.d(TAG, logFiles[i].getAbsolutePath() + " delete success");
                } else {
                    Log.d(TAG, logFiles[i].getAbsolutePath() + " delete failed");
                }
            }
        }
    }

    /**
     * 检查存储设备是否已挂载
     *
     * @return 如果存储设备已挂载，返回true，否则返回false
     */
    private boolean isMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 检查日志目录是否存在
     *
     * @return 如果日志目录存在，返回true，否则返回false
     */
    private boolean dirExists() {
        if (!isMounted()) {
            return false;
        }

        File logDir = context.getExternalFilesDir(null); // 存放到/storage/emulated/0/Android/data/你的包名/files/[fileName]
        if (logDir == null) {
            return false;
        }

        return logDir.exists();
    }
}
