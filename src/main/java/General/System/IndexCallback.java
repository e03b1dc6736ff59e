package General.System;

/**
 * 列表选择回调: 选中项的序号
 */
public interface IndexCallback {

	void onSelected(int index);
}
