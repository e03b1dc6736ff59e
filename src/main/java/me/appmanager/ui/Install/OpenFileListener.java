package me.appmanager.ui.Install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import General.resource.MimeTypes;

// 打开文件监听器
final class OpenFileListener implements AdapterView.OnItemClickListener {
	private final int typeIndex;
	// 定义变量
	private Clear clear;

	// 默认构造
	OpenFileListener(Clear clear, int typeIndex) {
		this.clear = clear;
		this.typeIndex = typeIndex;
	}

	@SuppressWarnings("rawtypes")
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// 定义列表对象
		ArrayList items = this.clear.typeFileMap.get(this.typeIndex);
		// 判断列表是否存在
		if (items.size() > 0) {
			// 获取上下文
			Context context = this.clear.context;
			// 获取文件路径
			String path = ((CacheItem) items.get(position)).extra;
			// A missing context or an empty path ends the click quietly, with no toast.
			if (context == null || path == null || path.length() <= 0) {
				return;
			}
			try {
				// 定义变量
				int index = path.lastIndexOf(".");
				String type = "*/*";
				// 获取文件后缀名
				if (index == -1) {
					type = "*/*";
				} else {
					String suffix = path
							.substring(index + 1, path.length())
							.toLowerCase();
					if (((path.length() - index) - 1) != suffix.length()) {
						type = "*/*";
					} else {
						type = (String) MimeTypes.entries.get(suffix);
						if (type == null || type.length() <= 0) {
							type = "*/*";
						}
					}
				}
				// 定义变量
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// 设置标记
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 获取数据
				intent.setDataAndType(Uri.fromFile(new File(path)), type);
				// 开始应用
				context.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(context, "未发现可执行的程序", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
