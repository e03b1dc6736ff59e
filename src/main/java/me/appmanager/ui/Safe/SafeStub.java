/*
 * Declares an empty final class with no members or behavior.
 */
package me.appmanager.ui.Safe;

public final class SafeStub
{
}
