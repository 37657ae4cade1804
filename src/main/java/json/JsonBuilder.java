/*
 * Collects the settings and registered adapters for building a JSON converter: naming, number and
 * date policies, HTML escaping, instance creators and an ordered list of adapter factories. The
 * constructor fills in the defaults. Each registerTypeAdapter call appends one or two factories
 * for the given type, so the order of registration sets the order of the factories list.
 */
package json;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class JsonBuilder {

    public String datePattern;
    public jsonutil.FieldPolicy fieldNamingPolicy = jsonutil.FieldPolicy.DEFAULT;
    public ObjectToNumberPolicy objectToNumberStrategy;
    public FieldNamingCase fieldNamingStrategy;
    public final HashMap instanceCreators;
    public final ArrayList factories;
    public final ArrayList hierarchyFactories;
    public int dateStyle;
    public int timeStyle;
    public boolean escapeHtmlChars;

    public NumberPolicy doubleStrategy;

    public NumberPolicy lazyNumberStrategy;

    public JsonBuilder() {
        objectToNumberStrategy = ObjectToNumberPolicy.DEFAULT;
        fieldNamingStrategy = FieldNamingCase.IDENTITY;
        instanceCreators = new HashMap();
        factories = new ArrayList();
        hierarchyFactories = new ArrayList();
        dateStyle = 2;
        timeStyle = 2;
        datePattern = null;
        escapeHtmlChars = true;
        doubleStrategy = NumberPolicy.DOUBLE;
        lazyNumberStrategy = NumberPolicy.LAZILY_PARSED_NUMBER;
    }

    public final void registerTypeAdapter(Type type, JsonDeserializer deserializer) {

        boolean bl = deserializer instanceof JsonElementProvider;

        // A deserializer that can also create instances is recorded as the instance creator for
        // the type, replacing any earlier one for the same type.
        if (deserializer instanceof ContentUseCase) {
            this.instanceCreators.put(type, (ContentUseCase) deserializer);
        }

        jsonreflect.TypeKey typeKey = new jsonreflect.TypeKey(type);
        // The boolean passed on is true only when the type is a plain class rather than a
        // parameterized type, because only then are the key's type and raw type the same object.
        factories.add(new jsonadapters.TreeAdapter.Factory(deserializer, typeKey, typeKey.type == typeKey.rawType));

        // A deserializer that is also a TypeAdapter gets a second factory for the same type, added
        // after the tree-based one.
        if (deserializer instanceof TypeAdapter) {
            jsonreflect.TypeKey adapterKey = new jsonreflect.TypeKey(type);
            // reading the field makes sure Adapters is initialized
            jsonadapters.AdapterFactory factory = jsonadapters.Adapters.FACTORY;
            factories.add(new jsonadapters.TypeFactory(adapterKey, (TypeAdapter) deserializer));
        }
    }
}
