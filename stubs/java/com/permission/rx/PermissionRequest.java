// Stand-in for an RxPermissions-style helper (com.permission.rx), which no registry here serves:
// only the members this app calls.
package com.permission.rx;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PermissionRequest {

    private final FragmentActivity activity;

    /** The activity must be a support FragmentActivity. */
    public PermissionRequest(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    /**
     * Emits one result per permission: granted ones at once, the others when the user answers.
     * Completes once every permission has been answered.
     */
    public Observable<PermissionResult> requestEach(String... permissions) {
        List<Observable<PermissionResult>> results = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        PermissionFragment fragment = null;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new PermissionResult(permission, true, false)));
            } else {
                if (fragment == null) {
                    fragment = getFragment();
                }
                results.add(fragment.subjectFor(permission));
                toAsk.add(permission);
            }
        }
        if (!toAsk.isEmpty()) {
            fragment.request(toAsk.toArray(new String[toAsk.size()]));
        }
        return Observable.merge(results);
    }

    /** Emits true when every permission was granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(new Func1<List<PermissionResult>, Boolean>() {
            @Override
            public Boolean call(List<PermissionResult> results) {
                for (PermissionResult result : results) {
                    if (!result.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private PermissionFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment =
                (PermissionFragment) manager.findFragmentByTag(PermissionFragment.TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNow();
        }
        return fragment;
    }
}
