package app.analytics

/**
 * A new view begins: the first event of each tracking session.
 */
class NewSessionEvent : MuxEvent("viewinit")
