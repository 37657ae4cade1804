/*
 * Draws 80 white dots drifting roughly downward over a branding background, animating itself while
 * started. setBounds creates the particles once both sizes are positive and clears them when
 * either collapses. Each draw paints all particles, times itself, then calls advance, which moves
 * every particle by elapsed time and schedules the next invalidate so frames come about every 20
 * ms.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.TypedValue
import androidx.core.content.ContextCompat
import no.amedia.direktesport.R
import java.util.ArrayList
import java.util.Random
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

class ParticleDrawable(private val context: Context) : Drawable(), Animatable {
	companion object {
		const val DEFAULT_INDEX = 0
	}

	private var width = 0
	private var height = 0
	private var initialized = false

	private var frameCounter = 0

	private var frameDuration = 0L
	@Volatile private var running = false
	private var lastFrameTime = 0L

	private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = Color.WHITE
	}
	private val backgroundColor = ContextCompat.getColor(context, R.color.branding_background)

	private val random = Random()
	private val particles = ArrayList<Particle>(80)
	private var highlightIndex = -1

	/**
	 * Per-instance speed multiplier in [1.1, 4.1), fixed for the drawable's lifetime.
	 */
	private val speedFactor = 1.1f + 3f * random.nextFloat()

	private data class Particle(
		var pos: PointF,
		var dir: PointF,
		val scale: Float,
		val speed: Float,
		val alpha: Float
	)

	private val radius by lazy {
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics).roundToInt()
	}

	private fun advance() {
		val ticks = System.currentTimeMillis()
		// Elapsed milliseconds times 0.05, so a 20 ms gap gives 1.0; after a reset, the first
		// frame uses 1.
		val timeFactor = if (lastFrameTime == 0L) 1f else (ticks - lastFrameTime) * 0.05f
		for (i in 0 until particles.size) {
			val p = particles[i]

			val x = p.pos.x
			val y = p.pos.y

			val distance = p.speed * timeFactor * speedFactor
			val newX = x + distance * p.dir.x
			val newY = y + distance * p.dir.y

			val r = radius / 2
			// The edge test uses the position before this frame's move, so a particle must pass an
			// edge by half the radius (one more pixel vertically) before it is respawned.
			val outsideEcx = p.pos.x + r < 0
			val outsideWcx = p.pos.x - r > width
			val outsideNy = p.pos.y + r + 1 < 0
			val outsideSy = p.pos.y - r - 1 > height
			val isOutside = outsideEcx || outsideWcx || outsideNy || outsideSy

			if (isOutside) {
				// Respawns at a random x just above the top edge with a fresh direction; the list
				// is empty whenever width is not positive.
				p.pos = PointF(random.nextInt(width).toFloat(), -radius / 2f)
				p.dir = randomDirection()
			} else {
				p.pos.set(newX, newY)
			}
		}
		lastFrameTime = ticks

		val maxFrameDuration = 20L
		// Aims for 20 ms per frame: a 6 ms draw waits 14 ms, and a draw of 20 ms or more
		// invalidates at once.
		val nextFrameTime = max(0L, maxFrameDuration - frameDuration)
		if (nextFrameTime == 0L) {
			invalidateSelf()
		} else {
			scheduleSelf(frameTicker, SystemClock.uptimeMillis() + nextFrameTime)
		}
	}

	// Direction between 67 and 111 degrees, i.e. roughly downwards
	private fun randomDirection(): PointF {
		val radians = random.nextInt(45) + 67
		val rad = Math.toRadians(radians.toDouble())
		return PointF(cos(rad).toFloat(), sin(rad).toFloat())
	}

	override fun draw(canvas: Canvas) {
		canvas.drawColor(backgroundColor)

		val frameStartTime = System.currentTimeMillis()

		val r = radius / 2
		// Every 11th draw picks a random index in 0..79, and that particle stays at full opacity
		// until the next pick.
		if (frameCounter == 10) {
			frameCounter = 0
			highlightIndex = random.nextInt(80)
		} else {
			frameCounter++
		}

		for (i in 0 until particles.size) {
			val particle = particles[i]
			canvas.drawCircle(particle.pos.x, particle.pos.y, r * particle.scale, paint.apply { alpha = if (highlightIndex == i) 255 else (255 * particle.alpha).toInt() })
		}

		frameDuration = System.currentTimeMillis() - frameStartTime

		if (running) {
			advance()
		} else {
			lastFrameTime = 0L
		}
	}

	override fun isRunning(): Boolean {
		return running
	}

	override fun getOpacity() = PixelFormat.TRANSLUCENT

	override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
		super.setBounds(left, top, right, bottom)
		width = right - left
		height = bottom - top
		if (width > 0 && height > 0) {
			if (!initialized) {
				initialized = true
				initParticles()
			}
		} else {
			if (initialized) {
				initialized = false
				particles.clear()
			}
		}
	}

	private fun initParticles() {
		if (width == 0 || height == 0) {
			throw IllegalStateException("Cannot init particles if width or height is 0")
		}

		for (i in 0 until 80) {
			val pos = PointF(random.nextInt(width).toFloat(), random.nextInt(height).toFloat())
			val dir = randomDirection()
			val scale = random.nextFloat() + 0.5f
			val speed = random.nextFloat() + 0.5f
			val alpha = 0.3f + (0.3f * random.nextFloat())
			particles.add(Particle(pos, dir, scale, speed, alpha))
		}
	}

	override fun setAlpha(alpha: Int) {
	}

	override fun setColorFilter(colorFilter: ColorFilter?) {
		paint.colorFilter = colorFilter
	}

	/**
	 * Posted by advance; invalidating leads to draw, which calls advance again while running.
	 */
	private val frameTicker: Runnable = Runnable { invalidateSelf() }

	override fun start() {
		if (!running) {
			running = true
			lastFrameTime = 0L
			// When bounds are not set yet, the loop starts with the first draw after they are.
			if (initialized) {
				advance()
			}
		}
	}

	override fun stop() {
		if (running) {
			running = false
			lastFrameTime = 0L

			// Removes any pending frame; a draw already under way sees running as false and stops
			// the loop.
			unscheduleSelf(frameTicker)
		}
	}
}
