/*
 * Called by a permission request that needs an explanation. The implementation shows the
 * explanation and later calls resume or cancel on the given Rationale.
 */
package com.fenratia.srpaas.common.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
