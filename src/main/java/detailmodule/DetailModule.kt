package detailmodule

/**
 * Module of the TV detail screen's component; the component builds the screen's objects, this
 * only marks the screen's part of the graph.
 */
class DetailModule
