package scala.e;

/** Scala runtime stand-in: the unit value. */
public final class o {
    public static final o a = new o();
}
