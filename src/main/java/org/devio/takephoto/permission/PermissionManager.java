package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

/** The permissions TakePhoto's pick calls need: media read for the picker, CAMERA for capture. */
public class PermissionManager {
    private static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    /** Shows why a permission is asked for, while the system request is on screen. */
    public interface ExplainCallback {
        void onExplain(String title, String explain, int requestCode);
    }

    static boolean needsPermission(Method method) {
        return method.getName().startsWith("onPick");
    }

    /** GRANTED when every permission is held; otherwise explains, requests them and returns WAIT. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method, ExplainCallback callback) {
        if (!needsPermission(method)) {
            return TPermissionType.NOT_NEED;
        }
        boolean capture = "onPickFromCapture".equals(method.getName());
        String needed = capture ? Manifest.permission.CAMERA
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        Activity activity = contextWrap.getActivity();
        if (ContextCompat.checkSelfPermission(activity, needed) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        callback.onExplain("权限说明", capture ? "相机权限：使用拍摄视频、照片、扫码功能，需要开启相机权限"
                : "存储、照片/媒体权限：用于选择相册中的图片", REQUEST_CODE);
        String[] permissions = {needed};
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    /** GRANTED or DENIED for TakePhoto's own request; WAIT for any other request. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.WAIT;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    /** Runs the held-back call once granted, or reports the refusal to the listener. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
            } catch (Exception e) {
                listener.takeFail(null, e.toString());
            }
        } else if (type == TPermissionType.DENIED) {
            String msg = "没有获得所需权限";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            listener.takeFail(null, msg);
        }
    }
}
