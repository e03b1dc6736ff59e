/*
 * Forwards item actions from the shared app-list listener to the owning SoftSafe screen's
 * handleMenuAction, passing type and index unchanged.
 */
package me.appmanager.ui.Safe;

import me.appmanager.ui.AppItemListener;

final class MenuClickHandler extends AppItemListener {
    private SoftSafe owner;

    MenuClickHandler(SoftSafe softSafe){
        owner=softSafe;
    }

    @Override
    public final void onItemAction(int type, int index)
    {
        owner.handleMenuAction(type, index);
    }
}
