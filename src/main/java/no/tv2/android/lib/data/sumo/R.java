package no.tv2.android.lib.data.sumo;

public final class R {
    public static final class string {
        public static final int app_name = 2132017391;

        private string() {
        }
    }

    private R() {
    }
}
