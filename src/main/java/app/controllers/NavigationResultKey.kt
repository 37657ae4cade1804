package app.controllers

/**
 * Names a navigation result, so a screen can tell which result a [NavigationResult] carries.
 */
public interface NavigationResultKey
