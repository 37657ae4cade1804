package bg;

/**
 * A consumer as this app's code names it: accept takes one value. It is RxJava's consumer, so it
 * can be passed to subscribe.
 */
public interface e_2<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
