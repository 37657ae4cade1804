/*
 * Collects unrelated static helpers on one stateless class. The helpers pick a coroutine channel
 * type from a capacity and overflow policy, and validate Json builder options. Others check index
 * arguments, escape bytes as text, and expand feature sets through their dependencies. One reads a
 * binder from a Bundle on old and new platforms, and two build MEDIA_STATUS style JSON from
 * MediaMetadataCompat. All JSON writes go through putSafely, which logs a failing field instead of
 * throwing, and the three index checks share outOfBoundsMessage for their wording. Instances hold
 * no fields; they serve as shared objects told apart by reference, as a Task continuation that
 * filters bundles, and as a named item with a fixed type and name.
 */
package app.cast5;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

import app.features.DependentFeature;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Strings;

import app.json.JsonArray2;
import json.JsonException;
import app.json.JsonObject2;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.AbstractChannel;
import kotlinx.coroutines.channels.ArrayChannel;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedChannel;
import kotlinx.coroutines.channels.LinkedListChannel;
import kotlinx.coroutines.channels.RendezvousChannel;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonKt;

import app.cast.controls.ByteSequence;
import app.cast.controls.PlayerListener;

import player.config.MediaSource;

import app.player.view.PlayerViewCreator;

import logging.Logger2;


public class MediaHelper implements MediaSource, PlayerViewCreator.NamedItem, PlayerListener, SuccessContinuation {
    /**
     * Cache for Bundle's hidden getIBinder method, filled on the first call to getBinderCompat
     * below API 18 and reused after that. It stays null while the lookup fails, so each later call
     * on such a platform tries the lookup again.
     */
    public static Method getIBinderMethod;
    /**
     * Each array lists attribute resource ids. A value read through one of them is found by its
     * position in the array, so inserting or reordering entries shifts the index of every later
     * entry.
     */
    public static final int[] appBarLayoutAttrs = {android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, de.ixravan.mobile.R.attr.elevation, no.amedia.direktesport.R.attr.expanded, no.amedia.direktesport.R.attr.liftOnScroll, no.amedia.direktesport.R.attr.liftOnScrollTargetViewId, no.amedia.direktesport.R.attr.statusBarForeground};
    public static final int[] appBarLayoutParamsAttrs = {no.amedia.direktesport.R.attr.layout_scrollEffect, no.amedia.direktesport.R.attr.layout_scrollFlags, no.amedia.direktesport.R.attr.layout_scrollInterpolator};
    public static final int[] badgeAttrs = {no.amedia.direktesport.R.attr.backgroundColor, no.amedia.direktesport.R.attr.badgeGravity, no.amedia.direktesport.R.attr.badgeRadius, no.amedia.direktesport.R.attr.badgeTextColor, no.amedia.direktesport.R.attr.badgeWidePadding, no.amedia.direktesport.R.attr.badgeWithTextRadius, no.amedia.direktesport.R.attr.horizontalOffset, no.amedia.direktesport.R.attr.horizontalOffsetWithText, no.amedia.direktesport.R.attr.maxCharacterCount, no.amedia.direktesport.R.attr.number, no.amedia.direktesport.R.attr.verticalOffset, no.amedia.direktesport.R.attr.verticalOffsetWithText};
    public static final int[] circularProgressAttrs = {android.R.attr.indeterminate, no.amedia.direktesport.R.attr.hideAnimationBehavior, no.amedia.direktesport.R.attr.indicatorColor, no.amedia.direktesport.R.attr.minHideDelay, no.amedia.direktesport.R.attr.showAnimationBehavior, no.amedia.direktesport.R.attr.showDelay, no.amedia.direktesport.R.attr.trackColor, no.amedia.direktesport.R.attr.trackCornerRadius, no.amedia.direktesport.R.attr.trackThickness};
    public static final int[] bottomAppBarAttrs = {de.ixravan.mobile.R.attr.backgroundTint, de.ixravan.mobile.R.attr.elevation, no.amedia.direktesport.R.attr.fabAlignmentMode, no.amedia.direktesport.R.attr.fabAlignmentModeEndMargin, no.amedia.direktesport.R.attr.fabAnchorMode, no.amedia.direktesport.R.attr.fabAnimationMode, no.amedia.direktesport.R.attr.fabCradleMargin, no.amedia.direktesport.R.attr.fabCradleRoundedCornerRadius, no.amedia.direktesport.R.attr.fabCradleVerticalOffset, no.amedia.direktesport.R.attr.hideOnScroll, no.amedia.direktesport.R.attr.menuAlignmentMode, no.amedia.direktesport.R.attr.navigationIconTint, no.amedia.direktesport.R.attr.paddingBottomSystemWindowInsets, no.amedia.direktesport.R.attr.paddingLeftSystemWindowInsets, no.amedia.direktesport.R.attr.paddingRightSystemWindowInsets, no.amedia.direktesport.R.attr.removeEmbeddedFabElevation};
    public static final int[] navigationRailAttrs = {android.R.attr.minHeight, no.amedia.direktesport.R.attr.itemHorizontalTranslationEnabled};
    public static final int[] bottomSheetAttrs = {android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, de.ixravan.mobile.R.attr.backgroundTint, no.amedia.direktesport.R.attr.behavior_draggable, no.amedia.direktesport.R.attr.behavior_expandedOffset, no.amedia.direktesport.R.attr.behavior_fitToContents, no.amedia.direktesport.R.attr.behavior_halfExpandedRatio, no.amedia.direktesport.R.attr.behavior_hideable, no.amedia.direktesport.R.attr.behavior_peekHeight, no.amedia.direktesport.R.attr.behavior_saveFlags, no.amedia.direktesport.R.attr.behavior_skipCollapsed, no.amedia.direktesport.R.attr.gestureInsetBottomIgnored, no.amedia.direktesport.R.attr.marginLeftSystemWindowInsets, no.amedia.direktesport.R.attr.marginRightSystemWindowInsets, no.amedia.direktesport.R.attr.marginTopSystemWindowInsets, no.amedia.direktesport.R.attr.paddingBottomSystemWindowInsets, no.amedia.direktesport.R.attr.paddingLeftSystemWindowInsets, no.amedia.direktesport.R.attr.paddingRightSystemWindowInsets, no.amedia.direktesport.R.attr.paddingTopSystemWindowInsets, no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay};
    public static final int[] cardViewAttrs = {android.R.attr.minWidth, android.R.attr.minHeight, no.amedia.direktesport.R.attr.cardBackgroundColor, no.amedia.direktesport.R.attr.cardCornerRadius, no.amedia.direktesport.R.attr.cardElevation, no.amedia.direktesport.R.attr.cardMaxElevation, no.amedia.direktesport.R.attr.cardPreventCornerOverlap, no.amedia.direktesport.R.attr.cardUseCompatPadding, no.amedia.direktesport.R.attr.contentPadding, no.amedia.direktesport.R.attr.contentPaddingBottom, no.amedia.direktesport.R.attr.contentPaddingLeft, no.amedia.direktesport.R.attr.contentPaddingRight, no.amedia.direktesport.R.attr.contentPaddingTop};
    public static final int[] chipAttrs = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, no.amedia.direktesport.R.attr.checkedIcon, no.amedia.direktesport.R.attr.checkedIconEnabled, no.amedia.direktesport.R.attr.checkedIconTint, no.amedia.direktesport.R.attr.checkedIconVisible, no.amedia.direktesport.R.attr.chipBackgroundColor, no.amedia.direktesport.R.attr.chipCornerRadius, no.amedia.direktesport.R.attr.chipEndPadding, no.amedia.direktesport.R.attr.chipIcon, no.amedia.direktesport.R.attr.chipIconEnabled, no.amedia.direktesport.R.attr.chipIconSize, no.amedia.direktesport.R.attr.chipIconTint, no.amedia.direktesport.R.attr.chipIconVisible, no.amedia.direktesport.R.attr.chipMinHeight, no.amedia.direktesport.R.attr.chipMinTouchTargetSize, no.amedia.direktesport.R.attr.chipStartPadding, no.amedia.direktesport.R.attr.chipStrokeColor, no.amedia.direktesport.R.attr.chipStrokeWidth, no.amedia.direktesport.R.attr.chipSurfaceColor, de.ixravan.mobile.R.attr.closeIcon, no.amedia.direktesport.R.attr.closeIconEnabled, no.amedia.direktesport.R.attr.closeIconEndPadding, no.amedia.direktesport.R.attr.closeIconSize, no.amedia.direktesport.R.attr.closeIconStartPadding, no.amedia.direktesport.R.attr.closeIconTint, no.amedia.direktesport.R.attr.closeIconVisible, no.amedia.direktesport.R.attr.ensureMinTouchTargetSize, no.amedia.direktesport.R.attr.hideMotionSpec, no.amedia.direktesport.R.attr.iconEndPadding, no.amedia.direktesport.R.attr.iconStartPadding, no.amedia.direktesport.R.attr.rippleColor, no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay, no.amedia.direktesport.R.attr.showMotionSpec, no.amedia.direktesport.R.attr.textEndPadding, no.amedia.direktesport.R.attr.textStartPadding};
    public static final int[] chipGroupAttrs = {no.amedia.direktesport.R.attr.checkedChip, no.amedia.direktesport.R.attr.chipSpacing, no.amedia.direktesport.R.attr.chipSpacingHorizontal, no.amedia.direktesport.R.attr.chipSpacingVertical, no.amedia.direktesport.R.attr.selectionRequired, no.amedia.direktesport.R.attr.singleLine, no.amedia.direktesport.R.attr.singleSelection};
    public static final int[] circularIndicatorAttrs = {no.amedia.direktesport.R.attr.indicatorDirectionCircular, no.amedia.direktesport.R.attr.indicatorInset, no.amedia.direktesport.R.attr.indicatorSize};
    public static final int[] clockFaceAttrs = {no.amedia.direktesport.R.attr.clockFaceBackgroundColor, no.amedia.direktesport.R.attr.clockNumberTextColor};
    public static final int[] clockHandAttrs = {no.amedia.direktesport.R.attr.clockHandColor, no.amedia.direktesport.R.attr.materialCircleRadius, no.amedia.direktesport.R.attr.selectorSize};
    public static final int[] collapsingToolbarAttrs = {no.amedia.direktesport.R.attr.collapsedTitleGravity, no.amedia.direktesport.R.attr.collapsedTitleTextAppearance, no.amedia.direktesport.R.attr.collapsedTitleTextColor, no.amedia.direktesport.R.attr.contentScrim, no.amedia.direktesport.R.attr.expandedTitleGravity, no.amedia.direktesport.R.attr.expandedTitleMargin, no.amedia.direktesport.R.attr.expandedTitleMarginBottom, no.amedia.direktesport.R.attr.expandedTitleMarginEnd, no.amedia.direktesport.R.attr.expandedTitleMarginStart, no.amedia.direktesport.R.attr.expandedTitleMarginTop, no.amedia.direktesport.R.attr.expandedTitleTextAppearance, no.amedia.direktesport.R.attr.expandedTitleTextColor, no.amedia.direktesport.R.attr.extraMultilineHeightEnabled, no.amedia.direktesport.R.attr.forceApplySystemWindowInsetTop, no.amedia.direktesport.R.attr.maxLines, no.amedia.direktesport.R.attr.scrimAnimationDuration, no.amedia.direktesport.R.attr.scrimVisibleHeightTrigger, no.amedia.direktesport.R.attr.statusBarScrim, de.ixravan.mobile.R.attr.title, no.amedia.direktesport.R.attr.titleCollapseMode, no.amedia.direktesport.R.attr.titleEnabled, no.amedia.direktesport.R.attr.titlePositionInterpolator, no.amedia.direktesport.R.attr.titleTextEllipsize, no.amedia.direktesport.R.attr.toolbarId};
    public static final int[] collapsingLayoutParamsAttrs = {no.amedia.direktesport.R.attr.layout_collapseMode, no.amedia.direktesport.R.attr.layout_collapseParallaxMultiplier};
    public static final int[] extendedFabAttrs = {no.amedia.direktesport.R.attr.collapsedSize, de.ixravan.mobile.R.attr.elevation, no.amedia.direktesport.R.attr.extendMotionSpec, no.amedia.direktesport.R.attr.hideMotionSpec, no.amedia.direktesport.R.attr.showMotionSpec, no.amedia.direktesport.R.attr.shrinkMotionSpec};
    public static final int[] fabBehaviorAttrs = {no.amedia.direktesport.R.attr.behavior_autoHide, no.amedia.direktesport.R.attr.behavior_autoShrink};
    public static final int[] floatingActionButtonAttrs = {android.R.attr.enabled, de.ixravan.mobile.R.attr.backgroundTint, de.ixravan.mobile.R.attr.backgroundTintMode, no.amedia.direktesport.R.attr.borderWidth, de.ixravan.mobile.R.attr.elevation, no.amedia.direktesport.R.attr.ensureMinTouchTargetSize, no.amedia.direktesport.R.attr.fabCustomSize, no.amedia.direktesport.R.attr.fabSize, no.amedia.direktesport.R.attr.hideMotionSpec, no.amedia.direktesport.R.attr.hoveredFocusedTranslationZ, no.amedia.direktesport.R.attr.maxImageSize, no.amedia.direktesport.R.attr.pressedTranslationZ, no.amedia.direktesport.R.attr.rippleColor, no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay, no.amedia.direktesport.R.attr.showMotionSpec, no.amedia.direktesport.R.attr.useCompatPadding};
    public static final int[] hideBehaviorAttrs = {no.amedia.direktesport.R.attr.behavior_autoHide};
    public static final int[] flowLayoutAttrs = {no.amedia.direktesport.R.attr.itemSpacing, no.amedia.direktesport.R.attr.lineSpacing};
    public static final int[] frameLayoutAttrs = {android.R.attr.foreground, android.R.attr.foregroundGravity, no.amedia.direktesport.R.attr.foregroundInsidePadding};
    public static final int[] insetsLayoutAttrs = {no.amedia.direktesport.R.attr.marginLeftSystemWindowInsets, no.amedia.direktesport.R.attr.marginRightSystemWindowInsets, no.amedia.direktesport.R.attr.marginTopSystemWindowInsets, no.amedia.direktesport.R.attr.paddingBottomSystemWindowInsets, no.amedia.direktesport.R.attr.paddingLeftSystemWindowInsets, no.amedia.direktesport.R.attr.paddingRightSystemWindowInsets, no.amedia.direktesport.R.attr.paddingTopSystemWindowInsets};
    public static final int[] linearProgressAttrs = {no.amedia.direktesport.R.attr.indeterminateAnimationType, no.amedia.direktesport.R.attr.indicatorDirectionLinear};
    public static final int[] autoCompleteAttrs = {android.R.attr.inputType, android.R.attr.popupElevation, no.amedia.direktesport.R.attr.simpleItemLayout, no.amedia.direktesport.R.attr.simpleItemSelectedColor, no.amedia.direktesport.R.attr.simpleItemSelectedRippleColor, no.amedia.direktesport.R.attr.simpleItems};
    public static final int[] materialButtonAttrs = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, de.ixravan.mobile.R.attr.backgroundTint, de.ixravan.mobile.R.attr.backgroundTintMode, no.amedia.direktesport.R.attr.cornerRadius, de.ixravan.mobile.R.attr.elevation, de.ixravan.mobile.R.attr.icon, no.amedia.direktesport.R.attr.iconGravity, no.amedia.direktesport.R.attr.iconPadding, no.amedia.direktesport.R.attr.iconSize, de.ixravan.mobile.R.attr.iconTint, de.ixravan.mobile.R.attr.iconTintMode, no.amedia.direktesport.R.attr.rippleColor, no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay, no.amedia.direktesport.R.attr.strokeColor, no.amedia.direktesport.R.attr.strokeWidth, no.amedia.direktesport.R.attr.toggleCheckedStateOnClick};
    public static final int[] toggleGroupAttrs = {no.amedia.direktesport.R.attr.checkedButton, no.amedia.direktesport.R.attr.selectionRequired, no.amedia.direktesport.R.attr.singleSelection};
    public static final int[] calendarAttrs = {android.R.attr.windowFullscreen, no.amedia.direktesport.R.attr.dayInvalidStyle, no.amedia.direktesport.R.attr.daySelectedStyle, no.amedia.direktesport.R.attr.dayStyle, no.amedia.direktesport.R.attr.dayTodayStyle, no.amedia.direktesport.R.attr.nestedScrollable, no.amedia.direktesport.R.attr.rangeFillColor, no.amedia.direktesport.R.attr.yearSelectedStyle, no.amedia.direktesport.R.attr.yearStyle, no.amedia.direktesport.R.attr.yearTodayStyle};
    public static final int[] chipDrawableAttrs = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, no.amedia.direktesport.R.attr.itemFillColor, no.amedia.direktesport.R.attr.itemShapeAppearance, no.amedia.direktesport.R.attr.itemShapeAppearanceOverlay, no.amedia.direktesport.R.attr.itemStrokeColor, no.amedia.direktesport.R.attr.itemStrokeWidth, no.amedia.direktesport.R.attr.itemTextColor};
    public static final int[] materialCardAttrs = {android.R.attr.checkable, no.amedia.direktesport.R.attr.cardForegroundColor, no.amedia.direktesport.R.attr.checkedIcon, no.amedia.direktesport.R.attr.checkedIconGravity, no.amedia.direktesport.R.attr.checkedIconMargin, no.amedia.direktesport.R.attr.checkedIconSize, no.amedia.direktesport.R.attr.checkedIconTint, no.amedia.direktesport.R.attr.rippleColor, no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay, no.amedia.direktesport.R.attr.state_dragged, no.amedia.direktesport.R.attr.strokeColor, no.amedia.direktesport.R.attr.strokeWidth};
    public static final int[] checkboxAttrs = {android.R.attr.button, de.ixravan.mobile.R.attr.buttonCompat, no.amedia.direktesport.R.attr.buttonIcon, no.amedia.direktesport.R.attr.buttonIconTint, no.amedia.direktesport.R.attr.buttonIconTintMode, de.ixravan.mobile.R.attr.buttonTint, no.amedia.direktesport.R.attr.centerIfNoTextEnabled, no.amedia.direktesport.R.attr.checkedState, no.amedia.direktesport.R.attr.errorAccessibilityLabel, no.amedia.direktesport.R.attr.errorShown, no.amedia.direktesport.R.attr.useMaterialThemeColors};
    public static final int[] dividerAttrs = {no.amedia.direktesport.R.attr.dividerColor, no.amedia.direktesport.R.attr.dividerInsetEnd, no.amedia.direktesport.R.attr.dividerInsetStart, no.amedia.direktesport.R.attr.dividerThickness, no.amedia.direktesport.R.attr.lastItemDecorated};
    public static final int[] materialSwitchAttrs = {de.ixravan.mobile.R.attr.buttonTint, no.amedia.direktesport.R.attr.useMaterialThemeColors};
    public static final int[] shapeAttrs = {no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay};
    public static final int[] switchAttrs = {no.amedia.direktesport.R.attr.thumbIcon, no.amedia.direktesport.R.attr.thumbIconTint, no.amedia.direktesport.R.attr.thumbIconTintMode, no.amedia.direktesport.R.attr.trackDecoration, no.amedia.direktesport.R.attr.trackDecorationTint, no.amedia.direktesport.R.attr.trackDecorationTintMode};
    public static final int[] lineHeightAttrs = {android.R.attr.letterSpacing, android.R.attr.lineHeight, de.ixravan.mobile.R.attr.lineHeight};
    public static final int[] textAppearanceLineHeightAttrs = {android.R.attr.textAppearance, android.R.attr.lineHeight, de.ixravan.mobile.R.attr.lineHeight};
    public static final int[] toolbarAttrs = {no.amedia.direktesport.R.attr.logoAdjustViewBounds, no.amedia.direktesport.R.attr.logoScaleType, no.amedia.direktesport.R.attr.navigationIconTint, no.amedia.direktesport.R.attr.subtitleCentered, no.amedia.direktesport.R.attr.titleCentered};
    public static final int[] viewAttrs = {android.R.attr.height, android.R.attr.width, android.R.attr.color, no.amedia.direktesport.R.attr.marginHorizontal, no.amedia.direktesport.R.attr.shapeAppearance};
    public static final int[] bottomNavigationAttrs = {de.ixravan.mobile.R.attr.backgroundTint, de.ixravan.mobile.R.attr.elevation, no.amedia.direktesport.R.attr.itemActiveIndicatorStyle, no.amedia.direktesport.R.attr.itemBackground, no.amedia.direktesport.R.attr.itemIconSize, no.amedia.direktesport.R.attr.itemIconTint, no.amedia.direktesport.R.attr.itemPaddingBottom, no.amedia.direktesport.R.attr.itemPaddingTop, no.amedia.direktesport.R.attr.itemRippleColor, no.amedia.direktesport.R.attr.itemTextAppearanceActive, no.amedia.direktesport.R.attr.itemTextAppearanceInactive, no.amedia.direktesport.R.attr.itemTextColor, no.amedia.direktesport.R.attr.labelVisibilityMode, de.ixravan.mobile.R.attr.menu};
    public static final int[] navigationHeaderAttrs = {no.amedia.direktesport.R.attr.headerLayout, no.amedia.direktesport.R.attr.itemMinHeight, no.amedia.direktesport.R.attr.menuGravity, no.amedia.direktesport.R.attr.paddingBottomSystemWindowInsets, no.amedia.direktesport.R.attr.paddingTopSystemWindowInsets};
    public static final int[] navigationViewAttrs = {android.R.attr.layout_gravity, android.R.attr.background, android.R.attr.fitsSystemWindows, android.R.attr.maxWidth, no.amedia.direktesport.R.attr.bottomInsetScrimEnabled, no.amedia.direktesport.R.attr.dividerInsetEnd, no.amedia.direktesport.R.attr.dividerInsetStart, no.amedia.direktesport.R.attr.drawerLayoutCornerSize, de.ixravan.mobile.R.attr.elevation, no.amedia.direktesport.R.attr.headerLayout, no.amedia.direktesport.R.attr.itemBackground, no.amedia.direktesport.R.attr.itemHorizontalPadding, no.amedia.direktesport.R.attr.itemIconPadding, no.amedia.direktesport.R.attr.itemIconSize, no.amedia.direktesport.R.attr.itemIconTint, no.amedia.direktesport.R.attr.itemMaxLines, no.amedia.direktesport.R.attr.itemRippleColor, no.amedia.direktesport.R.attr.itemShapeAppearance, no.amedia.direktesport.R.attr.itemShapeAppearanceOverlay, no.amedia.direktesport.R.attr.itemShapeFillColor, no.amedia.direktesport.R.attr.itemShapeInsetBottom, no.amedia.direktesport.R.attr.itemShapeInsetEnd, no.amedia.direktesport.R.attr.itemShapeInsetStart, no.amedia.direktesport.R.attr.itemShapeInsetTop, no.amedia.direktesport.R.attr.itemTextAppearance, no.amedia.direktesport.R.attr.itemTextColor, no.amedia.direktesport.R.attr.itemVerticalPadding, de.ixravan.mobile.R.attr.menu, no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay, no.amedia.direktesport.R.attr.subheaderColor, no.amedia.direktesport.R.attr.subheaderInsetEnd, no.amedia.direktesport.R.attr.subheaderInsetStart, no.amedia.direktesport.R.attr.subheaderTextAppearance, no.amedia.direktesport.R.attr.topInsetScrimEnabled};
    public static final int[] circleRadiusAttrs = {no.amedia.direktesport.R.attr.materialCircleRadius};
    public static final int[] rangeSliderAttrs = {no.amedia.direktesport.R.attr.minSeparation, no.amedia.direktesport.R.attr.values};
    public static final int[] scrimAttrs = {no.amedia.direktesport.R.attr.insetForeground};
    public static final int[] overlapAttrs = {no.amedia.direktesport.R.attr.behavior_overlapTop};
    public static final int[] shapeCornerAttrs = {no.amedia.direktesport.R.attr.cornerFamily, no.amedia.direktesport.R.attr.cornerFamilyBottomLeft, no.amedia.direktesport.R.attr.cornerFamilyBottomRight, no.amedia.direktesport.R.attr.cornerFamilyTopLeft, no.amedia.direktesport.R.attr.cornerFamilyTopRight, no.amedia.direktesport.R.attr.cornerSize, no.amedia.direktesport.R.attr.cornerSizeBottomLeft, no.amedia.direktesport.R.attr.cornerSizeBottomRight, no.amedia.direktesport.R.attr.cornerSizeTopLeft, no.amedia.direktesport.R.attr.cornerSizeTopRight};
    public static final int[] materialShapeAttrs = {no.amedia.direktesport.R.attr.contentPadding, no.amedia.direktesport.R.attr.contentPaddingBottom, no.amedia.direktesport.R.attr.contentPaddingEnd, no.amedia.direktesport.R.attr.contentPaddingLeft, no.amedia.direktesport.R.attr.contentPaddingRight, no.amedia.direktesport.R.attr.contentPaddingStart, no.amedia.direktesport.R.attr.contentPaddingTop, no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay, no.amedia.direktesport.R.attr.strokeColor, no.amedia.direktesport.R.attr.strokeWidth};
    public static final int[] sliderAttrs = {android.R.attr.enabled, android.R.attr.value, android.R.attr.stepSize, android.R.attr.valueFrom, android.R.attr.valueTo, no.amedia.direktesport.R.attr.haloColor, no.amedia.direktesport.R.attr.haloRadius, no.amedia.direktesport.R.attr.labelBehavior, no.amedia.direktesport.R.attr.labelStyle, no.amedia.direktesport.R.attr.thumbColor, no.amedia.direktesport.R.attr.thumbElevation, no.amedia.direktesport.R.attr.thumbRadius, no.amedia.direktesport.R.attr.thumbStrokeColor, no.amedia.direktesport.R.attr.thumbStrokeWidth, no.amedia.direktesport.R.attr.tickColor, no.amedia.direktesport.R.attr.tickColorActive, no.amedia.direktesport.R.attr.tickColorInactive, no.amedia.direktesport.R.attr.tickVisible, no.amedia.direktesport.R.attr.trackColor, no.amedia.direktesport.R.attr.trackColorActive, no.amedia.direktesport.R.attr.trackColorInactive, no.amedia.direktesport.R.attr.trackHeight};
    public static final int[] snackbarAttrs = {android.R.attr.maxWidth, no.amedia.direktesport.R.attr.actionTextColorAlpha, no.amedia.direktesport.R.attr.animationMode, no.amedia.direktesport.R.attr.backgroundOverlayColorAlpha, de.ixravan.mobile.R.attr.backgroundTint, de.ixravan.mobile.R.attr.backgroundTintMode, de.ixravan.mobile.R.attr.elevation, no.amedia.direktesport.R.attr.maxActionInlineWidth, no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay};
    public static final int[] themeOverlayAttrs = {no.amedia.direktesport.R.attr.useMaterialThemeColors};
    public static final int[] tabItemAttrs = {android.R.attr.icon, android.R.attr.layout, android.R.attr.text};
    public static final int[] tabLayoutAttrs = {no.amedia.direktesport.R.attr.tabBackground, no.amedia.direktesport.R.attr.tabContentStart, no.amedia.direktesport.R.attr.tabGravity, no.amedia.direktesport.R.attr.tabIconTint, no.amedia.direktesport.R.attr.tabIconTintMode, no.amedia.direktesport.R.attr.tabIndicator, no.amedia.direktesport.R.attr.tabIndicatorAnimationDuration, no.amedia.direktesport.R.attr.tabIndicatorAnimationMode, no.amedia.direktesport.R.attr.tabIndicatorColor, no.amedia.direktesport.R.attr.tabIndicatorFullWidth, no.amedia.direktesport.R.attr.tabIndicatorGravity, no.amedia.direktesport.R.attr.tabIndicatorHeight, no.amedia.direktesport.R.attr.tabInlineLabel, no.amedia.direktesport.R.attr.tabMaxWidth, no.amedia.direktesport.R.attr.tabMinWidth, no.amedia.direktesport.R.attr.tabMode, no.amedia.direktesport.R.attr.tabPadding, no.amedia.direktesport.R.attr.tabPaddingBottom, no.amedia.direktesport.R.attr.tabPaddingEnd, no.amedia.direktesport.R.attr.tabPaddingStart, no.amedia.direktesport.R.attr.tabPaddingTop, no.amedia.direktesport.R.attr.tabRippleColor, no.amedia.direktesport.R.attr.tabSelectedTextColor, no.amedia.direktesport.R.attr.tabTextAppearance, no.amedia.direktesport.R.attr.tabTextColor, no.amedia.direktesport.R.attr.tabUnboundedRipple};
    public static final int[] textAppearanceAttrs = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, de.ixravan.mobile.R.attr.fontFamily, de.ixravan.mobile.R.attr.fontVariationSettings, de.ixravan.mobile.R.attr.textAllCaps, de.ixravan.mobile.R.attr.textLocale};
    public static final int[] textInputLayoutAttrs = {no.amedia.direktesport.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] textInputAttrs = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, no.amedia.direktesport.R.attr.boxBackgroundColor, no.amedia.direktesport.R.attr.boxBackgroundMode, no.amedia.direktesport.R.attr.boxCollapsedPaddingTop, no.amedia.direktesport.R.attr.boxCornerRadiusBottomEnd, no.amedia.direktesport.R.attr.boxCornerRadiusBottomStart, no.amedia.direktesport.R.attr.boxCornerRadiusTopEnd, no.amedia.direktesport.R.attr.boxCornerRadiusTopStart, no.amedia.direktesport.R.attr.boxStrokeColor, no.amedia.direktesport.R.attr.boxStrokeErrorColor, no.amedia.direktesport.R.attr.boxStrokeWidth, no.amedia.direktesport.R.attr.boxStrokeWidthFocused, no.amedia.direktesport.R.attr.counterEnabled, no.amedia.direktesport.R.attr.counterMaxLength, no.amedia.direktesport.R.attr.counterOverflowTextAppearance, no.amedia.direktesport.R.attr.counterOverflowTextColor, no.amedia.direktesport.R.attr.counterTextAppearance, no.amedia.direktesport.R.attr.counterTextColor, no.amedia.direktesport.R.attr.endIconCheckable, no.amedia.direktesport.R.attr.endIconContentDescription, no.amedia.direktesport.R.attr.endIconDrawable, no.amedia.direktesport.R.attr.endIconMode, no.amedia.direktesport.R.attr.endIconTint, no.amedia.direktesport.R.attr.endIconTintMode, no.amedia.direktesport.R.attr.errorContentDescription, no.amedia.direktesport.R.attr.errorEnabled, no.amedia.direktesport.R.attr.errorIconDrawable, no.amedia.direktesport.R.attr.errorIconTint, no.amedia.direktesport.R.attr.errorIconTintMode, no.amedia.direktesport.R.attr.errorTextAppearance, no.amedia.direktesport.R.attr.errorTextColor, no.amedia.direktesport.R.attr.expandedHintEnabled, no.amedia.direktesport.R.attr.helperText, no.amedia.direktesport.R.attr.helperTextEnabled, no.amedia.direktesport.R.attr.helperTextTextAppearance, no.amedia.direktesport.R.attr.helperTextTextColor, no.amedia.direktesport.R.attr.hintAnimationEnabled, no.amedia.direktesport.R.attr.hintEnabled, no.amedia.direktesport.R.attr.hintTextAppearance, no.amedia.direktesport.R.attr.hintTextColor, no.amedia.direktesport.R.attr.passwordToggleContentDescription, no.amedia.direktesport.R.attr.passwordToggleDrawable, no.amedia.direktesport.R.attr.passwordToggleEnabled, no.amedia.direktesport.R.attr.passwordToggleTint, no.amedia.direktesport.R.attr.passwordToggleTintMode, no.amedia.direktesport.R.attr.placeholderText, no.amedia.direktesport.R.attr.placeholderTextAppearance, no.amedia.direktesport.R.attr.placeholderTextColor, no.amedia.direktesport.R.attr.prefixText, no.amedia.direktesport.R.attr.prefixTextAppearance, no.amedia.direktesport.R.attr.prefixTextColor, no.amedia.direktesport.R.attr.shapeAppearance, no.amedia.direktesport.R.attr.shapeAppearanceOverlay, no.amedia.direktesport.R.attr.startIconCheckable, no.amedia.direktesport.R.attr.startIconContentDescription, no.amedia.direktesport.R.attr.startIconDrawable, no.amedia.direktesport.R.attr.startIconTint, no.amedia.direktesport.R.attr.startIconTintMode, no.amedia.direktesport.R.attr.suffixText, no.amedia.direktesport.R.attr.suffixTextAppearance, no.amedia.direktesport.R.attr.suffixTextColor};
    public static final int[] textViewAttrs = {android.R.attr.textAppearance, no.amedia.direktesport.R.attr.enforceMaterialTheme, no.amedia.direktesport.R.attr.enforceTextAppearance};
    public static final int[] materialTextAttrs = {android.R.attr.textAppearance, android.R.attr.textColor, android.R.attr.padding, android.R.attr.layout_margin, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.text, de.ixravan.mobile.R.attr.backgroundTint};
    /**
     * The class has no instance fields, so these shared instances differ only by identity and can
     * be told apart only by reference comparison.
     */
    public static final MediaHelper sharedInstanceA = new MediaHelper();
    public static final MediaHelper sharedInstanceB = new MediaHelper();
    public static final MediaHelper sharedInstanceC = new MediaHelper();
    public static final MediaHelper sharedInstanceD = new MediaHelper();
    /**
     * Holds the same ids in the same order as cardViewAttrs, but it is a separate array, so
     * editing one leaves the other unchanged.
     */
    public static final int[] cardAttrs = {android.R.attr.minWidth, android.R.attr.minHeight, no.amedia.direktesport.R.attr.cardBackgroundColor, no.amedia.direktesport.R.attr.cardCornerRadius, no.amedia.direktesport.R.attr.cardElevation, no.amedia.direktesport.R.attr.cardMaxElevation, no.amedia.direktesport.R.attr.cardPreventCornerOverlap, no.amedia.direktesport.R.attr.cardUseCompatPadding, no.amedia.direktesport.R.attr.contentPadding, no.amedia.direktesport.R.attr.contentPaddingBottom, no.amedia.direktesport.R.attr.contentPaddingLeft, no.amedia.direktesport.R.attr.contentPaddingRight, no.amedia.direktesport.R.attr.contentPaddingTop};
    public static final MediaHelper sharedInstanceE = new MediaHelper();
    public static final MediaHelper sharedInstanceF = new MediaHelper();
    /**
     * The opt-out marker of the Mux tracking: a player whose configuration lists it is not tracked
     * (PlayerEventsCoordinator checks it when a player is added).
     */
    public static final MediaHelper playerEvents = new MediaHelper();
    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, de.ixravan.mobile.R.attr.fastScrollEnabled, de.ixravan.mobile.R.attr.fastScrollHorizontalThumbDrawable, de.ixravan.mobile.R.attr.fastScrollHorizontalTrackDrawable, de.ixravan.mobile.R.attr.fastScrollVerticalThumbDrawable, de.ixravan.mobile.R.attr.fastScrollVerticalTrackDrawable, de.ixravan.mobile.R.attr.layoutManager, de.ixravan.mobile.R.attr.reverseLayout, de.ixravan.mobile.R.attr.spanCount, de.ixravan.mobile.R.attr.stackFromEnd};

    public MediaHelper() {
    }

    public MediaHelper(int variant) {
        this();
    }

    // Capacity -2 is buffered, -1 conflated, 0 rendezvous and Integer.MAX_VALUE unlimited.
    public static AbstractChannel createChannel(int capacity, BufferOverflow onBufferOverflow, int defaultsMask) {
        // Bit 1 of defaultsMask replaces the passed capacity with 0, and bit 2 replaces the passed
        // policy with SUSPEND. A caller can therefore ask for either default while still filling
        // both parameters; with mask 3 the result is always a RendezvousChannel.
        if ((defaultsMask & 1) != 0) {
            capacity = 0;
        }
        if ((defaultsMask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        // suspend starts true and is cleared by any branch that sees a policy other than SUSPEND;
        // only the -2, -1 and 0 branches read it.
        boolean suspend = true;
        // Buffered case: with SUSPEND the library's default buffer size is used, otherwise a
        // one-slot array. For example, capacity -2 with DROP_OLDEST yields ArrayChannel(1,
        // DROP_OLDEST).
        if (capacity == -2) {
            if (!(onBufferOverflow == BufferOverflow.SUSPEND)) {
                suspend = false;
            }
            if (suspend) {
                capacity = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();
            } else {
                capacity = 1;
            }
            return new ArrayChannel(capacity, onBufferOverflow, null);
        } else if (capacity == -1) {
            if (!(onBufferOverflow == BufferOverflow.SUSPEND)) {
                suspend = false;
            }
            if (suspend) {
                return new ConflatedChannel(null);
            }
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
        } else if (capacity == 0) {
            if (onBufferOverflow != BufferOverflow.SUSPEND) {
                suspend = false;
            }
            return suspend ? new RendezvousChannel(null) : new ArrayChannel(1, onBufferOverflow, null);
        } else if (capacity == Integer.MAX_VALUE) {
            return new LinkedListChannel(null);
        } else {
            return (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) ? new ConflatedChannel(null) : new ArrayChannel(capacity, onBufferOverflow, null);
        }
    }

    /**
     * Runs builderAction on a builder seeded from Json.Default, then checks the chosen options
     * before building. Array polymorphism may only keep the default class discriminator. A custom
     * indent is accepted only with pretty printing, and only if it is made of space, tab, carriage
     * return and line feed. A bad combination throws IllegalArgumentException and nothing is
     * built.
     */
    public static Json buildJsonConfig(Function1 builderAction) {
        Json.Default settings = Json.Default;
        JsonBuilder jsonBuilder = new JsonBuilder(settings);
        builderAction.invoke(jsonBuilder);
        // The comparison is against the builder's default discriminator; any other value together
        // with useArrayPolymorphism is rejected.
        if (jsonBuilder.getUseArrayPolymorphism()) {
            if (!Intrinsics.areEqual(jsonBuilder.getClassDiscriminator(), "type")) {
                throw new IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified".toString());
            }
        }
        // The default indent is four spaces. Without pretty printing any other indent is rejected,
        // even tabs: prettyPrint false with indent "\t" throws.
        if (!jsonBuilder.getPrettyPrint()) {
            if (!Intrinsics.areEqual(jsonBuilder.getPrettyPrintIndent(), "    ")) {
                throw new IllegalArgumentException("Indent should not be specified when default printing mode is used".toString());
            }
        } else if (!Intrinsics.areEqual(jsonBuilder.getPrettyPrintIndent(), "    ")) {
            // Scans for the first character outside space, tab, CR and LF. For "\t\t" the loop
            // runs past the end and sets index to -1, which passes. For " x" it stops at index 1,
            // which throws. An empty indent also ends at -1 and is accepted.
            String prettyPrintIndent = jsonBuilder.getPrettyPrintIndent();
            // Index of the first character that is not whitespace, or -1 if there is none.
            int index = 0;
            while (true) {
                if (index >= prettyPrintIndent.length()) {
                    index = -1;
                    break;
                }
                char charAt = prettyPrintIndent.charAt(index);
                if (!(charAt == ' ' || charAt == '\t' || charAt == '\r' || charAt == '\n')) {
                    break;
                }
                index++;
            }
            // A non-negative index means a disallowed character was found; the whole indent, not
            // only that character, goes into the message.
            if (index != -1) {
                StringBuilder message = new StringBuilder("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ");
                message.append(jsonBuilder.getPrettyPrintIndent());
                throw new IllegalArgumentException(message.toString().toString());
            }
        }
        // The library builds the instance from the same settings; its constructor is not public.
        return JsonKt.Json(settings, builderAction);
    }

    /**
     * Writes obj to appendable, and transform wins whenever it is given; its result is cast, so a
     * non-CharSequence result throws ClassCastException. Without transform, text and null go in as
     * a CharSequence, and Appendable writes null as the four characters null. A Character is
     * written as one char, and anything else goes through String.valueOf. IOException from the
     * appendable propagates.
     */
    public static final void appendValue(Appendable appendable, Object obj, Function1 transform) throws IOException {
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(obj));
        } else if (obj == null ? true : obj instanceof CharSequence) {
            appendable.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            appendable.append(((Character) obj).charValue());
        } else {
            appendable.append(String.valueOf(obj));
        }
    }

    /**
     * Returns set plus every feature reachable through getDependencies of DependentFeature
     * entries, at any depth, with duplicates merged. Take {A, C}, where A depends on {B} and B
     * depends on {D}: the recursion gives {B, D} for A, and the result contains A, C, B and D.
     * Entries that are not DependentFeature are kept but not expanded, and an empty set yields an
     * empty set.
     */
    public static final Set flattenItems(Set set) {
        ArrayList dependentFeatures = new ArrayList();
        // Only direct entries are tested here; deeper levels are reached through the recursive
        // call below.
        for (Object next : set) {
            if (next instanceof DependentFeature) {
                dependentFeatures.add(next);
            }
        }
        // Each entry of nestedSets is the already flattened dependency set of one
        // DependentFeature, so a single flatten below merges all levels.
        ArrayList nestedSets = new ArrayList(CollectionsKt.collectionSizeOrDefault(dependentFeatures, 10));
        for (DependentFeature dependencies : (ArrayList<DependentFeature>) dependentFeatures) {
            nestedSets.add(flattenItems(dependencies.getDependencies()));
        }
        // plus merges the original entries with all nested ones into a new set, so the caller's
        // set is not modified.
        return CollectionsKt.toSet(SetsKt.plus(set, CollectionsKt.flatten(nestedSets)));
    }

    /**
     * Reads an IBinder stored in bundle under key. Any failure on the reflective path is logged
     * and returns null, so callers get null both for an absent key and for a failed lookup.
     */
    public static IBinder getBinderCompat(Bundle bundle, String key) {
        // From API 18 Bundle exposes the public getBinder; older platforms only have the hidden
        // getIBinder, reached by reflection below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return bundle.getBinder(key);
        }
        Method method = getIBinderMethod;
        if (method == null) {
            try {
                // The Method is cached before setAccessible is called, and later calls reuse it
                // without another lookup.
                Method getter = Bundle.class.getMethod("getIBinder", new Class[]{String.class});
                getIBinderMethod = getter;
                getter.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Logger2.logError("Failed to retrieve getIBinder method", e);
                Logger2.log();
                return null;
            }
            method = getIBinderMethod;
        }
        try {
            return (IBinder) method.invoke(bundle, new Object[]{key});
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            Logger2.logError("Failed to invoke getIBinder via reflection", e);
            Logger2.log();
            return null;
        }
    }

    /**
     * Wraps one status in a message with requestId, type MEDIA_STATUS and a status array. The
     * array holds the given status, or nothing when mediaStatus is null: requestId 7 with no
     * status gives requestId 7, type MEDIA_STATUS and an empty status array. putSafely swallows
     * field failures, so a field may be missing but JsonException never reaches the caller.
     */
    public static final JsonObject2 createMediaStatus(long requestId, JsonObject2 mediaStatus) {
        JsonObject2 message = new JsonObject2();
        putSafely(message, "requestId", Long.valueOf(requestId));
        putSafely(message, "type", "MEDIA_STATUS");
        JsonArray2 statuses = new JsonArray2();
        if (mediaStatus != null) {
            statuses.put(mediaStatus);
        }
        putSafely(message, "status", statuses);
        return message;
    }

    // Quotes, backslashes and control characters are escaped; other non-printable bytes become octal escapes.
    public static String escapeBytes(ByteSequence byteSequence) {
        // The builder is sized to the input length, which is the exact output size when no byte
        // needs escaping; escapes only make the output longer.
        StringBuilder builder = new StringBuilder(byteSequence.size());
        for (int i = 0; i < byteSequence.size(); i++) {
            byte byteAt = byteSequence.byteAt(i);
            // Java bytes are signed, so every byte above 127 arrives negative and ends in the
            // octal branch through the byteAt < 32 test.
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt == 92) {
                        builder.append("\\\\");
                    } else if (byteAt == 7) {
                        builder.append("\\a");
                    } else if (byteAt == 8) {
                        builder.append("\\b");
                    } else if (byteAt == 12) {
                        builder.append("\\f");
                    } else if (byteAt == 13) {
                        builder.append("\\r");
                    } else if (byteAt == 9) {
                        builder.append("\\t");
                    } else if (byteAt == 10) {
                        builder.append("\\n");
                    } else if (byteAt != 11) {
                        // Octal escapes take three digits from the top two bits, the middle three
                        // and the low three. Because >>> shifts the sign-extended int, the masks
                        // with 3 and 7 keep each digit in range. Byte -1 gives 3, 7, 7, written as
                        // \377; byte 127, above 126, gives \177; byte 0 gives \000.
                        if (byteAt < 32 || byteAt > 126) {
                            builder.append('\\');
                            builder.append((char) (((byteAt >>> 6) & 3) + 48));
                            builder.append((char) (((byteAt >>> 3) & 7) + 48));
                            builder.append((char) ((byteAt & 7) + 48));
                        } else {
                            // Printable ASCII from 32 to 126 is copied as one char.
                            builder.append((char) byteAt);
                        }
                    } else {
                        builder.append("\\v");
                    }
                } else {
                    builder.append("\\'");
                }
            } else {
                builder.append("\\\"");
            }
        }
        return builder.toString();
    }

    /**
     * Checks an element index, valid from 0 to size - 1: index 5 with size 5 fails with "index (5)
     * must be less than size (5)". A negative index is reported as such even when size is negative
     * too. Only a non-negative index with a negative size raises IllegalArgumentException instead
     * of IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index < 0) {
                message = Strings.lenientFormat("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            } else {
                message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * True only on the thread whose Looper is the main one; a thread without a Looper gets null
     * from myLooper and so returns false.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Checks a position index, which unlike checkElementIndex may equal size, as when inserting at
     * the end. Index 5 with size 5 passes; index 6 fails with "index (6) must not be greater than
     * size (5)".
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index, size, "index"));
        }
    }

    /**
     * Accepts a range with 0 <= start <= end <= size, so an empty range such as start 5, end 5,
     * size 5 passes.
     */
    public static void checkFromToIndex(int start, int end, int size) {
        String message;
        boolean valid = false;
        if (start >= 0 && end >= start && end <= size) {
            valid = true;
        }
        if (!valid) {
            // The message names the first broken bound: start is checked first, then end. Only
            // when both lie within 0..size is their order reported; start 3, end 2, size 5 gives
            // "end index (2) must not be less than start index (3)".
            if (start < 0 || start > size) {
                message = outOfBoundsMessage(start, size, "start index");
            } else {
                message = (end < 0 || end > size) ? outOfBoundsMessage(end, size, "end index") : Strings.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Shared by checkIndex and checkFromToIndex for their wording. A negative index is described
     * first. For a non-negative index, a negative size throws IllegalArgumentException here, from
     * inside the calling check, instead of returning a message.
     */
    public static String outOfBoundsMessage(int index, int size, String description) {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", description, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
    }

    /**
     * Puts obj under key; note that putValue takes the value first. A JsonException is logged as a
     * warning and the put is abandoned, so callers never handle it. The builder capacity matches
     * the message exactly: 19 is the 17 characters of "Failed to insert " plus the 2 of ": ", so
     * key title with value abc sizes to 5 + 19 + 3 = 27.
     */
    public static void putSafely(JsonObject2 jsonObject2, String key, Object obj) {
        try {
            jsonObject2.putValue(obj, key);
        } catch (JsonException e) {
            String value = String.valueOf(obj);
            int length = value.length();
            Log.w("BasicMediaStatusFactory", new StringBuilder(key.length() + 19 + length).append("Failed to insert ").append(key).append(": ").append(value).toString(), e);
        }
    }

    /**
     * Builds a media information object from platform metadata keys, where some missing strings
     * fall back to a second key. contentId prefers MEDIA_ID, then MEDIA_URI, then the empty
     * string, so it is always written. streamType is fixed to BUFFERED.
     */
    public static final JsonObject2 buildMediaInfo(MediaMetadataCompat mediaMetadataCompat) {
        JsonObject2 mediaInfo = new JsonObject2();
        String contentId = mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID");
        if (contentId == null) {
            contentId = mediaMetadataCompat.getString("android.media.metadata.MEDIA_URI");
        }
        putSafely(mediaInfo, "contentId", contentId == null ? "" : contentId);
        putSafely(mediaInfo, "streamType", "BUFFERED");
        // DURATION is in milliseconds, and getLong yields 0 when the key is absent. So 90500
        // becomes 90.5 seconds, and a missing duration becomes 0.0.
        putSafely(mediaInfo, "duration", Double.valueOf(((double) mediaMetadataCompat.getLong("android.media.metadata.DURATION")) / 1000.0d));
        JsonObject2 metadata = new JsonObject2();
        putSafely(metadata, "metadataType", 0);
        // The title prefers DISPLAY_TITLE and falls back to TITLE. Unlike contentId it gets no
        // empty-string default, so with both keys missing, null is passed to putSafely.
        String title = mediaMetadataCompat.getString("android.media.metadata.DISPLAY_TITLE");
        if (title == null) {
            title = mediaMetadataCompat.getString("android.media.metadata.TITLE");
        }
        putSafely(metadata, "title", title);
        putSafely(metadata, "subtitle", mediaMetadataCompat.getString("android.media.metadata.DISPLAY_SUBTITLE"));
        putSafely(metadata, "artist", mediaMetadataCompat.getString("android.media.metadata.ARTIST"));
        putSafely(metadata, "albumName", mediaMetadataCompat.getString("android.media.metadata.ALBUM"));
        // An icon URI produces an images array holding one object, with the URI under url; put
        // here also takes the value first. A failure drops only the images, and the fields already
        // set on metadata stay.
        String iconUri = mediaMetadataCompat.getString("android.media.metadata.DISPLAY_ICON_URI");
        if (iconUri != null) {
            try {
                JsonObject2 image = new JsonObject2();
                image.put(iconUri, "url");
                JsonArray2 images = new JsonArray2();
                images.put(image);
                metadata.put(images, "images");
            } catch (JsonException e) {
                Log.w("BasicMediaStatusFactory", "Failed to put image into metadata", e);
            }
        }
        // metadata is attached last, after all of its own fields are set.
        putSafely(mediaInfo, "metadata", metadata);
        return mediaInfo;
    }

    /**
     * Continuation for a successful bundle task. A bundle carrying the google.messenger key
     * becomes a null result, and any other bundle, including null, passes through unchanged. Both
     * paths return an already completed Task, so the chain does not wait further.
     */
    @Override
    public Task then(Object obj) {
        BaseBundle bundle = (Bundle) obj;
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return Tasks.forResult((Object) null);
        }
        return Tasks.forResult(bundle);
    }

    /**
     * Returns the constant 3 for every instance, so all shared instances report the same type.
     */
    public int getPlayerType() {
        return 3;
    }

    /**
     * Every instance reports this same name, so instances cannot be told apart by name, only by
     * reference.
     */
    @Override
    public String getName() {
        return "player_spons_ads";
    }

    /**
     * Start and stop do nothing, and no instance holds state to set up or release.
     */
    public void onStart() {
    }

    public void onStop() {
    }
}
