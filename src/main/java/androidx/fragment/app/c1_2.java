package androidx.fragment.app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * The fragment module the screen components are built with (it carries no state), and the
 * fragment view-model helpers of the fragment library.
 */
public final class c1_2 {

    /** The store owner held by a lazy, e.g. the fragment itself. */
    public static <T> T a(Lazy<? extends T> owner) {
        return owner.getValue();
    }

    /** A view model of the given class, created on first access from the store and factory. */
    public static <VM extends ViewModel> Lazy<VM> c(Fragment fragment, KClass<VM> viewModelClass,
            Function0<? extends ViewModelStore> storeProducer,
            Function0<? extends CreationExtras> extrasProducer,
            Function0<? extends ViewModelProvider.Factory> factoryProducer) {
        return FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer, extrasProducer, factoryProducer);
    }
}
