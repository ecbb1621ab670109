/*
 * Unchecked exception naming a permission missing from the manifest, where null means no
 * permissions are registered.
 */
package com.welsatec.util.permissions;

class ManifestRegisterException extends RuntimeException {

    ManifestRegisterException(String permission) {
        super(permission == null ? "No permissions are registered in the manifest file" : permission + ": Permissions are not registered in the manifest file");
    }
}
