/*
 * Declares a public final class that has no fields or methods.
 */
package me.appmanager.ui.Install;

public final class InstallSupport {
}
