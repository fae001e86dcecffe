package scala;

/** Scala runtime stand-in: a function of no arguments. */
public interface f_2 extends Runnable {}
