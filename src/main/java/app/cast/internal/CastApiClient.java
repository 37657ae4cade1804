/*
 * Client that registers the "CastApi.API" entry, with CastClientFactory building its connection,
 * and issues namespace requests through doRead.
 */
package app.cast.internal;

import android.content.Context;

public final class CastApiClient extends r8.d_2 {
    public static final r8.a_2 API;

    static {
        r8.a_2.f clientKey = new r8.a_2.f<>();
        CastClientFactory castClientFactory = new CastClientFactory();
        API = new r8.a_2<>("CastApi.API", castClientFactory, clientKey);
    }

    public CastApiClient(Context context) {
        super(context, API, r8.a_2.c_2.c0, r8.d_2.a_2.c);
    }

    /**
     * Wraps the namespace array in a NamespaceRequest bound to this client, sets d8.b0_2.b and
     * 8425 on the builder, and returns whatever doRead yields for the built call.
     */
    public final da.i_2 requestNamespaces(String[] strArr) {
        s8.q.a_2 builder = new s8.q.a_2<>();
        builder.a = new NamespaceRequest(this, strArr);
        builder.c = new q8.d_2[]{d8.b0_2.b};
        builder.b = false;
        builder.d = 8425;
        return doRead(builder.a());
    }
}
