package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    /** Checks the permissions the call needs; it goes ahead on GRANTED or NOT_NEED. */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
