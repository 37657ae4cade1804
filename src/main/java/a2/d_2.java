package a2;

/** String joining, under the name the decompiled code calls it by. */
public final class d_2 {
    private d_2() {
    }

    /** first followed by second. */
    public static String b(String first, String second) {
        return first + second;
    }
}
