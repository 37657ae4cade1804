/*
 * Decodes and encodes player-related data through several interfaces. Only e reads kind, which
 * picks the type rebuilt from a Bundle: y0_2 for 0, q2_2.b_2 for 1, and f7.c_2 for any other
 * value. apply serialises a report to UTF-8 bytes. b reports the app's minimum SDK level as text.
 * run and accept are small single-step callbacks.
 */
package app.dispatch2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import app.dispatch2.i_2;
import app.dispatch2.q2_2;
import app.dispatch2.y0_2;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class MetadataCodec implements i_2.a_2, r7.e_2, be.f.a_2, f5.e_2, bg.a_2 {
    public final int kind;

    public MetadataCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        // The input must be an oc.a0_2.
        oc.a0_2 report = (oc.a0_2) input;

        bd.d_2 encoder = pc.a_2.a;
        StringWriter writer = new StringWriter();
        // If encoding throws IOException, the bytes of whatever was already written to the writer
        // are returned.
        try {
            encoder.a(writer, report);
        } catch (IOException unused) {
        }

        return writer.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public final String b(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // With no ApplicationInfo the result is an empty string; otherwise it is the decimal
        // minSdkVersion, for example "21".
        String str = applicationInfo == null ? "" : String.valueOf(applicationInfo.minSdkVersion);
        return str;
    }

    @Override
    public final i_2 e(Bundle bundle) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                int i = 0;

                y0_2.a_2 builder = new y0_2.a_2();
                // The class loader is set before any read, so parcelable values in the bundle are
                // loaded with the loader of r7.a_2.
                if (bundle != null) {
                    ClassLoader classLoader = r7.a_2.class.getClassLoader();
                    int i2 = r7.k0_2.a;
                    bundle.setClassLoader(classLoader);
                }
                String str = bundle.getString(y0_2.K);
                // Each missing key falls back to the matching field of the y0_2.J instance, so an
                // empty bundle gives a copy of those defaults.
                y0_2 defaults = y0_2.J;
                builder.a = str == null ? defaults.a : str;
                String str2 = bundle.getString(y0_2.L);
                builder.b = str2 == null ? defaults.c : str2;
                String str3 = bundle.getString(y0_2.M);
                builder.c = str3 == null ? defaults.d : str3;
                builder.d = bundle.getInt(y0_2.N, defaults.e);
                builder.e = bundle.getInt(y0_2.O, defaults.f);
                builder.f = bundle.getInt(y0_2.P, defaults.g);
                builder.g = bundle.getInt(y0_2.Q, defaults.h);
                String str4 = bundle.getString(y0_2.R);
                builder.h = str4 == null ? defaults.j : str4;
                o6.a_2 metadata = (o6.a_2) bundle.getParcelable(y0_2.S);
                builder.i = metadata == null ? defaults.k : metadata;
                String str5 = bundle.getString(y0_2.T);
                builder.j = str5 == null ? defaults.l : str5;
                String str6 = bundle.getString(y0_2.U);
                builder.k = str6 == null ? defaults.m : str6;
                builder.l = bundle.getInt(y0_2.V, defaults.n);
                ArrayList arrayList = new ArrayList();
                // Byte arrays are read under keys y0_2.c(0), c(1), and so on until the first
                // missing index. With entries at 0, 1 and 3 the list holds two arrays, and index 3
                // is never read.
                while (true) {
                    byte[] byteArray = bundle.getByteArray(y0_2.c(i));
                    if (byteArray == null) {
                        break;
                    }
                    arrayList.add(byteArray);
                    i++;
                }
                builder.m = arrayList;
                // Unlike the fields around it, n and u take no fallback from J; Bundle returns
                // null when these keys are absent.
                builder.n = (x5.e_2) bundle.getParcelable(y0_2.X);
                builder.o = bundle.getLong(y0_2.Y, defaults.q);
                builder.p = bundle.getInt(y0_2.Z, defaults.r);
                builder.q = bundle.getInt(y0_2.p0, defaults.s);
                builder.r = bundle.getFloat(y0_2.q0, defaults.t);
                builder.s = bundle.getInt(y0_2.r0, defaults.u);
                builder.t = bundle.getFloat(y0_2.s0, defaults.v);
                builder.u = bundle.getByteArray(y0_2.t0);
                builder.v = bundle.getInt(y0_2.u0, defaults.x);
                Bundle bundle2 = bundle.getBundle(y0_2.v0);
                // w is set only when a nested bundle exists; otherwise the builder keeps its own
                // initial value.
                if (bundle2 != null) {
                    builder.w = (s7.b_2) s7.b_2.k.e(bundle2);
                }
                builder.x = bundle.getInt(y0_2.w0, defaults.z);
                builder.y = bundle.getInt(y0_2.x0, defaults.A);
                builder.z = bundle.getInt(y0_2.y0, defaults.B);
                builder.A = bundle.getInt(y0_2.z0, defaults.C);
                builder.B = bundle.getInt(y0_2.A0, defaults.D);
                builder.C = bundle.getInt(y0_2.B0, defaults.E);
                builder.D = bundle.getInt(y0_2.D0, defaults.F);
                builder.E = bundle.getInt(y0_2.E0, defaults.G);
                builder.F = bundle.getInt(y0_2.C0, defaults.H);
                return new y0_2(builder);
            }
            case 1: {
                int index = bundle.getInt(q2_2.b_2.i, 0);
                // Absent keys give index 0, firstValue -9223372036854775807, secondValue 0 and
                // flag false.
                long firstValue = bundle.getLong(q2_2.b_2.j, -9223372036854775807L);
                long secondValue = bundle.getLong(q2_2.b_2.k, 0);
                boolean flag = bundle.getBoolean(q2_2.b_2.l, false);
                Bundle bundle2 = bundle.getBundle(q2_2.b_2.m);
                // With no nested bundle, the shared z6.a_2.h value is used.
                z6.a_2 adState = bundle2 != null ? (z6.a_2) z6.a_2.n.e(bundle2) : z6.a_2.h;
                q2_2.b_2 result = new q2_2.b_2();
                // The two leading arguments are always passed as null here.
                result.g(null, null, index, firstValue, secondValue, adState, flag);
                return result;
            }
            default: {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(f7.c_2.d);
                // With no list stored, the shared vb.i0_2.f is used. Otherwise each stored bundle
                // is converted through r7.a_2.a with f7.a_2.K.
                vb.i0_2 fromBundles = parcelableArrayList == null ? vb.i0_2.f : r7.a_2.a(f7.a_2.K, parcelableArrayList);
                // A missing key yields 0, the Bundle default for getLong.
                long value = bundle.getLong(f7.c_2.e);
                return new f7.c_2(value, fromBundles);
            }
        }
    }

    @Override
    public final void run() {
        int state = fl.w_2.V;
    }

    @Override
    public final void accept(Object input) {
        ((x5.j_2.a_2) input).a();
    }
}
