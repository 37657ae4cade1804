/*
 * Holds two MapFieldSchema instances. FULL_SCHEMA is loaded reflectively by class name and stays
 * null when that class can't be found or built; LITE_SCHEMA is a plain instance.
 */
package cast.internal2;

public final class MapFieldSchemas {
  public static final MapFieldSchema FULL_SCHEMA;
  public static final MapFieldSchema LITE_SCHEMA;

static {
    MapFieldSchema mapFieldSchema;
    try {
        mapFieldSchema = (MapFieldSchema) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
    } catch (Exception e) {
        mapFieldSchema = null;
    }
    FULL_SCHEMA = mapFieldSchema;
    LITE_SCHEMA = new MapFieldSchema();
}
}
