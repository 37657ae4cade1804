package testing

import android.content.res.Resources
import android.graphics.drawable.DrawableInflater
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Resources made with the plain constructors (app.strings.ContextHelper's) load drawable classes
 * through the system class loader, which under Robolectric is the JVM's (the un-instrumented
 * android-all): their inflater gets the sandbox's loader instead, as a device's system loader
 * would find the framework classes.
 */
@Implements(DrawableInflater::class)
class ShadowDrawableInflater {
    @RealObject private lateinit var real: DrawableInflater

    @Implementation
    protected fun __constructor__(res: Resources, classLoader: ClassLoader) {
        val loader = if (classLoader === ClassLoader.getSystemClassLoader()) DrawableInflater::class.java.classLoader else classLoader
        Shadow.invokeConstructor(
            DrawableInflater::class.java, real,
            ClassParameter.from(Resources::class.java, res), ClassParameter.from(ClassLoader::class.java, loader),
        )
    }
}
