/*
 * Final class with no fields, methods or behavior of its own.
 */
package me.appmanager.ui.StratApp;

public final  class EmptyHolder {
}
