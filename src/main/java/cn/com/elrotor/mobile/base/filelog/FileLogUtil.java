/*
 * Opens a log file for each day in the app's external log folder and keeps one Writer for it in a
 * static field. init reads BaseApplication.INSTANCE, so it must run after
 * BaseApplication.onCreate, and it can be called again to reopen the file. haveWritePermission
 * checks the folder first.
 */
package cn.com.elrotor.mobile.base.filelog;

import android.content.Context;

import cn.com.elrotor.mobile.base.application.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件日志：日志写在应用自己的外部存储 log 目录里。
 */
public final class FileLogUtil {
    private static final String LOG_DIR = "log";
    private static Writer writer;

    private FileLogUtil() {
    }

    /**
     * Whether the given package is this app and its log folder can be written.
     */
    public static boolean haveWritePermission(String packageName) {
        Context context = BaseApplication.INSTANCE;
        if (!packageName.equals(context.getPackageName())) {
            return false;
        }
        // getExternalFilesDir gives null when external storage is not available, and that reads as
        // no permission.
        File dir = context.getExternalFilesDir(LOG_DIR);
        return dir != null && dir.canWrite();
    }

    /**
     * Opens today's log file; with clear set the file starts empty, otherwise lines are appended.
     */
    public static synchronized void init(boolean clear) {
        File dir = BaseApplication.INSTANCE.getExternalFilesDir(LOG_DIR);
        // Locale.US keeps the digits in the file name ASCII whatever the device language.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            // The previous writer is closed first, so calling init again leaves no file open.
            if (writer != null) {
                writer.close();
            }
            writer = new FileWriter(new File(dir, day + ".log"), !clear);
            writer.write(new Date() + " start " + BaseApplication.sAppVersionName + "\n");
            writer.flush();
        } catch (IOException e) {
            // On failure the field holds null instead of a writer that may be closed or broken.
            writer = null;
        }
    }
}
