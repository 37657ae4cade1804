/*
 * Callback that stores the string form of the response value under the REASON key of the advert's
 * params map.
 */
package ads.vast;

import callback.CallbackResult;

public final class ReasonTagger implements ResponseCallback {

    public final Advert advert;

    public ReasonTagger(Advert advert2) {
        this.advert = advert2;
    }

    @Override
    public final void onResponse(CallbackResult response) {
        Advert advert2 = this.advert;
        advert2.getClass();
        advert2.params.put("REASON", String.valueOf(response.value));
    }
}
