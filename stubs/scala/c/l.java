package scala.c;

/** Scala runtime stand-in: the items that a selector gives. */
public final class l {
    public final Iterable<?> a;
    l(Iterable<?> a) { this.a = a; }
}
