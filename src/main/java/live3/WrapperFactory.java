/*
 * Each get call wraps the ModelSource's current LiveControllerContract in a new
 * ChannelProgramChangeUseCase.
 */
package live3;

import live2.LiveControllerContract;
import live2.ModelSource;

public final class WrapperFactory implements kf.d_2<ChannelProgramChangeUseCase> {
    public final vg.a_2<LiveControllerContract> source;

    /**
     * ModelSource is stored as a vg.a_2 of LiveControllerContract.
     */
    public WrapperFactory(ModelSource modelSource) {
        this.source = modelSource;
    }

    @Override
    public final ChannelProgramChangeUseCase get() {
        return new ChannelProgramChangeUseCase(source.get());
    }
}
