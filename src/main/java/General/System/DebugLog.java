package General.System;

/**
 * 调试开关(Soft启动时按配置设置)
 */
public final class DebugLog {
	public static boolean enabled = false;
}
