package app.service2

import tracking.mux.TrackingApi

/**
 * The tracking module's API object, one per activity (ModuleFactory builds it). TrackingApi declares
 * no members of its own: the object is the key under which the module's API is registered.
 */
class ServiceComponent : TrackingApi
