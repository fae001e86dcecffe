/*
 * Concatenates the string forms of the parts in array order, with no separator.
 */
package scala.collection.c;

/** Scala runtime stand-in: joins strings. */
public final class p {
    private final Object[] parts;
    private p(Object[] parts) { this.parts = parts; }
    public static p b(Object[] parts) { return new p(parts); }
    public String B_() {
        StringBuilder joined = new StringBuilder();
        for (Object part : parts) joined.append(part);
        return joined.toString();
    }
}
