/*
 * Supplies the fixed namespace string for the custom cast channel and acts as its message
 * callback, which ignores every incoming message.
 */
package de.ixravan.mobile;

import com.google.android.gms.cast.CastDevice;

import com.google.android.gms.cast.Cast;

class KMAChromecastChannel implements Cast.MessageReceivedCallback {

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
