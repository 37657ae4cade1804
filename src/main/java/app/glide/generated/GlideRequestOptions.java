/*
 * Gives x4.h_2 option chains a GlideRequestOptions result type and repeats the option methods of
 * GlideRequestBuilder. Each one calls the superclass, set, or one of the inherited helpers g, c,
 * b, e and f, then casts the result to GlideRequestOptions. GlideRequestManager.n creates
 * instances through new GlideRequestOptions().apply(...). apply is therefore final and returns the
 * narrower type, so callers need no cast of their own. lock alone returns this without a cast.
 */
package app.glide.generated;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import p4.g0_2;

/**
 * Request options whose builder methods return instances of this class.
 */
public final class GlideRequestOptions extends x4.h_2 {
  @Override
  public x4.a_2 autoClone() {
    return (GlideRequestOptions) super.autoClone();
  }

  @Override
  public final GlideRequestOptions apply(x4.a_2<?> options) {
    // Declared final with a GlideRequestOptions return type, so callers such as
    // GlideRequestManager.n get the narrowed type at compile time; the cast still checks at
    // runtime what super.apply returned.
    return (GlideRequestOptions) super.apply(options);
  }

  public x4.a_2 centerCrop() {
    // centerCrop goes through g with no boolean, while centerInside and fitCenter go through c
    // with true. The pairs p4.l_2.c with p4.h_2, p4.l_2.b with p4.i_2 and p4.l_2.a with p4.q are
    // the same as in GlideRequestBuilder's versions.
    return (GlideRequestOptions) g(p4.l_2.c, new p4.h_2());
  }

  public x4.a_2 centerInside() {
    return (GlideRequestOptions) c(p4.l_2.b, new p4.i_2(), true);
  }

  @Override
  public x4.a_2 circleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  @Override
  public x4.a_2 clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public x4.a_2 decode(Class clazz) {
    return (GlideRequestOptions) super.decode(clazz);
  }

  public x4.a_2 disallowHardwareConfig() {
    return (GlideRequestOptions) set(p4.m_2.i, Boolean.FALSE);
  }

  @Override
  public x4.a_2 diskCacheStrategy(i4.l_2 strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  public x4.a_2 dontAnimate() {
    return (GlideRequestOptions) set(t4.h_2.b, Boolean.TRUE);
  }

  @Override
  public x4.a_2 dontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @Override
  public x4.a_2 downsample(p4.l_2 strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  public x4.a_2 encodeFormat(Bitmap.CompressFormat format) {
    // As in the builder, the key is read before kb.d_2.i sees the format, and set stores the
    // format object itself.
    g4.h_2 option = p4.b_2.d;
    kb.d_2.i(format);
    return (GlideRequestOptions) set(option, format);
  }

  public x4.a_2 encodeQuality(int quality) {
    // quality is boxed and stored under p4.b_2.c; this method checks no range.
    return (GlideRequestOptions) set(p4.b_2.c, quality);
  }

  @Override
  public x4.a_2 error(int id) {
    return (GlideRequestOptions) super.error(id);
  }

  @Override
  public x4.a_2 error(Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }

  @Override
  public x4.a_2 fallback(int id) {
    return (GlideRequestOptions) super.fallback(id);
  }

  @Override
  public x4.a_2 fallback(Drawable drawable) {
    return (GlideRequestOptions) super.fallback(drawable);
  }

  public x4.a_2 fitCenter() {
    return (GlideRequestOptions) c(p4.l_2.a, new p4.q(), true);
  }

  @Override
  public x4.a_2 format(g4.b_2 format) {
    return (GlideRequestOptions) super.format(format);
  }

  public x4.a_2 frame(long time) {
    // time is boxed to Long and stored under g0_2.d.
    return (GlideRequestOptions) set(g0_2.d, time);
  }

  @Override
  public x4.a_2 lock() {
    // Sets u on this instance and returns it directly, the one method here with no cast.
    u = true;
    return this;
  }

  @Override
  public x4.a_2 onlyRetrieveFromCache(boolean flag) {
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public x4.a_2 optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public x4.a_2 optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  public x4.a_2 optionalCircleCrop() {
    return (GlideRequestOptions) b(p4.l_2.c, new p4.j_2());
  }

  @Override
  public x4.a_2 optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  public x4.a_2 optionalTransform(g4.m_2 transformation) {
    // Passes false to e, where transform(g4.m_2) passes true.
    return (GlideRequestOptions) e(transformation, false);
  }

  @Override
  public x4.a_2 override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  public x4.a_2 override(int size) {
    // A single size gives a square override: override(64) becomes override(64, 64).
    return (GlideRequestOptions) override(size, size);
  }

  @Override
  public x4.a_2 placeholder(Drawable drawable) {
    return (GlideRequestOptions) super.placeholder(drawable);
  }

  @Override
  public x4.a_2 placeholder(int id) {
    return (GlideRequestOptions) super.placeholder(id);
  }

  @Override
  public x4.a_2 priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public x4.a_2 set(g4.h_2 option, Object value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  public x4.a_2 signature(g4.f signature) {
    return (GlideRequestOptions) super.signature(signature);
  }

  @Override
  public x4.a_2 sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public x4.a_2 skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  public x4.a_2 theme(Resources.Theme theme) {
    return (GlideRequestOptions) super.theme(theme);
  }

  public x4.a_2 timeout(int timeout) {
    // timeout is boxed and stored under n4.b_2.b.
    return (GlideRequestOptions) set(n4.b_2.b, timeout);
  }

  @Override
  public x4.a_2 transform(g4.m_2 transformation) {
    return (GlideRequestOptions) e(transformation, true);
  }

  @Override
  @SafeVarargs
  public final x4.a_2 transform(g4.m_2... transformations) {
    return (GlideRequestOptions) super.transform(transformations);
  }

  @Deprecated
  @SafeVarargs
  public final x4.a_2 transforms(g4.m_2... transformations) {
    // The deprecated form wraps all transformations in one g4.g_2 and sends it to e with true,
    // matching transform(g4.m_2).
    return (GlideRequestOptions) e(new g4.g_2<>(transformations), true);
  }

  public x4.a_2 transform(Class clazz, g4.m_2 transformation) {
    // The Class argument goes to f together with the transformation; optionalTransform below
    // differs only in passing false.
    return (GlideRequestOptions) f(clazz, transformation, true);
  }

  public x4.a_2 optionalTransform(Class clazz, g4.m_2 transformation) {
    return (GlideRequestOptions) f(clazz, transformation, false);
  }

  @Override
  public x4.a_2 useAnimationPool(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @Override
  public x4.a_2 useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }
}
