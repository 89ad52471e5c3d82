// Stand-in for Matisse's picker options: builds the system pick intent and starts it for a result.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final List<MimeType> types = new ArrayList<>();
    private boolean singleType;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.types.addAll(mimeTypes);
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        singleType = single;
        return this;
    }

    /**
     * This and the capture, countable, orientation, thumbnail, theme and engine options below are
     * ignored here, while Matisse applies each to its picker screen.
     */
    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (types.size() == 1 || (singleType && !types.isEmpty())) {
            intent.setType(types.get(0).mime);
        } else {
            intent.setType("*/*");
            String[] mimes = new String[types.size()];
            for (int i = 0; i < mimes.length; i++) {
                mimes[i] = types.get(i).mime;
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        // The cap is kept static so obtainResult can trim to it.
        Matisse.sMaxSelectable = maxSelectable;
        matisse.start(intent, requestCode);
    }
}
