package ads.vast;

import callback.CallbackResult;

/**
 Interface that can be used to receive the result of an HTTP request.
 */
public interface ResponseCallback<P>
{
    /**
     Called on completion of an HTTP operation.
     */
    void onResponse(CallbackResult response);
}
