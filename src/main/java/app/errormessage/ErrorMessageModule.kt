/*
 * Wires the error dialog feature into the library registry. On initialize it looks up EventApi,
 * wraps it in a ProviderHolder and then a ProviderWrapper, and registers a DefaultErrorMessageApi
 * under ErrorMessageApi. It also stores the wrapper in the static component that
 * ErrorMessageDialog reads.
 */
package app.errormessage

import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.Library
import app.libraries.RequestConfigurationContract
import checks.Requirements
import common.CommonApi
import authevents.AuthEventsLibrary as DetailViewModel
import events.EventApi
import wrappers.ProviderContract as ProviderComponent
import wrappers.ProviderHolder
import wrappers.ProviderWrapper

public class ErrorMessageModule: Library
{
	private lateinit var errorMessageApi: ErrorMessageApi
	companion object ErrorMessageModuleCompanion
	{
		public lateinit var component: ProviderComponent
	}

	override fun getDependencyClasses(): Set<Class<out Library>>
		= setOf(DetailViewModel::class.java)

	override fun getLibraryDependencies(): List<LibraryDependency>
		= listOf(
			LibraryDependency(DetailViewModel::class.java)
		)

	override fun initialize(
		apiRegistry: LibraryManager,
		requestConfiguration: RequestConfigurationContract?,
		attachCommonApi: (CommonApi) -> Unit
						   )
	{
		val eventApi = ProviderHolder<EventApi>()
			.apply {
				// The !! throws if no EventApi has been registered yet.
				this.delegate = apiRegistry.find(EventApi::class.java)!!
			}

		// The holder is handed to attachCommonApi before Requirements.check validates the
		// delegate.
		val component = eventApi
			.also(attachCommonApi)
			.also {
				Requirements.check(EventApi::class.java, eventApi.delegate)
			}
			.let { ProviderWrapper(it.delegate) }

		errorMessageApi = DefaultErrorMessageApi(
			eventsApi = eventApi.delegate
												)
		apiRegistry.put(
			ErrorMessageApi::class.java,
			errorMessageApi
					   )
		// This is assigned last, so a dialog that attaches before initialize has run fails on the
		// lateinit.
		ErrorMessageModule.component = component
	}

	// Nothing is undone here; the registration and the static component stay in place.
	override fun reset()
	{
	}
}
