/*
 * Answers every request arriving on the CAC channel with a completed error task, and forwards
 * plain messages to CastManager.instance. Both entry points first dereference state reached
 * through the owning controller, so a null there throws NullPointerException before anything is
 * sent.
 */
package app.cast.channel;

import com.google.android.gms.cast.MediaError;

import cast.internal2.CacChannelStub;
import cast.internal2.ChannelHost;
import cast.internal2.MessageResultCallback;
import cast.manager.CastManager;
import cast.request.ErrorResponse;
import cast.request.TokenRequest;
import tasks.TaskHelper;

/**
 * Handles requests and messages arriving on the CAC channel.
 */
public final class CastRequestHandler extends CacChannelStub
{
    public final CacChannelController controller;

    public CastRequestHandler(CacChannelController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleRequest(String subject, TokenRequest token, MessageResultCallback impl) {
        ((ChannelHost) controller.lifecycleStore.a).delegate.getClass();
        long requestId = token.header.requestId;
        Integer detailedErrorCode = 999;
        // Every request is answered with a NOT_SUPPORTED error.
        MediaError error = new MediaError("ERROR", requestId, detailedErrorCode, "NOT_SUPPORTED", null);
        // The error is wrapped in an already completed task, and ReplyListener is given the result
        // callback, subject and token it needs to send the reply.
        TaskHelper.completed(new ErrorResponse(error)).addCallback(new ReplyListener(this, impl, subject, token));
    }

    @Override
    public final void handleMessage(String subject, String userdata) {
        ((ReceiverListener) controller.listener).owner.getClass();
        CastManager.instance.dispatchMessage("", subject, userdata);
    }
}
