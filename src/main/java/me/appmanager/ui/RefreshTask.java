package me.appmanager.ui;

/**
 * 定时刷新列表标题中的内存使用情况
 */
final class RefreshTask implements Runnable {
	private FunctionButton owner;

	RefreshTask(final FunctionButton owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.updateMemoryInfo(this.owner.activity);
		if (this.owner.refreshHandler != null) {
			this.owner.refreshHandler.postDelayed(this, 3000L);
		}
	}
}
