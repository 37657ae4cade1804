/*
 * An empty class with only a companion object, taken by AppModuleProvider's constructor.
 */
package app.setup

class ModuleHolder {

    companion object

}
