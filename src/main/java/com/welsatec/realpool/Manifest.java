/*
 * Declares the application's custom message permission name as a string constant.
 */
package com.welsatec.realpool;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.welsatec.realpool.permission.C2D_MESSAGE";
  }
}
