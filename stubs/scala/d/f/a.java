package scala.d.f;

/** Scala runtime stand-in: the byte class tag. */
public final class a {
    public static final Class<?> b = byte.class;
}
