// Stand-in for RxPermissions 3: asks through the host's real permission request and emits the answer as an Observable.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissionsRequest";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true once when every permission is granted, false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** Emits one Permission summing up all the asked permissions. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        // With no permissions given, this emits one granted result with no names, whereas
        // RxPermissions throws IllegalArgumentException for an empty request.
        return Observable.defer(() -> Observable.merge(ask(permissions))
                .toList()
                .toObservable()
                .map(RxPermissions::combine));
    }

    private List<Observable<Permission>> ask(String[] permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        PermissionRequestFragment host = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (host == null) {
                host = host();
            }
            if (!host.isPending(permission)) {
                toAsk.add(permission);
            }
            results.add(host.subjectFor(permission));
        }
        if (!toAsk.isEmpty()) {
            host.requestPermissions(toAsk.toArray(new String[0]), PermissionRequestFragment.REQUEST_CODE);
        }
        return results;
    }

    private boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        android.content.Context context = activity != null ? activity : fragment.requireContext();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionRequestFragment host() {
        FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        Fragment found = fm.findFragmentByTag(TAG);
        if (found instanceof PermissionRequestFragment) {
            return (PermissionRequestFragment) found;
        }
        PermissionRequestFragment created = new PermissionRequestFragment();
        fm.beginTransaction().add(created, TAG).commitNow();
        return created;
    }

    private static Permission combine(List<Permission> list) {
        List<String> names = new ArrayList<>();
        boolean granted = true;
        boolean rationale = false;
        for (Permission p : list) {
            names.add(p.name);
            granted &= p.granted;
            rationale |= p.shouldShowRequestPermissionRationale;
        }
        return new Permission(TextUtils.join(", ", names), granted, rationale);
    }
}
