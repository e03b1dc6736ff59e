/*
 * Routes a list item's chosen action and position to StarApp.applyAction.
 */
package me.appmanager.ui.StratApp;

import me.appmanager.ui.AppItemListener;

final class StarAppListener extends AppItemListener {
    private StarApp mStarApp;

    StarAppListener(StarApp starApp) {
        mStarApp = starApp;
    }

    @Override
    public final void onItemAction(int action, int position) {
        mStarApp.applyAction(action, position);
    }
}
