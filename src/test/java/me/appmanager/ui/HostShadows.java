package me.appmanager.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * 测试宿主的补充(robolectric.properties中登记, 所有测试共用):
 * Robolectric的ShadowTabHost不建标签, 换成空的影子让TabHost照常工作;
 * ActivityGroup的标签页启动界面时要问界面是否属于SDK沙盒, 用的系统上下文Robolectric没有设(null), 答"不是".
 */
public final class HostShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxActivity {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
