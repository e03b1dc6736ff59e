/*
 * Builds and edits a list of apps that hold preferred activities. The constructor reads every
 * preferred IntentFilter and component from PackageManager, classifies each filter by action code,
 * builds AppItem entries through buildTypedEntry and buildAppInfo, and merges entries of one
 * package into items with addEntry. buildView renders one checkable row per item, whose listeners
 * read items and set its enabled flag, and clearSelected removes the checked ones. SMS, dial and
 * media resolver lists are queried lazily and cached, and the *Handled flags let each of those
 * kinds be claimed by just one generic entry.
 */
package me.appmanager.ui.HardwareInfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.appmanager.ui.R;

// Action codes: 0 browser, 1 dialer, 2 messaging, 3 audio, 4 video,
// 5 image, 100 any other action.
public final class DefaultAppManager {
	/**
	 * Set once a generic entry has been reclassified as SMS; these flags are only ever set to true
	 * here, so each of the sms, dial, audio, video and image reassignments happens for at most one
	 * package per manager.
	 */
	private boolean smsHandled = false;
	private boolean audioHandled = false, videoHandled = false,
			imageHandled = false;
	/**
	 * Filled on first use by the match methods and reused for every later entry.
	 */
	private List smsResolvers = null, dialResolvers = null,
			audioResolvers = null, imageResolvers = null, videoResolvers = null;
	/**
	 * When false, every filter becomes a generic entry with no classification or reclassification.
	 */
	private boolean showDefaults = true;
	/**
	 * Package-private so the row listeners can read the context and the items list directly.
	 */
	Context context;
	private Bitmap systemIcon, userIcon;
	ArrayList items = new ArrayList();
	private boolean dialHandled = false;

	public DefaultAppManager(Context context) {
		super();
		this.context = context;
		systemIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.system);
		userIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.user);
		loadPreferredActivities();
	}

	/**
	 * The button is hidden while the list is empty; otherwise it is full width with left, top and
	 * right margins from dimension resources and no bottom margin.
	 */
	public final LinearLayout.LayoutParams getButtonLayoutParams() {
		LinearLayout.LayoutParams param = null;
		if (items.size() <= 0) {
			param = General.System.LayoutParamsFactory.hiddenParams();
		} else {
			param = General.System.LayoutParamsFactory.matchParentParams();
			param.setMargins(context.getResources().getDimensionPixelSize(
					R.dimen.phone_btn_left), context.getResources()
					.getDimensionPixelSize(R.dimen.phone_btn_top), context
					.getResources().getDimensionPixelSize(R.dimen.phone_btn_right),
					0);
		}
		return param;
	}

	/**
	 * Rebuilds the container from scratch; each row's listeners are bound to index i, so a row
	 * keeps addressing whichever item sat at that index when the view was built.
	 */
	public final View buildView(LinearLayout listView) {
		listView.removeAllViews();
		LinearLayout.LayoutParams rootParam;
		for (int i = 0; i < items.size(); i++) {
			View itemView = null;
			rootParam = General.System.LayoutParamsFactory.matchParentParams();
			if (items.size() > 0 && i < items.size()) {
				itemView = LayoutInflater.from(context).inflate(
						R.layout.application_default_list_item, null);
				InfoViewHolder holder = new InfoViewHolder(this);
				holder.icon = (ImageView) itemView
						.findViewById(R.id.soft_app_image);
				holder.typeIcon = (ImageView) itemView
						.findViewById(R.id.soft_app_type);
				holder.title = (TextView) itemView
						.findViewById(R.id.soft_app_name);
				holder.info = (TextView) itemView
						.findViewById(R.id.soft_app_info);
				holder.checkBox = (CheckBox) itemView
						.findViewById(R.id.soft_app_cb);
				itemView.setTag(holder);
				itemView.setOnClickListener(new DefaultAppClickListener(this, i));
				holder.checkBox
						.setOnCheckedChangeListener(new DefaultAppCheckListener(
								this, i));
				if (((AppItem) this.items.get(i)).icon != null) {
					holder.icon.setImageDrawable(((AppItem) this.items.get(i)).icon);
				} else {
					holder.icon.setImageResource(android.R.drawable.sym_def_app_icon);
				}
				holder.title.setText(((AppItem) this.items.get(i)).label);
				holder.info.setText(((AppItem) this.items.get(i)).summary);
				holder.checkBox.setChecked(((AppItem) this.items.get(i)).enabled);
				// kind 0 marks a system app
				if (((AppItem) this.items.get(i)).kind == 0) {
					holder.typeIcon.setImageBitmap(systemIcon);
				} else {
					holder.typeIcon.setImageBitmap(userIcon);
				}
			}
			listView.addView(itemView, rootParam);
		}
		// With no items, a single text line from default_application_null is shown instead of
		// rows.
		if (items.size() <= 0) {
			TextView summaryText = new TextView(context);
			rootParam = General.System.LayoutParamsFactory.marginParams();
			rootParam.leftMargin = context.getResources().getDimensionPixelSize(
					R.dimen.phone_title_left);
			summaryText.setText(context.getResources().getString(
					R.string.default_application_null));
			summaryText.setTextColor(context.getResources().getColor(
					R.color.category_title_color));
			summaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
					R.dimen.phone_title_size));
			listView.addView(summaryText, rootParam);
		}
		return listView;
	}

	/**
	 * Walks backwards so remove(i) never shifts an index still to be visited: with A (checked), B,
	 * C (checked), i=2 removes C, i=1 keeps B, i=0 removes A, leaving [B].
	 */
	public final void clearSelected() {
		int i;
		PackageManager pm = context.getPackageManager();
		for (i = items.size() - 1; i >= 0; i--) {
			if (((AppItem) items.get(i)).enabled) {
				// Below SDK 8 the package's preferred activities are cleared directly; from SDK 8
				// on openAppDetails is called once per checked item. Either way the item is
				// dropped, and rows already built are not touched here.
				if (General.System.ProcessManager.getSdkVersion() < 8) {
					pm.clearPackagePreferredActivities(((AppItem) items.get(i)).packageName);
				} else {
					General.System.AppLauncher.openAppDetails(context,
							((AppItem) this.items.get(i)).packageName);
				}
				this.items.remove(i);
			}
		}
		if (General.System.ProcessManager.getSdkVersion() >= 8) {
			Toast.makeText(context, context.getResources().getString(
					R.string.default_application_toast), Toast.LENGTH_LONG).show();
		}
	}

	public final int getCount() {
		return items.size();
	}

	/**
	 * Keeps one item per package: a new entry for a listed package only adds its summary, joined
	 * with a full-width comma, unless that text already occurs there. Existing S1 plus new S2
	 * gives "S1，S2"; a second S1 changes nothing. The first entry keeps its position, icon and
	 * actionType.
	 */
	private void addEntry(AppItem entry) {
		int n = this.items.size();
		String summary;
		int i;
		for (i = 0; i < n; i++) {
			AppItem cur = (AppItem) this.items.get(i);
			if (!cur.packageName.equals(entry.packageName))
				continue;
			summary = cur.summary;
			if (summary.indexOf(entry.summary) == -1) {
				((AppItem) this.items.get(i)).summary = (summary + "，" + entry.summary);
			}
			return;
		}
		this.items.add(entry);
	}

	/**
	 * Returns null when the package lookup or any later step throws, for example when the package
	 * is no longer installed, so callers skip that filter.
	 */
	private AppItem buildAppInfo(ComponentName cn, int actAction) {
		PackageManager pm;
		AppItem info = null;
		String pkgName = cn.getPackageName();
		pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(pkgName,
					PackageManager.GET_ACTIVITIES);
			ApplicationInfo ai = pi.applicationInfo;
			info = new AppItem();
			info.label = ai.loadLabel(pm).toString();
			info.packageName = ai.packageName;
			info.key = pi.versionName;
			info.count = pi.versionCode;
			info.type = ai.uid;
			info.icon = ai.loadIcon(pm);
			info.actionType = actAction;
			info.kind = (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? 1 : 0;
			if (showDefaults) {
				// Only generic entries (code 100) are reclassified, tested in the order SMS, dial,
				// video, image, audio; the first resolver list containing the package sets the new
				// actionType, which later picks the summary in buildTypedEntry.
				if (info.actionType == 100) {
					if (smsResolvers == null) {
						Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
						smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
						smsResolvers = context.getPackageManager()
								.queryIntentActivities(smsIntent, 0);
					}
					boolean matched = false;
					// Once some package has claimed the SMS role this check is skipped and the
					// remaining matchers are tried.
					if (!smsHandled) {
						for (int i = 0; i < smsResolvers.size(); i++) {
							ResolveInfo ri = (ResolveInfo) smsResolvers.get(i);
							String packageName = ri.activityInfo.packageName;
							if (info.packageName.equals(packageName)) {
								info.actionType = 2;
								smsHandled = true;
								matched = true;
								break;
							}
						}
					}
					if (!matched) {
						if (!matchDialer(info)) {
							if (!matchVideoPlayer(info)) {
								if (!matchImageViewer(info)) {
									matchAudioPlayer(info);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	private boolean matchAudioPlayer(AppItem info) {
		if (audioResolvers == null) {
			Intent audioIntent = new Intent(Intent.ACTION_VIEW);
			audioIntent.addCategory(Intent.CATEGORY_DEFAULT);
			audioIntent.setType("audio/*");
			audioResolvers = context.getPackageManager()
					.queryIntentActivities(audioIntent, 0);
		}
		if (!audioHandled) {
			for (int i = 0; i < audioResolvers.size(); i++) {
				ResolveInfo ri = (ResolveInfo) audioResolvers.get(i);
				String packageName = ri.activityInfo.packageName;
				if (info.packageName.equals(packageName)) {
					info.actionType = 3;
					audioHandled = true;
					return true;
				}
			}
		}
		return false;
	}

	private boolean matchImageViewer(AppItem info) {
		if (imageResolvers == null) {
			Intent imageIntent = new Intent(Intent.ACTION_VIEW);
			imageIntent.addCategory(Intent.CATEGORY_DEFAULT);
			imageIntent.setType("image/*");
			imageResolvers = context.getPackageManager()
					.queryIntentActivities(imageIntent, 0);
		}
		if (!imageHandled) {
			for (int i = 0; i < imageResolvers.size(); i++) {
				ResolveInfo ri = (ResolveInfo) imageResolvers.get(i);
				String packageName = ri.activityInfo.packageName;
				if (info.packageName.equals(packageName)) {
					info.actionType = 5;
					imageHandled = true;
					return true;
				}
			}
		}
		return false;
	}

	private boolean matchVideoPlayer(AppItem info) {
		if (videoResolvers == null) {
			Intent videoIntent = new Intent(Intent.ACTION_VIEW);
			videoIntent.addCategory(Intent.CATEGORY_DEFAULT);
			videoIntent.setType("video/*");
			videoResolvers = context.getPackageManager()
					.queryIntentActivities(videoIntent, 0);
		}
		if (!videoHandled) {
			for (int i = 0; i < videoResolvers.size(); i++) {
				ResolveInfo ri = (ResolveInfo) videoResolvers.get(i);
				String packageName = ri.activityInfo.packageName;
				if (info.packageName.equals(packageName)) {
					info.actionType = 4;
					videoHandled = true;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same pattern with ACTION_DIAL and no data type, giving code 1.
	 */
	private boolean matchDialer(AppItem info) {
		if (dialResolvers == null) {
			Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			dialIntent.addCategory(Intent.CATEGORY_DEFAULT);
			dialResolvers = context.getPackageManager()
					.queryIntentActivities(dialIntent, 0);
		}
		if (!dialHandled) {
			for (int i = 0; i < dialResolvers.size(); i++) {
				ResolveInfo ri = (ResolveInfo) dialResolvers.get(i);
				String packageName = ri.activityInfo.packageName;
				if (info.packageName.equals(packageName)) {
					info.actionType = 1;
					dialHandled = true;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks that the filter serves the action code before building an item: codes 0 to 2 test
	 * data schemes, codes 3 to 5 test data types against the exact wildcard (so "audio/mpeg" alone
	 * does not match), and other codes build a generic item unconditionally. Returns null when
	 * nothing matched.
	 */
	private AppItem buildTypedEntry(ComponentName cn, IntentFilter filter,
			int actAction) {
		AppItem retval = null;
		if (actAction == 2) {
			for (int i = 0; i < filter.countDataSchemes(); i++) {
				String scheme = filter.getDataScheme(i);
				if (scheme == null)
					break;
				// Compared in lower case, so "SMSTO" matches too; a null scheme ends the scan, and
				// after a hit the loop continues, keeping the item from the last matching scheme.
				String packageName = scheme.toLowerCase();
				if (packageName.equals("sms") || packageName.equals("smsto") || packageName.equals("mms")
						|| packageName.equals("mmsto")) {
					retval = buildAppInfo(cn, 2);
				}
			}
		} else if (actAction == 1) {
			for (int i = 0; i < filter.countDataSchemes(); i++) {
				String scheme = filter.getDataScheme(i);
				if (scheme == null)
					break;
				String packageName = scheme.toLowerCase();
				if (packageName.equals("tel")) {
					retval = buildAppInfo(cn, 1);
				}
			}
		} else if (actAction == 0) {
			for (int i = 0; i < filter.countDataSchemes(); i++) {
				String scheme = filter.getDataScheme(i);
				if (scheme == null)
					break;
				String packageName = scheme.toLowerCase();
				if (packageName.equals("http") || packageName.equals("https") || packageName.equals("ftp")
						|| packageName.equals("rtp") || packageName.equals("rtsp")
						|| packageName.equals("rtmp")) {
					retval = buildAppInfo(cn, 0);
				}
			}
		} else if (actAction == 3) {
			for (int i = 0; i < filter.countDataTypes(); i++) {
				String type = filter.getDataType(i);
				if (type == null)
					break;
				String packageName = type.toLowerCase();
				if (packageName.equals("audio/*")) {
					retval = buildAppInfo(cn, 3);
				}
			}
		} else if (actAction == 4) {
			for (int i = 0; i < filter.countDataTypes(); i++) {
				String type = filter.getDataType(i);
				if (type == null)
					break;
				String packageName = type.toLowerCase();
				if (packageName.equals("video/*")) {
					retval = buildAppInfo(cn, 4);
				}
			}
		} else if (actAction == 5) {
			for (int i = 0; i < filter.countDataTypes(); i++) {
				String type = filter.getDataType(i);
				if (type == null)
					break;
				String packageName = type.toLowerCase();
				if (packageName.equals("image/*")) {
					retval = buildAppInfo(cn, 5);
				}
			}
		} else {
			retval = buildAppInfo(cn, 100);
		}
		// The summary follows the final actionType, which for a generic item may have been changed
		// by buildAppInfo's reclassification.
		if (retval != null) {
			switch (retval.actionType) {
			case 0:
				retval.summary = "浏览网页";
				break;
			case 1:
				retval.summary = "播打电话";
				break;
			case 2:
				retval.summary = "发送信息";
				break;
			case 3:
				retval.summary = "音乐播放";
				break;
			case 5:
				retval.summary = "图片浏览";
				break;
			case 4:
				retval.summary = "视频播放";
				break;
			default:
				// The summary becomes the part before '/' of the first data type containing one,
				// e.g. "application/pdf" gives "application"; with no data types the fixed text
				// stays, and if no type has a '/' the last type read is kept whole.
				String desc = "未知动作";
				for (int i = 0; i < filter.countDataTypes(); i++) {
					desc = filter.getDataType(i);
					if (desc == null)
						break;
					int n = desc.indexOf('/');
					if (n != -1) {
						desc = desc.substring(0, n);
						break;
					}
				}
				retval.summary = desc;
			}
		}
		return retval;
	}

	/**
	 * getPreferredActivities fills filters and activities as parallel lists, so index i of each
	 * describes one preference; the null package name asks for all packages.
	 */
	private void loadPreferredActivities() {
		List filters = new ArrayList();
		List activities = new ArrayList();
		PackageManager pm = context.getPackageManager();
		pm.getPreferredActivities(filters, activities, null);
		for (int i = 0; i < activities.size(); i++) {
			ComponentName cn = (ComponentName) activities.get(i);
			IntentFilter filter = (IntentFilter) filters.get(i);
			AppItem videoEntry = null, imageEntry = null, audioEntry = null, defaultEntry = null, browserEntry = null, dialEntry = null, smsEntry = null;
			if (showDefaults) {
				boolean hasSms = false, hasBrowser = false, hasDial = false;
				// Flags the filter by action (SENDTO, DIAL) and by the BROWSABLE category; a null
				// action or category ends its scan.
				Iterator actIter = filter.actionsIterator();
				while (actIter != null && actIter.hasNext()) {
					String action = (String) actIter.next();
					if (action == null)
						break;
					if (action.equals(Intent.ACTION_SENDTO)) {
						hasSms = true;
					} else if (action.equals(Intent.ACTION_DIAL)) {
						hasDial = true;
					}
				}
				for (int j = 0; j < filter.countCategories(); j++) {
					String category = filter.getCategory(j);
					if (category == null)
						break;
					if (category.equals(Intent.CATEGORY_BROWSABLE)) {
						hasBrowser = true;
					}
				}
				// Precedence is browser, then SMS, then dial: a filter both BROWSABLE and SENDTO
				// is only tried as a browser entry, and if that yields null nothing else is added.
				if (hasBrowser) {
					browserEntry = buildTypedEntry(cn, filter, 0);
				} else if (hasSms) {
					smsEntry = buildTypedEntry(cn, filter, 2);
				} else if (hasDial) {
					dialEntry = buildTypedEntry(cn, filter, 1);
				} else {
					// try the media handlers, otherwise fall back to a generic entry
					audioEntry = buildTypedEntry(cn, filter, 3);
					videoEntry = buildTypedEntry(cn, filter, 4);
					imageEntry = buildTypedEntry(cn, filter, 5);
					if (audioEntry == null && videoEntry == null
							&& imageEntry == null) {
						defaultEntry = buildTypedEntry(cn, filter, 100);
					}
				}
			} else {
				defaultEntry = buildTypedEntry(cn, filter, 100);
			}
			// Entries are added in a fixed order, which decides which one creates the row when a
			// filter produced several.
			if (smsEntry != null) {
				addEntry(smsEntry);
			}
			if (dialEntry != null) {
				addEntry(dialEntry);
			}
			if (browserEntry != null) {
				addEntry(browserEntry);
			}
			if (audioEntry != null) {
				addEntry(audioEntry);
			}
			if (videoEntry != null) {
				addEntry(videoEntry);
			}
			if (imageEntry != null) {
				addEntry(imageEntry);
			}
			if (defaultEntry != null) {
				addEntry(defaultEntry);
			}
		}
	}
}
