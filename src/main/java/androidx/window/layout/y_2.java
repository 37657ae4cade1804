/*
 * Adapts a consumer of WindowLayoutInfo onto ChannelDefaults by passing each value to
 * setLayoutInfo.
 */
package androidx.window.layout;

import channels.ChannelDefaults;
import channels.ChannelScope;
import kotlin.jvm.internal.Intrinsics;
import util.Consumer;

/**
 * Forwards each received layout update into a channel.
 */
public final class y_2 implements Consumer {
    public final ChannelDefaults viewModel;

    public y_2(ChannelScope channelScope) {
        this.viewModel = channelScope;
    }

    @Override // util.Consumer
    public final void accept(Object obj) {
        forward(this.viewModel, (WindowLayoutInfo) obj);
    }

    private final void forward(ChannelDefaults channelDefaults, WindowLayoutInfo layoutInfo) {
        // A null value fails here through Intrinsics before it reaches the channel.
        Intrinsics.checkNotNullExpressionValue(layoutInfo, "info");
        channelDefaults.setLayoutInfo(layoutInfo);
    }
}
