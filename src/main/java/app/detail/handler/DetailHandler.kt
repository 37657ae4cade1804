/*
 * Another name for DownloadPresenter; both names denote exactly one type.
 */
package app.detail.handler

typealias DetailHandler = app.download.DownloadPresenter
