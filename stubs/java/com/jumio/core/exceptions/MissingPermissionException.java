/*
 * Stand-in for com.jumio.core.exceptions.MissingPermissionException (the Jumio mobile SDK), which no package
 * registry serves: thrown by start() while a permission the scan needs is not granted.
 */
package com.jumio.core.exceptions;

public class MissingPermissionException extends Exception {
    public MissingPermissionException(String permission) {
        super("Missing permission: " + permission);
    }
}
