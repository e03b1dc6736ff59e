package me.appmanager.ui;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * 测试宿主的补充(robolectric.properties中登记, 所有测试共用):
 * Robolectric的ShadowTabHost不建标签, 换成空的影子让TabHost照常工作;
 * ActivityGroup的标签页启动界面时要问沙盒程序名, Robolectric没有.
 */
public final class HostShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(className = "android.app.ApplicationPackageManager")
	public static class SandboxPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected String getSdkSandboxPackageName() {
			return "com.android.sdksandbox";
		}
	}
}
