package app.randomsource

import java.util.Random

/**
 * A source of random numbers; each implementation decides which generator createRandom hands out.
 */
abstract class RandomSourceBase {
    abstract fun createRandom(): Random
}
