package ads.vast;

import callback.CallbackResult;
import network.HttpResponse2;
import logging.Logger2;

/**
 Callback passed to HttpTask requests.
 Stores resource data, or logs an error, after HttpRequest for ad asset resources completes.
 */
public final class PrefetchCallback implements ResponseCallback<HttpResponse2>
{
    /**
     The resource which will be updated with new data.
     */
    public final Resource creative;

    public PrefetchCallback(Resource creative) {
        this.creative = creative;
    }

    @Override
    public void onResponse(final CallbackResult response) {
        Resource thisCreative = creative;

        // response.data must be an HttpResponse2. Any other type throws ClassCastException, and
        // null throws.
        HttpResponse2 tempResp = (HttpResponse2) response.value;
        // Only 200 to 299 counts as success. For example, 204 stores its content, while 304 is
        // logged as a failure.
        final boolean success = (tempResp.statusCode >= 200 && tempResp.statusCode < 300);

        // On failure the URL, status and error code are logged, and resource.data is left
        // unchanged.
        if (!success) {
            Logger2.error(AdConstants.sourceLocation(),
                    "Resource prefetch failed, url: " + thisCreative.content
                            + ", status: " + tempResp.statusCode + ", error: " + tempResp.errorCode);
        } else {
            // Setting data here means later calls to fireResourceBeacons skip this resource.
            thisCreative.data = tempResp.getContent();
        }
    }
}
