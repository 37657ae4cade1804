/*
 * Builds and caches one Schema per message class in a concurrent map, shared through INSTANCE. On
 * a miss, schemaFor validates the class, gets its MessageInfo from the SchemaFactory, and picks
 * either a message-set schema or a field schema. Each comes in a lite variant for LiteMessage
 * subclasses and a full variant otherwise. The full variants need ExtensionSchemas.full wherever
 * they use it, and the cache keeps whichever schema is stored first.
 */
package app.cast.controls;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

/** Implementation of the schema provider for messages. */
public final class MessageFactoryRegistry {

  public static final MessageFactoryRegistry INSTANCE = new MessageFactoryRegistry();

  public final ConcurrentHashMap typeInfoCache = new ConcurrentHashMap();

  public final SchemaFactory registry;

  public MessageFactoryRegistry() {
    this.registry = new SchemaFactory();
  }

  /** Returns the schema for the given message type, creating and caching it if needed. */
  @SuppressWarnings("unchecked")
  public final Schema schemaFor(Class messageType) {
    Charset charset = MessageInternals.DEFAULT_CHARSET;
    if (messageType == null) {
      throw new NullPointerException("messageType");
    }
    // A cache hit skips all of the building below.
    Schema schema = (Schema) this.typeInfoCache.get(messageType);
    if (schema == null) {
      SchemaFactory factory = this.registry;
      factory.getClass();
      Class generatedMessageClass = SchemaSupport.generatedMessageClass;
      // Classes outside LiteMessage must extend SchemaSupport.generatedMessageClass. When that
      // field is null the check is skipped, and any class passes on to messageInfoFor.
      if (!LiteMessage.class.isAssignableFrom(messageType)) {
        Class unknownMessageClass = SchemaSupport.generatedMessageClass;
        if (unknownMessageClass != null) {
          if (!unknownMessageClass.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException(
                "Message classes must extend GeneratedMessage or GeneratedMessageLite");
          }
        }
      }

      MessageInfo messageInfo = factory.infoFactory.messageInfoFor(messageType);
      // Message sets get a MessageSetSchema built from the default instance and the matching
      // unknown-field and extension schemas. In the full case, a null ExtensionSchemas.full throws
      // IllegalStateException.
      if (messageInfo.isMessageSet()) {
        if (LiteMessage.class.isAssignableFrom(messageType)) {
          LiteUnknownFieldSchema unknownFieldSchema = SchemaSupport.liteUnknownFieldSchema;
          LiteExtensionSchema extensionSchema = ExtensionSchemas.lite;
          MessageInstance prototype = messageInfo.getDefaultInstance();
          schema = new MessageSetSchema(
              unknownFieldSchema, extensionSchema, prototype);
        } else {
          FullUnknownFieldSchema unknownFieldSchema = SchemaSupport.fullUnknownFieldSchema;
          FullExtensionSchema extensionSchema = ExtensionSchemas.full;
          if (extensionSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          MessageInstance prototype = messageInfo.getDefaultInstance();
          schema = new MessageSetSchema(
              unknownFieldSchema, extensionSchema, prototype);
        }
      } else {
        if (LiteMessage.class.isAssignableFrom(messageType)) {
          // When syntax() returns 1 the lite extension schema is passed; for any other value,
          // extensions are left null.
          if ((messageInfo.syntax() == 1)) {
            int i = ListFieldSupport.marker;
            schema = FieldSchema.newSchema(messageInfo, InstanceFactories.lite, SchemaSupport.liteUnknownFieldSchema, ExtensionSchemas.lite, MapFieldSupport.lite);
          } else {
            int i1 = ListFieldSupport.marker;
            schema = FieldSchema.newSchema(messageInfo, InstanceFactories.lite, SchemaSupport.liteUnknownFieldSchema, null, MapFieldSupport.lite);
          }
        } else {
          if ((messageInfo.syntax() == 1)) {
            int i = ListFieldSupport.marker;
            InstanceFactory newInstance = InstanceFactories.full;
            FullUnknownFieldSchema unknownFieldSchema = SchemaSupport.fullUnknownFieldSchema;
            FullExtensionSchema extensionSchema = ExtensionSchemas.full;
            if (extensionSchema == null) {
              throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
            }
            schema = FieldSchema.newSchema(messageInfo, newInstance, unknownFieldSchema, extensionSchema, MapFieldSupport.full);
          } else {
            int i1 = ListFieldSupport.marker;
            // This path passes no extension schema and uses the proto3 unknown-field schema
            // instead of the full one, so it needs no ExtensionSchemas.full check.
            schema = FieldSchema.newSchema(messageInfo, InstanceFactories.full, SchemaSupport.fullProto3UnknownFieldSchema, null, MapFieldSupport.full);
          }
        }
      }

      // Several threads may build a schema for the same type; putIfAbsent() keeps the first one.
      Schema previous = (Schema) this.typeInfoCache.putIfAbsent(
          messageType, schema);
      // Returning the stored schema means every caller for a type ends up with the same instance,
      // even when its own build lost the race.
      if (previous != null) {
        return previous;
      }
    }
    return schema;
  }
}
