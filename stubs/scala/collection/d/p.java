package scala.collection.d;

import java.util.function.Consumer;

/** Scala runtime stand-in: a sequence of items. */
public final class p {
    private final Iterable<?> items;
    public p(Iterable<?> items) { this.items = items; }
    public p a(scala.collection.bm builder) { return this; }
    public Object O_() {
        bj set = new bj();
        for (Object item : items) set.add(item);
        return set;
    }
    public void b(Consumer<Object> f) { for (Object item : items) f.accept(item); }
}
