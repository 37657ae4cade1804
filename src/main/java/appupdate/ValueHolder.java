/*
 * One mutable value slot that serves unrelated roles: a list of path transforms, a map of
 * factories, a bitmap destination, a logger source and a failure client. The constructor that is
 * used decides what value holds, and each method casts value to the type it expects, so calling a
 * method meant for another role throws ClassCastException.
 */
package appupdate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.SparseArray;

import i3.t_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import y9.n2;
import y9.n3_2;
import y9.t3_2;

/**
 * Guarda um valor genérico, usado como lista, mapa, contexto ou destino de callbacks
 */
public final class ValueHolder implements g8.a_2, da.e_2 {
    public Object value;

    public ValueHolder() {
    }

    public ValueHolder(int type, int unused) {
        // Type 3 creates a SparseArray; every other type creates an ArrayList.
        if (type != 3) {
            this.value = new ArrayList();
        } else {
            this.value = new SparseArray();
        }
    }

    // mapa com capacidade para expectedSize entradas sem redimensionar
    public ValueHolder(int expectedSize) {
        // Sizes the map so that expectedSize entries fit under the 0.75 load factor; e.g. 10 gives
        // (int)(10 / 0.75 + 1) = 14. Sizes below 3 just add one, sizes from 2^30 up use
        // Integer.MAX_VALUE, and a size of -2 or less gives a negative capacity, which
        // LinkedHashMap rejects.
        this.value = new LinkedHashMap(expectedSize < 3 ? expectedSize + 1 : expectedSize < 1073741824 ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE);
    }

    public ValueHolder(Object obj) {
        this.value = obj;
    }

    public final void applyTransforms(Path inputPath) {
        // Walks the transforms from last to first and skips null entries and those with a set to
        // true; the first two values are divided by 100 and the third by 360 before being applied
        // to the path.
        for (int i = ((List) this.value).size() - 1; i >= 0; i--) {
            ThreadLocal threadLocal = s3.g_2.a;
            t_2 transformation = (t_2) ((List) this.value).get(i);
            if (transformation != null && !transformation.a) {
                s3.g_2.a(inputPath, transformation.d.l() / 100.0f, transformation.e.l() / 100.0f, transformation.f.l() / 360.0f);
            }
        }
    }

    public final Map getMap() {
        // An empty map returns the shared empty map; otherwise a read-only view is returned, so
        // later putFactory calls show through it.
        return ((Map) this.value).isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap((Map) this.value);
    }

    /**
     * Ajusta o bitmap para a proporção 16:9, centralizado, e o repassa ao destino guardado
     */
    @Override
    public final void c(Bitmap bitmap) {
        j8.b_2 tagLogger = g8.l_2.u;
        Bitmap scaledBitmap = null;
        // A null bitmap is passed on as null, without scaling.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The target height is the 16:9 height for this width, rounded to nearest; e.g. width
            // 1920 gives 1080.5, truncated to 1080.
            int scaledHeight = (int) (0.5f + ((((float) width) * 9.0f) / 16.0f));
            // top centers the source vertically, so a taller source is cropped equally at top and
            // bottom; e.g. 1920x1200 into a height of 1080 gives top -60.
            float top = ((float) (scaledHeight - bitmapHeight)) / 2.0f;
            RectF dst = new RectF(0.0f, top, (float) width, ((float) bitmapHeight) + top);
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null, in which case ARGB_8888 is used.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            scaledBitmap = Bitmap.createBitmap(width, scaledHeight, config);
            new Canvas(scaledBitmap).drawBitmap(bitmap, null, dst, null);
        }
        ((g8.l_2) this.value).e(0, scaledBitmap);
    }

    public final void putFactory(Class cls, vg.a_2 provider) {
        ((Map) this.value).put(cls, provider);
    }

    public final void logEvent(int level, String message, List args, boolean useKartConfig, boolean useHumConfig) {
        n2 logger;
        // level is 1-based. Levels 1 and 4 use fixed loggers, levels 2 and 5 pick by the kart flag
        // first, then the hum flag, then neither, and level 3 or any other value uses logger m.
        switch (level - 1) {
            case 0 -> {
                logger = ((t3_2) ((n3_2) this.value).a).g().n;
            }
            case 1 -> {
                if (useKartConfig) {
                    logger = ((t3_2) ((n3_2) this.value).a).g().h;
                } else if (useHumConfig) {
                    logger = ((t3_2) ((n3_2) this.value).a).g().g;
                } else {
                    logger = ((t3_2) ((n3_2) this.value).a).g().i;
                }
            }
            case 2 -> {
                logger = ((t3_2) ((n3_2) this.value).a).g().m;
            }
            case 3 -> {
                logger = ((t3_2) ((n3_2) this.value).a).g().o;
            }
            case 4 -> {
                if (useKartConfig) {
                    logger = ((t3_2) ((n3_2) this.value).a).g().k;
                } else if (useHumConfig) {
                    logger = ((t3_2) ((n3_2) this.value).a).g().j;
                } else {
                    logger = ((t3_2) ((n3_2) this.value).a).g().l;
                }
            }
            default -> {
                logger = ((t3_2) ((n3_2) this.value).a).g().m;
            }
        }
        // The argument count picks the logger overload: one to three args are passed along, while
        // zero or more than four log only the message and drop the args.
        switch (args.size()) {
            case 1 -> logger.b(args.get(0), message);
            case 2 -> logger.c(args.get(0), args.get(1), message);
            case 3 -> logger.d(message, args.get(0), args.get(1), args.get(2));
            default -> logger.a(message);
        }
    }

    /**
     * Repassa a falha ao cliente guardado
     */
    @Override
    public final void onFailure(Exception exception) {
        f8.h_2 client = (f8.h_2) this.value;
        client.getClass();
        f8.h_2.l.getClass();
        client.B();
    }
}
