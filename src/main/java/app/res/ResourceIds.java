/*
 * Holds a one-element array containing a single attribute resource id.
 */
package app.res;

/** @noinspection ALL*/
public final class ResourceIds {
  public static final int[] attrs = new int[] { 2130969524 };
}
