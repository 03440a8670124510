/*
 * Callback type that receives whether a permission check was granted.
 */
package com.alvovia.lib.sos;

public abstract class CheckPermissionCallback {
    abstract void onResult(boolean granted);
}
