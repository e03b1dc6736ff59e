package General.clean;

import android.content.Context;
import android.provider.ContactsContract;

/**
 * 清除联系人
 */
public final class ContactsCleaner {

	public static void clear(Context context) {
		context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
	}
}
