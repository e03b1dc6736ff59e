/*
 * Acts as a load listener for a Del screen: load clears the data for each checked DelItem, and
 * onLoaded then shows a success toast.
 */
package me.appmanager.ui.StratApp;

import android.widget.Toast;

import General.System.LoadListener;
import General.clean.BookmarksCleaner;
import General.clean.CallLogCleaner;
import General.clean.ContactsCleaner;
import General.clean.SmsCleaner;
import me.appmanager.ui.R;

final class DeleteTask implements LoadListener {
    private Del owner;

    DeleteTask(Del del) {
        owner = del;
    }

    @Override
    public final void load() {
        // Reads owner.items on each step, so if two checked items share a kind, that data is
        // cleared twice.
        for (int i = 0; i < owner.items.size(); i++) {
            int kind = ((DelItem) owner.items.get(i)).kind;
            if (((DelItem) owner.items.get(i)).checked) {
                // Kind codes map to cleaners: 0 is call log, 1 bookmarks, 2 SMS and 3 contacts;
                // other kinds and unchecked items do nothing.
                if (kind == 1) {
                    BookmarksCleaner.clear(owner.context);
                } else if (kind == 0) {
                    CallLogCleaner.clear(owner.context);
                } else if (kind == 2) {
                    SmsCleaner.clear(owner.context);
                } else if (kind == 3) {
                    ContactsCleaner.clear(owner.context);
                }
            }
        }
    }

    @Override
    public final void onLoaded() {
        Toast.makeText(owner.context, R.string.del_sucess, Toast.LENGTH_SHORT).show();
    }
}
