package androidx.fragment.app;

/**
 * A fragment transaction on one fragment manager: the operations are recorded here and handed to
 * a transaction of the manager when committed. The custom animations b (enter), c (exit),
 * d (pop enter) and e (pop exit) apply to the fragments added or replaced after they are set.
 */
public final class a_2 extends FragmentTransaction {
    private final FragmentManager manager;

    public int b;
    public int c;
    public int d;
    public int e;

    public a_2(FragmentManager manager) {
        super(manager.getFragmentFactory(),
                manager.getHost() != null ? manager.getHost().getContext().getClassLoader() : null);
        this.manager = manager;
    }

    @Override
    void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if ((b | c | d | e) != 0) {
            setCustomAnimations(b, c, d, e);
        }
        super.doAddOp(containerViewId, fragment, tag, opcmd);
        fragment.mFragmentManager = manager;
    }

    /** Adds the transaction to the back stack under name. */
    public FragmentTransaction d(String name) {
        return addToBackStack(name);
    }

    /** Removes the fragment. */
    public FragmentTransaction n(Fragment fragment) {
        return remove(fragment);
    }

    /** Replaces the fragments of the container with fragment. */
    public FragmentTransaction h(int containerViewId, Fragment fragment, String tag) {
        return replace(containerViewId, fragment, tag);
    }

    /** Commits the transaction. */
    public int e() {
        return commit();
    }

    private FragmentTransaction toManagerTransaction() {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.mOps.addAll(mOps);
        transaction.mTransition = mTransition;
        transaction.mAddToBackStack = mAddToBackStack;
        transaction.mName = mName;
        transaction.mReorderingAllowed = mReorderingAllowed;
        transaction.mSharedElementSourceNames = mSharedElementSourceNames;
        transaction.mSharedElementTargetNames = mSharedElementTargetNames;
        return transaction;
    }

    @Override
    public int commit() {
        return toManagerTransaction().commit();
    }

    @Override
    public int commitAllowingStateLoss() {
        return toManagerTransaction().commitAllowingStateLoss();
    }

    @Override
    public void commitNow() {
        toManagerTransaction().commitNow();
    }

    @Override
    public void commitNowAllowingStateLoss() {
        toManagerTransaction().commitNowAllowingStateLoss();
    }
}
