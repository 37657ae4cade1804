/*
 * Restricted suspend lambda with a fixed arity. toString renders it as a lambda while completion
 * is null and as a continuation once it has one.
 */
package continuations

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class RestrictedSuspendLambda(final override val arity: Int, completion: Continuation<Any?>?) :
        RestrictedContinuationImpl(completion), FunctionBase<Any?> {

    final override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this) // this is lambda
            else
                super.toString() // this is continuation
}
