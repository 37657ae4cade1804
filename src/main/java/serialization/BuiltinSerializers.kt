/*
 * Builds four serializer lookups from factory objects and picks one of two wrapper constructors
 * for each, based on the useCache flag read once at initialization. The single-class factories ask
 * w0_2.c0 for a serializer. The type-argument factories first resolve serializers for the types
 * and then pass the class, the types and those serializers to w0_2.X. Each nullable factory runs
 * the same lookup and passes a non-null result through g0_2.w.
 */
package serialization

import cast.internal.g0_2
import fi.e0_2
import fi.j_2
import fi.l_2
import fi.m0_2
import fi.m_2
import fi.n_2
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import lb.w0_2

object BuiltinSerializers {

  private val useCache = fi.g_2.a

  val typedSerializers: m0_2<out Any> =
		if (useCache) j_2(ClassSerializerFactory) else m_2(ClassSerializerFactory)

  val nullableTypedSerializers: m0_2<Any> =
		if (useCache) j_2(NullableClassSerializerFactory) else m_2(NullableClassSerializerFactory)

  val classSerializers: e0_2<out Any> =
		if (useCache) fi.l_2(TypedSerializerFactory) else n_2(TypedSerializerFactory)

  val nullableClassSerializers: e0_2<Any> =
		if (useCache) l_2(NullableTypedSerializerFactory) else n_2(NullableTypedSerializerFactory)

  object TypedSerializerFactory : (KClass<*>, List<KType>) -> KSerializer<*>? {
    override fun invoke(clazz: KClass<*>, types: List<KType>): KSerializer<*>? {
			// The !! throws a NullPointerException when d0 returns null, so a failed type lookup
			// becomes an exception instead of a null serializer.
			val kSerializers = w0_2.d0(hi.g_2.a, types, true)!!
			return w0_2.X(clazz, types, kSerializers)
    }
  }

  object NullableTypedSerializerFactory : (KClass<*>, List<KType>) -> KSerializer<*>? {
    override fun invoke(clazz: KClass<*>, types: List<KType>): KSerializer<*>? {
			val kSerializers = w0_2.d0(hi.g_2.a, types, true)!!
			return w0_2.X(clazz, types, kSerializers)?.let { serializer -> g0_2.w(serializer) }
    }
  }

  object ClassSerializerFactory : (KClass<*>) -> KSerializer<*>? {
    override fun invoke(it: KClass<*>): KSerializer<*>? {
			return w0_2.c0(it)
    }
  }

  object NullableClassSerializerFactory : (KClass<*>) -> KSerializer<*>? {
    override fun invoke(it: KClass<*>): KSerializer<*>? {
			return w0_2.c0(it)?.let { serializer -> g0_2.w(serializer) }
    }
  }
}
