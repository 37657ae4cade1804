/*
 * Returns the fragment held by the injected instance provider after a non-null check; the
 * TableCache does not contribute to the result.
 */
package prirovex;

public final class FragmentMembersFactory implements kf.d_2 {
    public final app.buffer.table.TableCache activity;
    public final vg.a_2<TvStartOverFragment> fragmentProvider;

    public FragmentMembersFactory(app.buffer.table.TableCache tableCache, kf.e_2 fragmentInstance) {
        this.activity = tableCache;
        this.fragmentProvider = fragmentInstance;
    }

    @Override
    public Object get() {
        app.buffer.table.TableCache tableCache = this.activity;
        TvStartOverFragment fragment = this.fragmentProvider.get();
        // Dereferences tableCache, so a null one throws NullPointerException here.
        tableCache.getClass();
        // A null fragment makes this Kotlin check throw.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        return fragment;
    }
}
