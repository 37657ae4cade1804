package de.ixravan.mobile;

import com.google.android.gms.cast.CastDevice;

import cast.internal.e_2;

/**
 * Message callback for the namespace returned below. Incoming messages are ignored.
 */
class KMAChromecastChannel implements e_2.d_2 {

	private String deviceID = new String();

	public KMAChromecastChannel() {

	}

	public String getDeviceID() {
		return this.deviceID;
	}

	public String getNamespace() {
		return "urn:x-cast:com.de.spring.jschromecast";
	}

	@Override
	public void onMessageReceived(CastDevice device, String namespace, String message) {

	}

}
