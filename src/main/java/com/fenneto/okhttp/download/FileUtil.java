package com.fenneto.okhttp.download;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

class FileUtil {

    /**
     * Creates subDir under the external storage root if needed and returns its absolute path.
     */
    static String isExistDir(String subDir) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), subDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }
}
