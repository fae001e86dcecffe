package scala.collection.b;

import scala.collection.d.p;

/** Scala runtime stand-in: a collection factory. */
public class aa {
    public p a(scala.c.l items) { return new p(items.a); }
}
