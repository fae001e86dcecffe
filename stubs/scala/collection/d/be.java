package scala.collection.d;

/** Scala runtime stand-in: a string builder. */
public final class be {
    private final StringBuilder s = new StringBuilder();
    public be d(Object o) { s.append(o); return this; }
    @Override public String toString() { return s.toString(); }
}
