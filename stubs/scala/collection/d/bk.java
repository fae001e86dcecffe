package scala.collection.d;

/** Scala runtime stand-in: the set module. */
public final class bk {
    public static final scala.collection.b.aa a = new scala.collection.b.aa();
}
