package hh;

/**
 * A function of one argument, under its short name. Kotlin lambdas and function references are
 * passed where it is expected.
 */
public interface l_2<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
