/*
 * Abstract base type that adds nothing to BaseViewModel; subclasses inherit its behaviour
 * unchanged.
 */
package app.base

import app.feature.BaseViewModel

abstract class AppBaseComponent : BaseViewModel()
