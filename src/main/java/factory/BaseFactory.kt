package factory

/**
 * Tags the builders that make an object from what the registrar hands them at startup. It has no
 * members.
 */
interface BaseFactory
