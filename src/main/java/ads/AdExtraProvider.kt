/*
 * Supplies optional extra ad metadata on request; null means none.
 */
package ads

interface AdExtraProvider {
    fun getExtra(): AdMeta?
}
