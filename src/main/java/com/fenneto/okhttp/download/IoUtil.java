/*
 * Closes several streams in one call, so that a failure on one does not prevent the others from
 * being closed.
 */
package com.fenneto.okhttp.download;

import java.io.Closeable;
import java.io.IOException;

class IoUtil {

    /**
     * Closes every non-null argument, ignoring failures.
     */
    static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // The failure is printed and the loop goes on to the next argument.
                    e.printStackTrace();
                }
            }
        }
    }
}
