/*
 * A marker subtype of Process that adds no members of its own.
 */
package process.result

interface TerminalProcess : Process
