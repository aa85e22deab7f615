/*
 * Shows the first-run agreement dialog and handles runtime permissions. permissionRequest first
 * shows a rationale dialog. On consent it replaces any fragment under the tag with a headless
 * PermissionFragment; that fragment sends the request from onCreate and reports one combined
 * answer to the callback. checkPermission lets a caller skip all of this when every permission is
 * already granted.
 */
package com.raldator.livevoicechange.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The first-run notice and the permission requests with their rationale.
 */
public class NotifyUtil {

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public static void showNoticeDialog(Activity activity, DialogClickInterface clickInterface) {
        // The dialog can't be cancelled, so it closes only through one of its two buttons, and
        // each button maps to one DialogClickInterface method.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用本应用！在使用前，请您阅读并同意《用户协议》和《隐私政策》。我们会在录音、保存语音时申请存储与录音权限，仅用于实现对应功能。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> clickInterface.onKnow())
                .setNegativeButton("不同意", (dialog, which) -> clickInterface.onRefused())
                .show();
    }

    public static boolean checkPermission(Context context, String[] permissions) {
        // The result is true only when every listed permission is granted, and an empty array also
        // gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the rationale, then asks for the permissions through a fragment tagged with tag, whose
     * result under requestCode is answered to the callback: granted only when all are granted.
     */
    public static void permissionRequest(Context context, String tag, int requestCode, String rationale,
                                         String[] permissions, PermissionCallback callback) {
        // The context has to be a FragmentActivity, or this cast throws.
        FragmentActivity activity = (FragmentActivity) context;
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton("去授权", (dialog, which) -> {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    Fragment old = fm.findFragmentByTag(tag);
                    // Any fragment left under the same tag is removed first, and commitNow makes
                    // the removal finish before the new fragment is added.
                    if (old != null) fm.beginTransaction().remove(old).commitNow();
                    PermissionFragment fragment = new PermissionFragment(requestCode, permissions, callback);
                    // commitNow adds the fragment at once, and its onCreate then sends the
                    // request.
                    fm.beginTransaction().add(fragment, tag).commitNow();
                })
                .setNegativeButton("取消", (dialog, which) -> callback.onResult(false))
                .show();
    }

    public static class PermissionFragment extends Fragment {
        private int requestCode;
        private String[] permissions;
        private PermissionCallback callback;

        /**
         * The framework uses this constructor when it recreates the fragment. The fields stay
         * unset, so no request is sent and any result is ignored.
         */
        public PermissionFragment() {
        }

        PermissionFragment(int requestCode, String[] permissions, PermissionCallback callback) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.callback = callback;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback != null) requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] grantResults) {
            // Results for another request code, or arriving without a callback, are ignored.
            if (code != requestCode || callback == null) return;
            // An empty result, as when the request is cancelled, counts as refused. GRANTED
            // together with DENIED also gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            callback.onResult(granted);
        }
    }
}
