/*
 * Another name for DownloadPresenter in this package; no new type.
 */
package app.resolver

typealias DetailPresenter = app.download.DownloadPresenter
