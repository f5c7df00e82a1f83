/*
 * Appends this process's logcat output to one file per day, through a single shared instance that
 * owns at most one LogDumper thread. start makes the folder, signals any running dumper to stop
 * and launches a new one on today's file; stop does the same without a replacement. The dumper
 * runs logcat filtered to this PID and copies non-empty lines into the file. Whenever it ends, it
 * kills the process and closes both streams. start and stop are synchronized on the instance, so
 * they cannot interleave.
 */
package com.seltero.clt.utils;

import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 把本进程的logcat输出保存到文件，每天一个文件
 */
public class LogcatFileManager {
    public static final String TAG = LogcatFileManager.class.getSimpleName();

    private static LogcatFileManager mInstance;
    private LogDumper mLogDumper;

    private LogcatFileManager() {
    }

    /**
     * The lock is taken only while the instance is still missing.
     */
    public static LogcatFileManager getInstance() {
        if (mInstance == null) {
            synchronized (LogcatFileManager.class) {
                if (mInstance == null) {
                    mInstance = new LogcatFileManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * @Description: 开始把日志写入folderPath目录下的log-yyyyMMdd.log，目录不存在时创建
     * @param folderPath 日志目录
     */
    public synchronized void start(String folderPath) {
        File folder = new File(folderPath);
        // If the folder cannot be made, the method returns early and any dumper already running
        // keeps running.
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "can not create log folder: " + folderPath);
            return;
        }
        // The old dumper is told to stop before it is replaced, so two threads do not keep
        // writing.
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
        }
        // The date is fixed when start is called, so a run that crosses midnight keeps writing to
        // the earlier day's file.
        String fileName = "log-" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + ".log";
        mLogDumper = new LogDumper(String.valueOf(Process.myPid()), new File(folder, fileName));
        mLogDumper.start();
    }

    public synchronized void stop() {
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
            mLogDumper = null;
        }
    }

    private static class LogDumper extends Thread {
        private final String mPid;
        private final File mFile;
        /**
         * Written on the dumper thread and read by stopLogs on the caller's thread, hence
         * volatile.
         */
        private volatile java.lang.Process mLogcatProc;
        private volatile boolean mRunning = true;

        LogDumper(String pid, File file) {
            mPid = pid;
            mFile = file;
        }

        /**
         * Clearing mRunning alone would wait on a blocked readLine. Destroying the process closes
         * its output, so the read ends, and the interrupt is sent as well.
         */
        void stopLogs() {
            mRunning = false;
            if (mLogcatProc != null) {
                mLogcatProc.destroy();
            }
            interrupt();
        }

        @Override
        public void run() {
            BufferedReader reader = null;
            FileOutputStream out = null;
            try {
                // 只取本进程的日志
                mLogcatProc = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + mPid});
                reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()), 1024);
                // Append mode makes a restart on the same day continue the existing file.
                out = new FileOutputStream(mFile, true);
                String line;
                while (mRunning && (line = reader.readLine()) != null) {
                    if (line.length() == 0) {
                        continue;
                    }
                    // getBytes uses the platform default charset.
                    out.write((line + "\n").getBytes());
                }
            } catch (IOException e) {
                // A failed exec, read or write only logs and ends the thread.
                Log.e(TAG, "logcat dump failed", e);
            } finally {
                // Runs on every exit path, so no logcat child outlives the thread.
                if (mLogcatProc != null) {
                    mLogcatProc.destroy();
                    mLogcatProc = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "close reader failed", e);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e(TAG, "close file failed", e);
                    }
                }
            }
        }
    }
}
