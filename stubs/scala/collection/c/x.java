package scala.collection.c;

/** Scala runtime stand-in: the set builder factory. */
public final class x implements scala.collection.bm {
    public static final x a = new x();
}
