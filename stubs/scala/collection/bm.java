package scala.collection;

/** Scala runtime stand-in: a builder factory. */
public interface bm {}
