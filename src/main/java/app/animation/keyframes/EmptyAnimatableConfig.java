/*
 * Groups nine animatable transform properties into a content source: keyframes, position, scale,
 * rotation, opacity, start and end opacity, skew and skew angle. The source itself produces no
 * drawing content.
 */
package app.animation.keyframes;

import android.graphics.PointF;

import app.lottie.AnimationHost;

import drawing.DrawingContent;

import layer.AnimationLayer;

import shape.ContentSource;

public final class EmptyAnimatableConfig implements ContentSource {
  public final KeyframeHolder keyframes;

  public final AnimatableValue<PointF, PointF> position;

  public final ScaleKeyframeAnimatable scale;

  public final FloatKeyframeAnimatable rotation;

  public final IntegerKeyframeList opacity;

  public final FloatKeyframeAnimatable startOpacity;

  public final FloatKeyframeAnimatable endOpacity;

  public final FloatKeyframeAnimatable skew;

  public final FloatKeyframeAnimatable skewAngle;

  /**
   * Every property is null with this constructor, so code reading these fields must check each one
   * before use.
   */
  public EmptyAnimatableConfig() {
    this(null, null, null, null, null, null, null, null, null);
  }

  public EmptyAnimatableConfig(KeyframeHolder keyframes,
      AnimatableValue<PointF, PointF> position,
      ScaleKeyframeAnimatable scale,
      FloatKeyframeAnimatable rotation,
      IntegerKeyframeList opacity,
      FloatKeyframeAnimatable startOpacity,
      FloatKeyframeAnimatable endOpacity,
      FloatKeyframeAnimatable skew,
      FloatKeyframeAnimatable skewAngle) {
    this.keyframes = keyframes;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.opacity = opacity;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
    this.skew = skew;
    this.skewAngle = skewAngle;
  }

	/**
	 * Returns null for any host and layer, so callers turning this source into content must cope
	 * with a null result.
	 */
	@Override
	public final DrawingContent toContent(AnimationHost lottieDrawable, AnimationLayer layer) {
		return null;
	}
}
