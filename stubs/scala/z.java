package scala;

import java.util.Arrays;

import scala.collection.d.p;

/** Scala runtime stand-in: unboxing and array wrapping. */
public final class z {
    public static boolean a(Object b) { return (Boolean) b; }
    public static byte[] a(byte[] a) { return a; }
    public static Object[] a(Object[] a) { return a; }
    public static p b(Object[] a) { return new p(Arrays.asList(a)); }
}
