/* Stand-in for PermissionGen: requests runtime permissions and dispatches the result to the activity's annotated method (not the library's code). */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** The answer comes back through the activity's onRequestPermissionsResult. */
    public void request() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Calls the method annotated @PermissionSuccess (all granted; an empty result, a cancelled request, counts as denied) or @PermissionFail with this requestCode; none if no code matches. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        Class<? extends Annotation> wanted = granted ? PermissionSuccess.class : PermissionFail.class;
        // Searches public methods only, inherited ones included; the library scans the activity
        // class's declared methods of any access and makes them accessible, so a private annotated
        // method is called there but never here.
        for (Method m : activity.getClass().getMethods()) {
            Annotation a = m.getAnnotation(wanted);
            int code = a instanceof PermissionSuccess ? ((PermissionSuccess) a).requestCode()
                    : a instanceof PermissionFail ? ((PermissionFail) a).requestCode() : Integer.MIN_VALUE;
            if (a != null && code == requestCode && m.getParameterTypes().length == 0) {
                try {
                    m.invoke(activity);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}
