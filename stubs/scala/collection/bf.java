package scala.collection;

/** Scala runtime stand-in: a set. */
public interface bf {}
