/*
 * Turns session progress callbacks into control messages on the controller's channel, tagged 231
 * at start, 232 for each progress step and 230 at end. Every send is preceded by ensureSession.
 * The controller's pending flag is set on start and cleared after a progress send or at end.
 * requestId is used by every message and cleared only once the end message has gone out.
 */
package app.cast.controls;

import cast.framework.SessionProgressCallback;

public final class RemoteProgressCallback extends SessionProgressCallback {
    public final RemoteMediaController controller;

    public RemoteProgressCallback(RemoteMediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void onEnd(int position) {
        controller.ensureSession();
        // The end message is built with the current requestId before that id is cleared. Clearing
        // it first would send the end message without the id.
        controller.channel.send(controller.factory.createControl(controller.requestId, position),
                230);
        controller.pending = false;
        controller.requestId = null;
    }

    @Override
    public final void onStart(int position) {
        // Set before ensureSession and the send, so the flag is already true if either of them
        // throws.
        controller.pending = true;
        controller.ensureSession();
        controller.channel.send(controller.factory.createControl(controller.requestId, position),
                231);
    }

    @Override
    public final void onProgress(int progress, int duration) {
        controller.ensureSession();
        RequestBuilder requestBuilder = controller.factory.createRequest(controller.requestId);
        ParseException2 seekBuilder = SeekRequest.newBuilder(requestBuilder.getMessage());
        // copyOnWrite runs before each setter, because the static setters write straight into
        // seekBuilder.instance.
        seekBuilder.copyOnWrite();
        SeekRequest.setPosition((SeekRequest) seekBuilder.instance, progress);
        seekBuilder.copyOnWrite();
        SeekRequest.setDuration((SeekRequest) seekBuilder.instance, duration);
        // The built seek request replaces the message in the request builder, so the control
        // message carries the new position and duration.
        requestBuilder.setMessage((SeekRequest) seekBuilder.build());
        ControlMessage message = (ControlMessage) requestBuilder.build();
        controller.channel.send(message, 232);
        controller.pending = false;
    }

}
