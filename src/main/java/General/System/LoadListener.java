package General.System;

/**
 * 后台加载: load()在工作线程执行, 完成后onLoaded()在界面线程执行
 */
public interface LoadListener {

	void load();

	void onLoaded();
}
