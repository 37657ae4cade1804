package core

import app.config5.AppDependencies

/**
 * The application's object graph as the screens receive it from [CoreApplication].
 */
interface CoreComponent : AppDependencies
