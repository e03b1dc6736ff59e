/*
 * Holds one battery list group: a title pair plus untyped child entries.
 */
package me.appmanager.ui.HardwareInfo;

import java.util.ArrayList;

final class BatteryGroup {

    public StringIntPair title = new StringIntPair();
    public ArrayList children = new ArrayList<>();
}
