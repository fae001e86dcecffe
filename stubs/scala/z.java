package scala;

/** Scala runtime stand-in: array wrapping. */
public final class z {
    public static byte[] a(byte[] a) { return a; }
    public static Object[] a(Object[] a) { return a; }
}
