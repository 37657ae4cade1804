package app.di3


class HandleBackAction(
    private val viewModelHolder: AbstractTvFeedsFragment<*>
) : () -> Unit {

    override fun invoke() {
        // Back is ignored while autoplay is enabled.
        if (!viewModelHolder.isAutoPlayEnabled()) {
            viewModelHolder.activity?.onBackPressed()
        }
    }
}
