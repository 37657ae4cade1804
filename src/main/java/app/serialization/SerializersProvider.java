/*
 * Builds the app's kotlinx Json configuration from a serializers module that maps OffsetDateTime
 * and LocalDate to project serializers. The module is wrapped in JsonSettings and handed to
 * MediaHelper.buildJsonConfig, whose result is what get returns. Each call rebuilds the module and
 * the configuration.
 */
package app.serialization;

import androidx.fragment.app.c1_2;

import app.cast5.MediaHelper;

import di.Factory;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;

import no.tv2.android.lib.network.request.components.json.serializer.LocalDateSerializer;
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer;

import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuilder;

public final class SerializersProvider implements Factory {
    public final c1_2 module;

    public SerializersProvider(c1_2 module) {
        this.module = module;
    }

    @Override // di.Factory
    public Object get() {
        c1_2 module = this.module;
        Objects.requireNonNull(module);
        // Contextual serializers for the java.time types used in responses.
        SerializersModuleBuilder builder = new SerializersModuleBuilder();
        // Contextual serializers apply only where a property is marked @Contextual or the
        // serializer is looked up through the module. Registering the same class again with a
        // different serializer in this builder would throw.
        builder.contextual(Reflection.getOrCreateKotlinClass(OffsetDateTime.class), OffsetDateTimeSerializer.INSTANCE);
        builder.contextual(Reflection.getOrCreateKotlinClass(LocalDate.class), LocalDateSerializer.INSTANCE);
        // build freezes the registrations; the module is built once per get call.
        SerializersModule serialModule = builder.build();
        return MediaHelper.buildJsonConfig(new JsonSettings(serialModule));
    }
}
