/*
 * Runs a clean pass as a LoadListener. load() rebuilds the type items, then either processes only
 * the checked files already listed or scans storage when every list is empty. onLoaded() then
 * redraws the groups, updates storage info and shows the result dialog.
 */
package me.appmanager.ui.Install;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import General.System.LoadListener;

// 开始扫描监听器
final class ClearListener implements LoadListener {
	// 定义变量
	private Clear clear;

	// 默认构造
	ClearListener(Clear clear) {
		this.clear = clear;
	}

	@Override
	public final void load() {
		// 初始化列表类型
		this.clear.initTypeItems();
		this.clear.initTypeFilesAndHolders();
		// 统计列表中的文件数量
		int count = 0;
		// Adds up the files in every type list, reading the map by integer keys 0 to size-1.
		for (int i = 0; i < this.clear.typeFileMap.size(); i++) {
			ArrayList items = this.clear.typeFileMap.get(i);
			count += items.size();
		}
		// 如果列表中存在文件，只处理选中的文件
		if (count > 0) {
			Map extensionMap = this.clear.buildExtensionMap();
			// If the extension map is empty, no listed file is processed and no scan runs.
			if (extensionMap.size() > 0) {
				for (int i = 0; i < this.clear.typeFileMap.size(); i++) {
					ArrayList items = this.clear.typeFileMap.get(i);
					// 遍历列表文件
					for (int j = items.size() - 1; j >= 0; j--) {
						CacheItem item = (CacheItem) items.get(j);
						if (item.enabled) {
							// 定义文件对象
							File file = new File(item.extra);
							// 处理选中的文件
							this.clear.checkFile(true, file, extensionMap);
							// 从列表中移除
							items.remove(j);
						}
					}
					// Stores the trimmed list back under the same type key.
					this.clear.typeFileMap.put(i, items);
				}
			}
		}
		// 否则扫描手机中存在的文件
		else {
			this.clear.scanFiles(true);
		}
	}

	@Override
	public final void onLoaded() {
		// 显示扫描列表
		this.clear.showTypeViews();
		// 更新存储卡信息
		this.clear.updateSdcardInfo();
		// 显示清理结果
		this.clear.showCleanResultDialog();
	}
}
