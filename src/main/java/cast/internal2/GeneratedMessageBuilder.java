/*
 * Builds a lite message by mutating a private instance and freezing it on demand. The constructor
 * asks the default instance for a fresh mutable copy through dynamicMethod(4). buildPartial makes
 * that instance immutable through its schema and sets isBuilt. copyOnWrite later swaps in a new
 * mutable copy merged from the frozen one. build adds an isInitialized check, and clone gets a
 * sibling builder through dynamicMethod(5) and merges this builder's partial result into it.
 */
package cast.internal2;

public class GeneratedMessageBuilder<MessageType extends GeneratedMessageLite<MessageType, BuilderType>, BuilderType extends GeneratedMessageBuilder<MessageType, BuilderType>> extends AbstractMessageBuilder<MessageType, BuilderType> {
    public final GeneratedMessageLite defaultInstance;
    public boolean isBuilt;
    public GeneratedMessageLite instance;

    public GeneratedMessageBuilder(MessageType generatedMessageLite) {
        this.defaultInstance = generatedMessageLite;
        this.instance = (GeneratedMessageLite) generatedMessageLite.dynamicMethod(4);
        this.isBuilt = false;
    }

    public static final void mergeFrom(GeneratedMessageLite generatedMessageLite, GeneratedMessageLite generatedMessageLite2) {
        SchemaRegistry.INSTANCE.schemaFor(generatedMessageLite.getClass()).mergeFrom(generatedMessageLite, generatedMessageLite2);
    }

    public final MessageType build() {
        MessageType buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        // Reached when buildPartial's result reports isInitialized as false.
        throw new MissingRequiredFieldException();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        GeneratedMessageBuilder generatedMessageBuilder = (GeneratedMessageBuilder) this.defaultInstance.dynamicMethod(5);
        MessageType buildPartial = buildPartial();
        // Merging into a frozen instance needs a mutable copy first, so a built target gets
        // copyOnWrite and its flag is cleared.
        if (generatedMessageBuilder.isBuilt) {
            generatedMessageBuilder.copyOnWrite();
            generatedMessageBuilder.isBuilt = false;
        }
        // The buildPartial call above also froze this builder's own instance and set its isBuilt.
        mergeFrom(generatedMessageBuilder.instance, buildPartial);
        return generatedMessageBuilder;
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public final MessageType buildPartial() {
        // Once built, the same frozen instance is returned again, so repeated calls share one
        // object.
        if (this.isBuilt) {
            return (MessageType) this.instance;
        }
        GeneratedMessageLite instance = this.instance;
        SchemaRegistry.INSTANCE.schemaFor(instance.getClass()).makeImmutable(instance);
        this.isBuilt = true;
        return (MessageType) this.instance;
    }

    public final void copyOnWrite() {
        // Only replaces the instance and leaves isBuilt as it is, so the caller resets the flag,
        // as clone does.
        GeneratedMessageLite newMutableInstance = (GeneratedMessageLite) this.instance.dynamicMethod(4);
        mergeFrom(newMutableInstance, this.instance);
        this.instance = newMutableInstance;
    }
}
