/*
 * Makes a RequestManager hand out GlideRequestBuilder instances. as() constructs them directly
 * from inherited state, and the other creation and load calls cast what the superclass returns,
 * which throws ClassCastException if another builder type comes back. Default options pass through
 * n, which turns any other options object into GlideRequestOptions first. setDefaultRequestOptions
 * reaches n while holding the manager's lock, and applyDefaultRequestOptions applies new options
 * onto k under the same lock. All three configuration methods return this for chaining.
 */
package app.glide.generated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;
import java.net.URL;

/**
 * Request manager that creates {@link GlideRequestBuilder}s and keeps its default options as
 * {@link GlideRequestOptions}.
 */
public final class GlideRequestManager extends RequestManager {
  public GlideRequestManager(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public final void n(x4.h_2 requestOptions) {
    // Options that are already GlideRequestOptions pass through unchanged. Anything else, null
    // included, is applied onto a fresh GlideRequestOptions, so super.n is handed a
    // GlideRequestOptions on either branch.
    if (requestOptions instanceof GlideRequestOptions) {
      super.n(requestOptions);
    } else {
      super.n(new GlideRequestOptions().apply(requestOptions));
    }
  }

  @Override
  public RequestBuilder as(Class resourceClass) {
    // Builds the subclass directly, passing inherited fields a and c in the Glide and Context
    // positions and this manager as the RequestManager.
    return new GlideRequestBuilder<>(a, this, resourceClass, c);
  }

  /**
   * @see com.bumptech.glide.RequestManager#asBitmap
   */
  @Override
  public RequestBuilder asBitmap() {
    return (GlideRequestBuilder) super.asBitmap();
  }

  /**
   * @see com.bumptech.glide.RequestManager#asDrawable
   */
  @Override
  public RequestBuilder asDrawable() {
    return (GlideRequestBuilder) super.asDrawable();
  }

  public RequestBuilder asFile() {
    // Applies the options returned by x4.h_2.i() to the File builder before the cast.
    return (GlideRequestBuilder) as(File.class).apply(x4.h_2.i());
  }

  public RequestBuilder asGif() {
    // GIF builders get the shared RequestManager.m options right after creation.
    return (GlideRequestBuilder) as(t4.c_2.class).apply(RequestManager.m);
  }

  /**
   * @see com.bumptech.glide.RequestManager#download(Object)
   */
  @Override
  public RequestBuilder download(Object o) {
    return (GlideRequestBuilder) super.download(o);
  }

  /**
   * @see com.bumptech.glide.RequestManager#downloadOnly
   */
  @Override
  public RequestBuilder downloadOnly() {
    return (GlideRequestBuilder) super.downloadOnly();
  }

  /**
   * @see com.bumptech.glide.RequestManager#load_4(String)
   */
  @Override
  public RequestBuilder load_4(String string) {
    return (GlideRequestBuilder) super.load_4(string);
  }

  /**
   * @see com.bumptech.glide.RequestManager#load_5(Uri)
   */
  @Override
  public RequestBuilder load_5(Uri uri) {
    return (GlideRequestBuilder) super.load_5(uri);
  }

  /**
   * @see com.bumptech.glide.RequestManager#load_6(File)
   */
  @Override
  public RequestBuilder load_6(File file) {
    return (GlideRequestBuilder) super.load_6(file);
  }

  /**
   * @see com.bumptech.glide.RequestManager#load_7(Integer)
   */
  @Override
  public RequestBuilder load_7(Integer integer) {
    return (GlideRequestBuilder) super.load_7(integer);
  }

  /**
   * @see com.bumptech.glide.RequestManager#load_8(URL)
   */
  @Deprecated
  @Override
  public RequestBuilder load_8(URL url) {
    return (GlideRequestBuilder) super.load_8(url);
  }

  /**
   * @see com.bumptech.glide.RequestManager#load_9(byte[])
   */
  @Override
  public RequestBuilder load_9(byte[] bytes) {
    return (GlideRequestBuilder) super.load_9(bytes);
  }

  /**
   * @see com.bumptech.glide.RequestManager#load_10(Object)
   */
  @Override
  public RequestBuilder load_10(Object o) {
    return (GlideRequestBuilder) super.load_10(o);
  }

  public RequestManager setDefaultRequestOptions(
      x4.h_2 requestOptions) {
    synchronized (this) {
      synchronized (this) {
        // Routes through n, so options set this way also get the GlideRequestOptions conversion
        // above.
        n(requestOptions);
      }
    }
    return this;
  }

  public RequestManager applyDefaultRequestOptions(
      x4.h_2 requestOptions) {
    synchronized (this) {
      synchronized (this) {
        synchronized (this) {
          // k is replaced by the result of applying the new options onto it; unlike
          // setDefaultRequestOptions, this path does not go through n.
          k = k.apply(requestOptions);
        }
      }
    }
    return this;
  }

  public RequestManager addDefaultRequestListener(
      x4.g_2 requestListener) {
    // The listener is appended to j, and this is returned so that registration can be chained with
    // the option setters.
    j.add(requestListener);
    return this;
  }

  @Override
  public Object load(Bitmap model) {
    // The plain load overloads map by type onto numbered super variants: Bitmap to load_2,
    // Drawable load_3, String load_4, Uri load_5, File load_6, Integer load_7, URL load_8, byte[]
    // load_9 and Object load_10. This numbering differs from GlideRequestBuilder's, where load_2
    // takes Object.
    return (GlideRequestBuilder) super.load_2(model);
  }

  @Override
  public Object load(Drawable model) {
    return (GlideRequestBuilder) super.load_3(model);
  }

  @Override
  public Object load(String model) {
    return (GlideRequestBuilder) super.load_4(model);
  }

  @Override
  public Object load(Uri model) {
    return (GlideRequestBuilder) super.load_5(model);
  }

  @Override
  public Object load(File model) {
    return (GlideRequestBuilder) super.load_6(model);
  }

  @Override
  public Object load(Integer model) {
    return (GlideRequestBuilder) super.load_7(model);
  }

  @Override
  @Deprecated
  public Object load(URL model) {
    return (GlideRequestBuilder) super.load_8(model);
  }

  @Override
  public Object load(byte[] model) {
    return (GlideRequestBuilder) super.load_9(model);
  }

  @Override
  public Object load(Object model) {
    return (GlideRequestBuilder) super.load_10(model);
  }

  /**
   * @see com.bumptech.glide.RequestManager#load_3(Drawable)
   */
  @Override
  public RequestBuilder load_3(Drawable drawable) {
    return (GlideRequestBuilder) super.load_3(drawable);
  }

  /**
   * @see com.bumptech.glide.RequestManager#load_2(Bitmap)
   */
  @Override
  public RequestBuilder load_2(Bitmap bitmap) {
    return (GlideRequestBuilder) super.load_2(bitmap);
  }
}
