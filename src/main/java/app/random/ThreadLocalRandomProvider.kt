/*
 * Supplies the current thread's ThreadLocalRandom each time a Random is requested.
 */
package app.random

import app.randomsource.RandomSourceBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomSourceBase() {
    override fun createRandom(): Random = ThreadLocalRandom.current()
}
