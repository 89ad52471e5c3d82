// Stand-in for the Umeng share SDK's image payload: holds what the app sets.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
