package scala;

/** Scala runtime stand-in: copies an array. */
public final class a_2 {
    public static Object a(byte[] array, Class<?> elementType) { return array.clone(); }
}
