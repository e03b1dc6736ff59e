/*
 * Mutable pair of an integer code and a string value.
 */
package me.appmanager.ui.HardwareInfo;

final class StringIntPair {
    public int code;
    public String value;
}
