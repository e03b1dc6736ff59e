/*
 * Gives the safe menu its own list item type, adding nothing to ListItem.
 */
package me.appmanager.ui.Safe;

import me.appmanager.ui.model.ListItem;

public final class SafeAppItem extends ListItem{}
