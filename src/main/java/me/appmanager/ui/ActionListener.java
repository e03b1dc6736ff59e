package me.appmanager.ui;

import android.content.Intent;

/**
 * 程序状态变化(<pkg>.application.change 广播)的回调
 */
public interface ActionListener {

	void onAppStateChanged(Intent intent);
}
