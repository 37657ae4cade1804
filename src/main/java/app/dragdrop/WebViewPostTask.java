package app.dragdrop;

import app.bindings.screens.DualWebViewBinding;

/**
 * Posted to the web view once WebViewFragment has set it up: moves focus into the page, so key
 * and D-pad input reach it without the user first selecting it.
 */
public final class WebViewPostTask implements Runnable {
    private final DualWebViewBinding binding;

    public WebViewPostTask(DualWebViewBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void run() {
        binding.authuiActivityWebview.requestFocus();
    }
}
