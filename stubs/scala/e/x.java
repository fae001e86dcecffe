package scala.e;

/** Scala runtime stand-in: a reference to an object. */
public final class x {
    public Object a;
    public static x a(Object elem) { x ref = new x(); ref.a = elem; return ref; }
}
