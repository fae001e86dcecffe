package scala.c;

/** Scala runtime stand-in: a conversion of an iterable into a selector. */
public final class m {
    public static l a(Iterable<?> items) { return new l(items); }
}
