/*
 * Loads a StateSet XML resource into states keyed by id, each holding an ordered list of
 * size-bounded variants, and answers which layout resource applies to a state. The constructor
 * reads the root's attributes and then pulls through the XML; State tags create entries, and
 * Variant tags append to the most recently opened State. getLayoutIdForState tests variants in
 * order against a fixed size, and a result of -1 means no layout was chosen.
 */
package app.layout.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;

import androidx.window.layout.d_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StateSetParser {
    public int defaultStateId;
    /**
     * Keyed by each State's stateId; a later State with the same id replaces the earlier one,
     * since SparseArray.put overwrites.
     */
    public SparseArray<State> states;

    /**
     * One State element: its id, a fallback layout and the Variant elements that followed it, kept
     * in document order.
     */
    public static final class State {
        public int defaultLayoutId;
        public int stateId;
        public ArrayList<Variant> variants;

        public State(Context context, XmlResourceParser xmlResourceParser) {
            this.variants = new ArrayList();
            // Stays -1 when the element has no layout attribute; for a looked-up id it is the
            // result whenever no variant matches.
            this.defaultLayoutId = -1;
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), d_2.C);
            int indexCount = obtainStyledAttributes.getIndexCount();
            // getIndexCount counts only attributes present on the element, and getIndex maps each
            // one to its position in the requested attribute array, so 0 is the state id and 1 the
            // default layout.
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == 0) {
                    this.stateId = obtainStyledAttributes.getResourceId(index, this.stateId);
                } else if (index == 1) {
                    this.defaultLayoutId = obtainStyledAttributes.getResourceId(index, this.defaultLayoutId);
                    String resourceTypeName = context.getResources().getResourceTypeName(this.defaultLayoutId);
                    context.getResources().getResourceName(this.defaultLayoutId);
                    "layout".equals(resourceTypeName);
                }
            }
            obtainStyledAttributes.recycle();
        }

        /**
         * Returns the index of the first variant, in insertion order, whose bounds admit width f
         * and height f2, or -1 when none does or the list is empty.
         */
        public final int findVariantIndex(float f, float f2) {
            for (int i = 0; i < this.variants.size(); i++) {
                if (this.variants.get(i).matches(f, f2)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Size-bounded layout choice; a bound left NaN is skipped, so a variant that sets no bounds
     * matches any size.
     */
    public static final class Variant {
        public int layoutId;
        public float maxHeight = Float.NaN;
        public float maxWidth = Float.NaN;
        public float minHeight = Float.NaN;
        public float minWidth = Float.NaN;

        public Variant(Context context, XmlResourceParser xmlResourceParser) {
            this.layoutId = -1;
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), d_2.G);
            int indexCount = obtainStyledAttributes.getIndexCount();
            // Attribute positions: 0 layout id, 1 maxHeight, 2 minHeight, 3 maxWidth, 4 minWidth;
            // getDimension returns pixels.
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == 0) {
                    this.layoutId = obtainStyledAttributes.getResourceId(index, this.layoutId);
                    String resourceTypeName = context.getResources().getResourceTypeName(this.layoutId);
                    context.getResources().getResourceName(this.layoutId);
                    "layout".equals(resourceTypeName);
                } else if (index != 1) {
                    if (index == 2) {
                        this.minHeight = obtainStyledAttributes.getDimension(index, this.minHeight);
                    } else if (index == 3) {
                        this.maxWidth = obtainStyledAttributes.getDimension(index, this.maxWidth);
                    } else if (index == 4) {
                        this.minWidth = obtainStyledAttributes.getDimension(index, this.minWidth);
                    }
                } else {
                    this.maxHeight = obtainStyledAttributes.getDimension(index, this.maxHeight);
                }
            }
            obtainStyledAttributes.recycle();
        }

        /**
         * Bounds are inclusive: minWidth 600 with maxWidth 900 accepts widths 600 and 900 but
         * rejects 599 and 901. A NaN input passes every check, because comparisons with NaN are
         * false.
         */
        public final boolean matches(float f, float f2) {
            if (!Float.isNaN(this.minWidth) && f < this.minWidth) {
                return false;
            }
            if (!Float.isNaN(this.minHeight) && f2 < this.minHeight) {
                return false;
            }
            if (!Float.isNaN(this.maxWidth) && f > this.maxWidth) {
                return false;
            }
            if (Float.isNaN(this.maxHeight) || !(f2 > this.maxHeight)) {
                return true;
            }
            return false;
        }
    }

    /**
     * The root element's attributes supply defaultStateId. The loop then walks pull events from
     * the current one until END_DOCUMENT, or returns at the closing StateSet tag (END_TAG).
     */
    public StateSetParser(Context context, XmlResourceParser xmlResourceParser) {
        int i;
        this.defaultStateId = -1;
        this.states = new SparseArray<>();
        new SparseArray();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), d_2.D);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i2 = 0; i2 < indexCount; i2++) {
            int index = obtainStyledAttributes.getIndex(i2);
            if (index == 0) {
                this.defaultStateId = obtainStyledAttributes.getResourceId(index, this.defaultStateId);
            }
        }
        obtainStyledAttributes.recycle();
        // On a parse or read error the stack trace is printed, and construction ends with whatever
        // states were read so far.
        try {
            State state = null;
            for (int eventType = xmlResourceParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlResourceParser.next()) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    xmlResourceParser.getName();
                } else if (eventType == XmlPullParser.START_TAG) {
                    String name2 = xmlResourceParser.getName();
                    // Tag names map to codes 0 to 3; only State (2) and Variant (3) act, while
                    // LayoutDescription, StateSet and unknown tags are passed over and their
                    // children are still visited.
                    switch (name2) {
                        case "State":
                            i = 2;
                            break;
                        case "LayoutDescription":
                            i = 0;
                            break;
                        case "StateSet":
                            i = 1;
                            break;
                        case "Variant":
                            i = 3;
                            break;
                        default:
                            i = -1;
                            break;
                    }
                    if (i != 2) {
                        if (i == 3) {
                            // The variant is read even when no state precedes it.
                            Variant variant = new Variant(context, xmlResourceParser);
                            // A Variant attaches to the last State opened before it, even after
                            // that State's end tag, because state is never reset.
                            if (state != null) {
                                state.variants.add(variant);
                            }
                        }
                    } else {
                        // The State constructor reads only this tag's attributes; its Variant
                        // children arrive on later iterations.
                        state = new State(context, xmlResourceParser);
                        this.states.put(state.stateId, state);
                    }
                } else if (eventType == XmlPullParser.END_TAG && "StateSet".equals(xmlResourceParser.getName())) {
                    return;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Matches at a fixed size of -1 by -1, so a variant qualifies only if neither min bound is set
     * above -1 and neither max bound is set below -1.
     */
    public final int getLayoutIdForState(int i) {
        int layoutId = -1;
        float f = -1.0f;
        // For -1 the inner test is always true, so the state with the smallest key is used; if
        // none of its variants match, the result stays -1 and defaultLayoutId is not consulted.
        if (-1 == i) {
            State state;
            if (i == -1) {
                state = this.states.valueAt(0);
            } else {
                state = this.states.get(-1);
            }
            if (state != null) {
                int findVariantIndex = state.findVariantIndex(f, f);
                if (findVariantIndex != -1) {
                    layoutId = findVariantIndex == -1 ? state.defaultLayoutId : state.variants.get(findVariantIndex).layoutId;
                }
            }
        } else {
            // An unknown id gives -1. Example: if every variant sets minWidth 600, width -1 fails
            // each one, so defaultLayoutId is returned.
            State state2 = this.states.get(i);
            if (state2 != null) {
                int findVariantIndex = state2.findVariantIndex(f, f);
                layoutId = findVariantIndex == -1 ? state2.defaultLayoutId : state2.variants.get(findVariantIndex).layoutId;
            }
        }
        return layoutId;
    }
}
