/*
 * Builder type whose p4_2 base is constructed from MediaProto's default instance.
 */
package cast.internal2;

import cast.internal2.p4_2;

public final class LongValueMessageBuilder extends p4_2 {

    public LongValueMessageBuilder() {
        super(MediaProto.getDefaultInstance());
    }
}
