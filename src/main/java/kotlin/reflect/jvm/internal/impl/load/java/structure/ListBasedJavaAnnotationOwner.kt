package kotlin.reflect.jvm.internal.impl.load.java.structure

import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * [JavaAnnotationOwner] that looks annotations up in its list of annotations
 */
internal interface ListBasedJavaAnnotationOwner : JavaAnnotationOwner {
    /**
     * Returns the first match in list order. Annotations with a null classId never match.
     */
    override fun findAnnotation(fqName: FqName): JavaAnnotation? {
        return annotations.firstOrNull { it.classId?.asSingleFqName() == fqName }
    }
}
