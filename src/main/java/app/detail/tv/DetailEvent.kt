/*
 * Another name for the season Action; both denote the same type.
 */
package app.detail.tv

typealias DetailEvent = app.season.state.Action
