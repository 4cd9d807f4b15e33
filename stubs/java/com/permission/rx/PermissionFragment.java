// Stand-in for an RxPermissions-style helper (com.permission.rx), which no registry here serves:
// the headless fragment that asks for runtime permissions and receives the answers.
package com.permission.rx;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * Public with a public no-arg constructor only because the fragment manager re-creates it by
 * reflection when the activity is restored; it is not meant to be used outside this package.
 */
public class PermissionFragment extends Fragment {

    static final String TAG = "com.permission.rx.PermissionFragment";
    static final int REQUEST_CODE = 42;

    /** Permissions asked for and not yet answered. */
    private final Map<String, PublishSubject<PermissionResult>> pending = new HashMap<>();

    public PermissionFragment() {
    }

    /** Returns the subject that will answer this permission, reusing one still waiting. */
    PublishSubject<PermissionResult> subjectFor(String permission) {
        PublishSubject<PermissionResult> subject = pending.get(permission);
        if (subject == null) {
            subject = PublishSubject.create();
            pending.put(permission, subject);
        }
        return subject;
    }

    void request(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<PermissionResult> subject = pending.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new PermissionResult(permissions[i], granted,
                    shouldShowRequestPermissionRationale(permissions[i])));
            subject.onCompleted();
        }
    }
}
