/*
 * Puts PlayerErrorHandler's six dependencies behind the Factory interface as providers. The
 * factory is built either through the constructor or through create, which takes the same
 * providers in the same order.
 */
package oy

import app.content2.ContentUseCase
import app.controllers.NavigationController
import app.controllers.NavigationResultEmitter
import app.glide.generated.StringFormatter
import app.usecase.LoginUseCase
import dagger.internal.Factory
import events.EventApi
import javax.inject.Provider

/**
 * Builds a new [PlayerErrorHandler] on every get(), reading the six providers in constructor
 * order. The providers are untyped, so one of the wrong type fails with ClassCastException in get().
 */
class ViewStateFactory(
    private val loginUseCaseProvider: Provider<*>,
    private val contentUseCaseProvider: Provider<*>,
    private val navigationControllerProvider: Provider<*>,
    private val navigationResultProvider: Provider<*>,
    private val textHelperProvider: Provider<*>,
    private val uiEventsApiProvider: Provider<*>,
) : Factory<PlayerErrorHandler> {

    /**
     * A provider that returns null also fails here, because each cast targets a non-null type.
     */
    override fun get(): PlayerErrorHandler = PlayerErrorHandler(
        loginUseCaseProvider.get() as LoginUseCase,
        contentUseCaseProvider.get() as ContentUseCase,
        navigationControllerProvider.get() as NavigationController,
        navigationResultProvider.get() as NavigationResultEmitter,
        textHelperProvider.get() as StringFormatter,
        uiEventsApiProvider.get() as EventApi,
    )

    companion object {
        // JvmStatic makes create callable from Java as a static method of ViewStateFactory, not
        // only through Companion.
        @JvmStatic
        fun create(
            loginUseCaseProvider: Provider<*>,
            contentUseCaseProvider: Provider<*>,
            navigationControllerProvider: Provider<*>,
            navigationResultProvider: Provider<*>,
            textHelperProvider: Provider<*>,
            uiEventsApiProvider: Provider<*>,
        ): ViewStateFactory = ViewStateFactory(
            loginUseCaseProvider,
            contentUseCaseProvider,
            navigationControllerProvider,
            navigationResultProvider,
            textHelperProvider,
            uiEventsApiProvider,
        )
    }
}
