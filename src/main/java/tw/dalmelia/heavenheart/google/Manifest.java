/*
 * Holds the app's custom permission name strings as compile-time constants, grouped under a nested
 * permission class.
 */
package tw.dalmelia.heavenheart.google;

public final class Manifest {

 public static final class permission {
   public final static String C2D_MESSAGE="tw.dalmelia.heavenheart.google.permission.C2D_MESSAGE";
   public final static String JPUSH_MESSAGE="tw.dalmelia.heavenheart.google.permission.JPUSH_MESSAGE";
}
}
