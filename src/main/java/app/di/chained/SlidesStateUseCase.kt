/*
 * Fetches the slides for one content id from the subtitle service and turns the API DTOs into app
 * slide models wrapped in a SlidesState. getSlidesState is the only public entry point. It runs
 * the fetch inside retryOnRetrofitNetworkError, then maps the result with the private converters,
 * which replace missing text with empty strings and missing images with null. Any failure other
 * than cancellation, whether in the fetch or the mapping, is logged and returned as Empty instead
 * of being thrown.
 */
package app.di.chained

import app.coroutines.AppCoroutineDispatchers
import app.di.chained.SlidesViewModel.SlidesState
import logging.Logger2
import subtitles.SubtitleService
import app.slides.ButtonType
import app.slides.ImageAlignment
import app.slides.Slide
import app.slides.SlideButton
import app.slides.SlideImage
import app.slides.Slides
import java.util.concurrent.CancellationException
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import no.tv2.sumo.data.sumoapi.dto.SlideButtonTypeApi
import no.tv2.sumo.data.sumoapi.dto.SlideImageAlignmentApi
import no.tv2.sumo.data.sumoapi.dto.SlideImageApi
import no.tv2.sumo.data.sumoapi.dto.SlidesApi

class SlidesStateUseCase(
    private val sumoApiService: SubtitleService,
    val appCoroutineDispatchers: AppCoroutineDispatchers,
) {

    suspend fun getSlidesState(contentId: String): SlidesState {
        // Cancellation is rethrown; any other failure ends up as an empty state.
        val result: Result<Slides> = try {
            Result.success(
                retryOnRetrofitNetworkError {
                    sumoApiService.fetchSlides(contentId)
                }.toSlides()
            )
        } catch (e: CancellationException) {
            // Without this, the Throwable catch below would swallow coroutine cancellation, and
            // the caller would go on after its scope was cancelled.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val slides = result.onFailure {
            Logger2.tag("SlidesStateUseCase")
            Logger2.e(it)
        }.getOrNull()

        return slides?.let { SlidesState.Success(it) } ?: SlidesState.Empty
    }

    private fun SlideImageApi.toSlideImage(): SlideImage? {
        // A null or empty imageUrl drops the whole image, even when alt text or alignment are
        // present.
        val url = imageUrl.orEmpty().takeIf { it.isNotEmpty() } ?: return null
        return SlideImage(
            image = url,
            alt = alt.orEmpty(),
            alignment = when (alignment) {
                null -> ImageAlignment.TOP
                SlideImageAlignmentApi.BOTTOM -> ImageAlignment.BOTTOM
                SlideImageAlignmentApi.TOP -> ImageAlignment.TOP
            },
        )
    }

    private fun SlidesApi.toSlides(): Slides {
        // Copies the ids and title as they are and keeps slides and buttons in API order, one
        // model per DTO.
        return Slides(
            id = id,
            slideId = slideId,
            slidesTitle = slideTitle,
            slides = slides.map { slideApi ->
                Slide(
                    heading = slideApi.heading.orEmpty(),
                    body = slideApi.body.orEmpty(),
                    textImage = slideApi.textImage?.toSlideImage(),
                    textImageMobile = slideApi.textImageMobile?.toSlideImage(),
                    image = slideApi.image?.toSlideImage(),
                    buttons = slideApi.buttons.map {
                        SlideButton(
                            type = when (it.type) {
                                SlideButtonTypeApi.BACK -> ButtonType.BACK
                                SlideButtonTypeApi.NEXT -> ButtonType.NEXT
                                SlideButtonTypeApi.COMPLETE -> ButtonType.COMPLETE
                                SlideButtonTypeApi.CANCEL -> ButtonType.CANCEL
                            },
                            title = it.title,
                            primary = it.primary,
                        )
                    },
                )
            },
        )
    }
}
