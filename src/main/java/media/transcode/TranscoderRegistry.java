/*
 * Keeps a list of transcoder entries, each a source class, target class and transcoder, and
 * reports which target classes can be reached from a given source class.
 */
package media.transcode;

import java.util.ArrayList;

public final class TranscoderRegistry {
    /**
     * Read under the instance lock in findTranscoders; entries are added through this public
     * field.
     */
    public final ArrayList<TranscoderEntry<?, ?>> transcoders;

    public TranscoderRegistry() {
        super();
        this.transcoders = new ArrayList<TranscoderEntry<?, ?>>();
    }

    /**
     * If clazz is already a clazz2, the list holds only clazz2 and entries are never consulted;
     * for example, Bitmap to Object gives [Object]. Otherwise each entry whose source accepts
     * clazz and whose target fits clazz2 adds its target once, in list order, and an empty list
     * means no route.
     */
    public final synchronized <Z, R> ArrayList<Class<R>> findTranscoders(final Class<Z> clazz, final Class<R> clazz2) {
        final ArrayList list = new ArrayList();
        if (clazz2.isAssignableFrom(clazz)) {
            list.add(clazz2);
            return (ArrayList<Class<R>>)list;
        }
        for (final TranscoderEntry<?, ?> transcoderEntry : this.transcoders) {
            if (transcoderEntry.fromClass.isAssignableFrom(clazz) && clazz2.isAssignableFrom(transcoderEntry.toClass) && !list.contains(transcoderEntry.toClass)) {
                list.add(transcoderEntry.toClass);
            }
        }
        return (ArrayList<Class<R>>)list;
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> fromClass;
        public final Class<R> toClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(final Class<Z> fromClass, final Class<R> toClass, final ResourceTranscoder<Z, R> transcoder) {
            super();
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }
    }
}
