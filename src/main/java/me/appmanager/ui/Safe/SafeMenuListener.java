/*
 * Maps a tapped row of the safe function menu onto the base menu listener, shifting positions 0, 1
 * and 2 up by one to 1, 2 and 3.
 */
package me.appmanager.ui.Safe;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import me.appmanager.ui.R;

public final class SafeMenuListener extends General.View.menu.FunctionMenuListener
{
	public SafeMenuListener(Context context)
	{
		// Menu labels and icons come from the two safe-menu array resources.
		super(context, R.array.menu_list_safe_value,
				R.array.menu_list_safe_icon);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		switch (position)
		{
		case 0:
			// The parent and view are passed as null, so the base handler can act only on the
			// shifted position.
			super.onItemClick(null, null, 1,
					0L);
			break;
		case 1:
			super.onItemClick(null, null, 2, 0L);
			break;
		case 2:
			super.onItemClick(null, null, 3,
					0L);
			break;
		// Any other position does nothing.
		default:
			break;
		}

	}
}
