package scala;

/** Scala runtime stand-in: the Predef module with its conversion. */
public final class ao {
    public static final ao a = new ao();
    public final scala.c.m e = new scala.c.m();
}
