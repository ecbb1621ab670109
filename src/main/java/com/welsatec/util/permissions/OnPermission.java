/*
 * Callback receiving the granted permissions on success, or the denied ones together with a quick
 * flag.
 */
package com.welsatec.util.permissions;

import java.util.List;

public interface OnPermission {

    /**
     *  allGranted 如果为 false，则代表部分权限已经授予
     */
    void hasPermission(List<String> granted, boolean allGranted);

    void noPermission(List<String> denied, boolean quick);
}
