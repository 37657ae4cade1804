/*
 * Narrows a RequestBuilder's chained calls to this subclass. Each override runs the inherited step
 * or one of the inherited helpers, then casts the result to GlideRequestBuilder. The declared
 * return types stay RequestBuilder or x4.a_2, so a wrong result type shows up as a
 * ClassCastException at runtime, not at compile time. All thumbnail overloads end in the List
 * form, which builds a nested chain before handing it on. error(Object) builds its request from
 * clone and load_2. Load calls split by model type between the inherited l helper and the numbered
 * super variants.
 */
package app.glide.generated;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import p4.g0_2;

/**
 * Request builder whose builder methods return instances of this class.
 *
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
  /**
   * The four arguments pass straight to RequestBuilder; GlideRequestManager.as supplies them and
   * passes the manager itself as requestManager.
   */
  public GlideRequestBuilder(
      Glide glide,
      RequestManager requestManager,
      Class transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public x4.a_2 autoClone() {
    return (GlideRequestBuilder) super.autoClone();
  }

  @Override
  public RequestBuilder apply(x4.a_2 options) {
    return (GlideRequestBuilder) super.apply(options);
  }

  @Override
  public RequestBuilder transition(
      TransitionOptions transitionOptions) {
    return (GlideRequestBuilder) super.transition(transitionOptions);
  }

  @Override
  public RequestBuilder addListener(
      x4.g_2 requestListener) {
    return (GlideRequestBuilder) super.addListener(requestListener);
  }

  @Override
  public RequestBuilder listener(
      x4.g_2 requestListener) {
    return (GlideRequestBuilder) super.listener(requestListener);
  }

  @Deprecated
  @Override
  public RequestBuilder thumbnail(float sizeMultiplier) {
    return (GlideRequestBuilder) super.thumbnail(sizeMultiplier);
  }

  @Override
  public RequestBuilder thumbnail(RequestBuilder thumbnailRequest) {
    return (GlideRequestBuilder) super.thumbnail(thumbnailRequest);
  }

  @SafeVarargs
  public final RequestBuilder thumbnail(RequestBuilder... thumbnailRequests) {
    // A null or zero-length array ends in thumbnail(null). Otherwise the array is viewed as a list
    // and chained by the List overload, so thumbnail(a, b) makes b the thumbnail of a and a the
    // thumbnail of this builder.
    return (GlideRequestBuilder) (thumbnailRequests != null && thumbnailRequests.length != 0
        ? thumbnail(Arrays.asList(thumbnailRequests))
        : thumbnail((RequestBuilder) null));
  }

  /**
   * Chains the non-null requests so that each one is the thumbnail of the one before it.
   */
  public RequestBuilder thumbnail(List thumbnailRequests) {
    // chain holds the innermost request built so far; it stays null until the first non-null
    // entry, counting from the end, is found.
    RequestBuilder chain = null;
    RequestBuilder result;
    if (thumbnailRequests != null && !thumbnailRequests.isEmpty()) {
      int size = thumbnailRequests.size();
      // Walks from the last index down so that each earlier request wraps the later ones. For [A,
      // B, C] the passes give C, then B.thumbnail(C), then A.thumbnail(B.thumbnail(C)), and this
      // builder gets A as its thumbnail.
      while (--size >= 0) {
        RequestBuilder request = (RequestBuilder) thumbnailRequests.get(size);
        // Null entries are skipped and do not break the chain, so [A, null, C] yields
        // A.thumbnail(C).
        if (request == null) {
          continue;
        }
        if (chain == null) {
          chain = request;
          continue;
        }
        chain = request.thumbnail(chain);
      }
      // If every entry was null, chain is still null here and this becomes thumbnail(null), the
      // same call a null or empty list makes.
      result = thumbnail(chain);
    } else {
      result = thumbnail((RequestBuilder) null);
    }
    return (GlideRequestBuilder) result;
  }

  @Override
  public RequestBuilder clone() {
    return (GlideRequestBuilder) super.clone();
  }

  public x4.a_2 centerCrop() {
    // Unlike centerInside and fitCenter, which go through c with true, this goes through g with
    // only the option and a new p4.h_2.
    return (GlideRequestBuilder) g(p4.l_2.c, new p4.h_2());
  }

  public x4.a_2 centerInside() {
    return (GlideRequestBuilder) c(p4.l_2.b, new p4.i_2(), true);
  }

  @Override
  public x4.a_2 circleCrop() {
    return (GlideRequestBuilder) super.circleCrop();
  }

  @Override
  public x4.a_2 decode(Class clazz) {
    return (GlideRequestBuilder) super.decode(clazz);
  }

  public x4.a_2 disallowHardwareConfig() {
    return (GlideRequestBuilder) set(p4.m_2.i, Boolean.FALSE);
  }

  @Override
  public x4.a_2 diskCacheStrategy(i4.l_2 strategy) {
    return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
  }

  public x4.a_2 dontAnimate() {
    return (GlideRequestBuilder) set(t4.h_2.b, Boolean.TRUE);
  }

  @Override
  public x4.a_2 dontTransform() {
    return (GlideRequestBuilder) super.dontTransform();
  }

  @Override
  public x4.a_2 downsample(p4.l_2 strategy) {
    return (GlideRequestBuilder) super.downsample(strategy);
  }

  public x4.a_2 encodeFormat(Bitmap.CompressFormat format) {
    // The option key is read before kb.d_2.i sees the format, and set receives the format object
    // itself.
    g4.h_2 option = p4.b_2.d;
    kb.d_2.i(format);
    return (GlideRequestBuilder) set(option, format);
  }

  public x4.a_2 encodeQuality(int quality) {
    // quality is autoboxed to Integer and stored under p4.b_2.c; this method checks no range.
    return (GlideRequestBuilder) set(p4.b_2.c, quality);
  }

  @Override
  public x4.a_2 error(int id) {
    return (GlideRequestBuilder) super.error(id);
  }

  /**
   * Uses a copy of this request, without its error request and thumbnail, loading the given model
   * as the error request.
   */
  public RequestBuilder error(Object o) {
    // A null model takes error(RequestBuilder) with null and builds no request. Otherwise the
    // clone is made first, so this builder keeps its own error and thumbnail settings. Those
    // settings are then nulled on the copy before load_2, so the error request does not inherit
    // them.
    return (GlideRequestBuilder) (o == null ? error((RequestBuilder) null)
        : error(clone().error((RequestBuilder) null).thumbnail(null).load_2(o)));
  }

  @Override
  public RequestBuilder error(RequestBuilder o) {
    return (GlideRequestBuilder) super.error(o);
  }

  @Override
  public x4.a_2 error(Drawable drawable) {
    return (GlideRequestBuilder) super.error(drawable);
  }

  @Override
  public x4.a_2 fallback(int id) {
    return (GlideRequestBuilder) super.fallback(id);
  }

  @Override
  public x4.a_2 fallback(Drawable drawable) {
    return (GlideRequestBuilder) super.fallback(drawable);
  }

  public x4.a_2 fitCenter() {
    return (GlideRequestBuilder) c(p4.l_2.a, new p4.q(), true);
  }

  @Override
  public x4.a_2 format(g4.b_2 format) {
    return (GlideRequestBuilder) super.format(format);
  }

  public x4.a_2 frame(long time) {
    // time is autoboxed to Long and stored under g0_2.d.
    return (GlideRequestBuilder) set(g0_2.d, time);
  }

  @Override
  public x4.a_2 lock() {
    // Sets u on this same instance and returns it, the only method here that returns without a
    // cast.
    u = true;
    return this;
  }

  @Override
  public x4.a_2 onlyRetrieveFromCache(boolean flag) {
    return (GlideRequestBuilder) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public x4.a_2 optionalCenterCrop() {
    return (GlideRequestBuilder) super.optionalCenterCrop();
  }

  @Override
  public x4.a_2 optionalFitCenter() {
    return (GlideRequestBuilder) super.optionalFitCenter();
  }

  @Override
  public x4.a_2 optionalCenterInside() {
    return (GlideRequestBuilder) super.optionalCenterInside();
  }

  public x4.a_2 optionalCircleCrop() {
    return (GlideRequestBuilder) b(p4.l_2.c, new p4.j_2());
  }

  public x4.a_2 optionalTransform(g4.m_2 transformation) {
    // Passes false to e, where transform(g4.m_2) passes true; the Class-keyed pair further down
    // makes the same true/false split through f.
    return (GlideRequestBuilder) e(transformation, false);
  }

  @Override
  public x4.a_2 override(int width, int height) {
    return (GlideRequestBuilder) super.override(width, height);
  }

  public x4.a_2 override(int size) {
    // Asks for a square target: override(200) becomes override(200, 200).
    return (GlideRequestBuilder) override(size, size);
  }

  @Override
  public x4.a_2 placeholder(Drawable drawable) {
    return (GlideRequestBuilder) super.placeholder(drawable);
  }

  @Override
  public x4.a_2 placeholder(int id) {
    return (GlideRequestBuilder) super.placeholder(id);
  }

  @Override
  public x4.a_2 priority(Priority priority) {
    return (GlideRequestBuilder) super.priority(priority);
  }

  @Override
  public x4.a_2 set(g4.h_2 option, Object value) {
    return (GlideRequestBuilder) super.set(option, value);
  }

  @Override
  public x4.a_2 signature(g4.f signature) {
    return (GlideRequestBuilder) super.signature(signature);
  }

  @Override
  public x4.a_2 sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public x4.a_2 skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestBuilder) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public x4.a_2 theme(Resources.Theme theme) {
    return (GlideRequestBuilder) super.theme(theme);
  }

  public x4.a_2 timeout(int timeout) {
    // timeout is autoboxed and stored under n4.b_2.b.
    return (GlideRequestBuilder) set(n4.b_2.b, timeout);
  }

  @Override
  public x4.a_2 transform(g4.m_2 transformation) {
    return (GlideRequestBuilder) e(transformation, true);
  }

  @Override
  public x4.a_2 transform(g4.m_2[] transformations) {
    return (GlideRequestBuilder) super.transform(transformations);
  }

  @Deprecated
  public x4.a_2 transforms(g4.m_2[] transformation) {
    // Wraps the whole array in one g4.g_2 and passes it to e with true, the same path
    // transform(g4.m_2) takes for a single transformation.
    return (GlideRequestBuilder) e(new g4.g_2<>(transformation), true);
  }

  public x4.a_2 transform(Class clazz, g4.m_2 transformation) {
    return (GlideRequestBuilder) f(clazz, transformation, true);
  }

  public x4.a_2 optionalTransform(Class clazz, g4.m_2 transformation) {
    return (GlideRequestBuilder) f(clazz, transformation, false);
  }

  @Override
  public x4.a_2 useAnimationPool(boolean flag) {
    return (GlideRequestBuilder) super.useAnimationPool(flag);
  }

  @Override
  public x4.a_2 useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequestBuilder) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public Object load(Object model) {
    // Object, String, Uri, File and URL models go through the inherited l helper, while Bitmap,
    // Drawable, Integer and byte[] use the superclass's numbered load variants.
    return (GlideRequestBuilder) l(model);
  }

  @Override
  public Object load(Bitmap model) {
    return (GlideRequestBuilder) super.load_3(model);
  }

  @Override
  public Object load(Drawable model) {
    return (GlideRequestBuilder) super.load_4(model);
  }

  @Override
  public Object load(String model) {
    return (GlideRequestBuilder) l(model);
  }

  @Override
  public Object load(Uri model) {
    return (GlideRequestBuilder) l(model);
  }

  @Override
  public Object load(File model) {
    return (GlideRequestBuilder) l(model);
  }

  @Override
  public Object load(Integer model) {
    return (GlideRequestBuilder) super.load_8(model);
  }

  @Override
  @Deprecated
  public Object load(URL model) {
    return (GlideRequestBuilder) l(model);
  }

  @Override
  public Object load(byte[] model) {
    return (GlideRequestBuilder) super.load_10(model);
  }

  /**
   * @see com.bumptech.glide.RequestBuilder#load_2(Object)
   */
  @Override
  public RequestBuilder load_2(Object model) {
    // Each numbered load_N takes the same route as the plain load with the same parameter type, so
    // changing one route means changing both.
    return (GlideRequestBuilder) l(model);
  }

  /**
   * @see com.bumptech.glide.RequestBuilder#load_3(Bitmap)
   */
  @Override
  public RequestBuilder load_3(Bitmap model) {
    return (GlideRequestBuilder) super.load_3(model);
  }

  /**
   * @see com.bumptech.glide.RequestBuilder#load_4(Drawable)
   */
  @Override
  public RequestBuilder load_4(Drawable model) {
    return (GlideRequestBuilder) super.load_4(model);
  }

  /**
   * @see com.bumptech.glide.RequestBuilder#load_5(String)
   */
  @Override
  public RequestBuilder load_5(String model) {
    return (GlideRequestBuilder) l(model);
  }

  /**
   * @see com.bumptech.glide.RequestBuilder#load_6(Uri)
   */
  @Override
  public RequestBuilder load_6(Uri model) {
    return (GlideRequestBuilder) l(model);
  }

  /**
   * @see com.bumptech.glide.RequestBuilder#load_7(File)
   */
  @Override
  public RequestBuilder load_7(File model) {
    return (GlideRequestBuilder) l(model);
  }

  /**
   * @see com.bumptech.glide.RequestBuilder#load_8(Integer)
   */
  @Override
  public RequestBuilder load_8(Integer model) {
    return (GlideRequestBuilder) super.load_8(model);
  }

  /**
   * @see com.bumptech.glide.RequestBuilder#load_9(URL)
   */
  @Override
  @Deprecated
  public RequestBuilder load_9(URL model) {
    return (GlideRequestBuilder) l(model);
  }

  /**
   * @see com.bumptech.glide.RequestBuilder#load_10(byte[])
   */
  @Override
  public RequestBuilder load_10(byte[] model) {
    return (GlideRequestBuilder) super.load_10(model);
  }
}
