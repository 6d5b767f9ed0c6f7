/*
 * Holds a single integer constant, _all, fixed at zero.
 */
package com.melnorex.emoji;

public class BR {
  public static final int _all = 0;
}
