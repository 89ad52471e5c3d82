// Stand-in for the Umeng crash SDK: keeps the calls, sends nothing.
package com.umeng.umcrash;

public final class UMCrash {

    private UMCrash() {
    }

    public static void generateCustomLog(Throwable throwable, String type) {
    }
}
