/*
 * Makes an HttpCookie and its URI serializable: both fields are transient, and writeObject and
 * readObject stream the cookie's parts one by one, in an order both sides must keep. The maximum
 * age is stored as an absolute expiry in seconds inside a Date and turned back into remaining
 * seconds on reading, and the URI travels as a string.
 */
package de.ixravan.util.android;

import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

public class SerializableCookie implements Serializable {
  public static final long serialVersionUID = 251606380854672213L;

  private transient HttpCookie cookie;
  private transient URI uri;

  public SerializableCookie(URI uri, HttpCookie cookie) {
    this.uri = uri;
    this.cookie = cookie;	
  }

  /**
   * Reads name, value, domain, path, version, expiry, secure flag, comment and URI in exactly the
   * order writeObject wrote them.
   */
  private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
    in.defaultReadObject();

    String name    = (String)in.readObject();
    String value   = (String)in.readObject();
    
    HttpCookie cookie     = new HttpCookie(name, value);
    
    cookie.setDomain((String)in.readObject());    
    cookie.setPath((String)in.readObject());    
    cookie.setVersion(in.readInt());    

	// Compute the maximum age given the expiration date 
    Date _ma = (Date)in.readObject(); 
    // A -1 expiry means no max age and is kept as -1; otherwise the remaining age is expiry minus
    // now in seconds. Example: a max age of 3600 written at second 1,000,000 is stored as
    // 1,003,600, and read back at second 1,000,600 it gives 3000.
    if( _ma != null ){//only set maxage if really set
    	if (_ma.getTime()==-1)//no max age
        cookie.setMaxAge(_ma.getTime());    			
    	else cookie.setMaxAge(_ma.getTime()-(System.currentTimeMillis()/1000));          
    }
    if(PersistentCookieStore.debug)
    	cookie.getMaxAge();
    
    cookie.setSecure(in.readBoolean());
    cookie.setComment((String)in.readObject());
    
    // The URI is restored from the string written by writeObject.
    String uri=null;
    // If the URI string cannot be parsed, the error is only logged, uri stays null and the cookie
    // is still restored.
    try{
	    //restore uri
	      uri=(String)in.readObject();
	      this.uri=new URI(uri);
    }catch (URISyntaxException e) {
      Log.e("Read Cookies Error","Unable to deserialize cookie, because the syntax of the uri is wrong: "+uri,e);
    }
    catch (Exception e) {
      Log.e("Read Cookies Error","Unable to deserialize cookie uri",e);
    }

    this.cookie = cookie;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();

    out.writeObject(cookie.getName());	    
    out.writeObject(cookie.getValue());
    out.writeObject(cookie.getDomain());
    out.writeObject(cookie.getPath());
    out.writeInt(cookie.getVersion());
    
	//write maxAge to expire date in form of date (seconds)
    out.writeObject( new Date( (cookie.getMaxAge()==-1) ? cookie.getMaxAge() : cookie.getMaxAge() + System.currentTimeMillis()/1000 ) );    

    out.writeBoolean(cookie.getSecure());
    out.writeObject(cookie.getComment());
    // uri must be non-null here, as cookie must be above.
    out.writeObject(uri.toString());

    if(PersistentCookieStore.debug) {
    	cookie.getName();
    	cookie.getName();
    }
  }

  /**
   * @return the uri
   */
  public URI getURI() {
    return uri;
  }

  /**
   * @return the cookie
   */
  public HttpCookie getCookie() {
    return cookie;
  }
}
