/*
 * Enumerates the three product kinds TVOD_DTR, TVOD_EST and SVOD.
 */
package fenlaro

enum class ProductType2 { TVOD_DTR, TVOD_EST, SVOD }
