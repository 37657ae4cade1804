package recommendations2

import app.di6.WorkerFactory

/** Hands out the one RecommendationsBuilder it was given, as the worker factory for its worker class. */
class RecommendationsBuilderProvider(private val builder: RecommendationsBuilder) : vg.a_2<WorkerFactory> {
    override fun get(): WorkerFactory = builder
}
