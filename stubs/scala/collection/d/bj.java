package scala.collection.d;

/** Scala runtime stand-in: an immutable set. */
public final class bj extends java.util.HashSet<Object> implements scala.collection.bf {}
