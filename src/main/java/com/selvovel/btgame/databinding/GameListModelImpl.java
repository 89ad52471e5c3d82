/*
 * Concrete binding for frg_game_list. Its constructor resolves three view slots: 0 is the root
 * FrameLayout, and 1 and 2 go to the superclass as the refresh layout and the game list. A single
 * mDirtyFlags long, guarded by synchronizing on this, is set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings. setGamelist only keeps the bean.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.GameListBean;

public class GameListModelImpl extends GameListModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 2.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.game_rv, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public GameListModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots means the root plus the two ids registered above, so the mapped array runs from
        // index 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GameListModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the GameListModel constructor, not the slot numbers. Slot 2 (game_rv)
        // comes first as the RecyclerView, then slot 1 (refresh_layout). A local field count of 0
        // means nothing observable is tracked.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on the root, so later
        // bind calls on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the dirty-flag field initializer, so the initial all-ones value becomes 0x2L,
        // and a first pass through executeBindings is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2L, which is non-zero. hasPendingBindings
                // stays true until the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is handled. Other ids return false with mGamelist unchanged. A
        // non-GameListBean value fails the cast with ClassCastException.
        if (4 == variableId) {
            setGamelist((GameListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGamelist(@Nullable GameListBean Gamelist) {
        // Assignment only. No flag is raised and no rebind is scheduled.
        this.mGamelist = Gamelist;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the same lock means a concurrent invalidateAll is
            // either included in this pass or left pending for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (count 0), so every change callback is reported as
        // unhandled.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
