/*
 * Deletes every APK whose enabled flag is set and removes each deleted entry from the shared list.
 * It then refreshes the adapter and reports how many were deleted.
 */
package me.appmanager.ui.Install;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

final class DeleteCheckedListener implements DialogInterface.OnClickListener {
	private SoftInstall install;

	DeleteCheckedListener(SoftInstall install) {
		this.install = install;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		int deleteNumber = 0;

		// Walks from the end so that removing index k never shifts entries not yet visited.
		for (int k = install.apkList.size() - 1; k >= 0; k--)
		{
			if (install.apkList.get(k).enabled)
			{
				File file = new File(install.apkList.get(k).filePath);
				// A failed delete leaves the entry in the list and still enabled, and it is not
				// counted.
				if (file.isFile() && !file.delete())
					continue;
				install.apkList.get(k).enabled = false;
				install.apkList.remove(k);
				deleteNumber++;
			}
		}

		install.adapter.notifyDataSetChanged();
		if (deleteNumber > 0)
			Toast.makeText(install.context, "成功删除" + deleteNumber + "个APK包", Toast.LENGTH_SHORT).show();
	}
}
