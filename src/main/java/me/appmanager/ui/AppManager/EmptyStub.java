/*
 * Declares an empty public class with no members.
 */
package me.appmanager.ui.AppManager;

public final class EmptyStub {
}
