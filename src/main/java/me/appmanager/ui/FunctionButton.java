/*
 * Drives a screen's title bar, bottom toolbar and list header, choosing labels, layout and click
 * behaviour from the "index" integer in the launching Bundle. Each constructor only decides which
 * sections are wired (showToolbar, showList) and which callbacks exist, then calls init. When a
 * list header is set up and index is 1, 4, 7 or 8, refreshTask is posted on the main looper; pause
 * and destroy remove it. Supplying an ActionListener registers an AppChangeReceiver that feeds
 * uiHandler, and destroy unregisters it.
 */
package me.appmanager.ui;

import General.prefs.PrefStore;
import General.System.ActivityStack;
import General.System.AppLauncher;
import General.System.LayoutParamsFactory;
import me.appmanager.ui.HardwareInfo.MemoryUtil;
import General.View.AlertDialog.DialogBuilder;
import General.View.popup.SharePopup;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FunctionButton implements View.OnClickListener
{
	Activity activity;
	private Button backButton;
	private Button inviteButton;
	private TextView titleView;
	private TextView numberTitle;
	private TextView useTitle;
	TextView percentTitle;
	private LinearLayout toolbarLayout;
	private LinearLayout listTitleLayout;
	private Button sortButton;
	private Button settingButton;
	/**
	 * Screen selector from the Bundle, 0 when there is no Bundle. Titles are read at index*2, so
	 * only index -1, 8 and 9 avoid that array lookup.
	 */
	private int index = 0;
	/**
	 * Position in R.array.Soft_show_menu. It starts at 4 and is loaded from and saved to prefs
	 * only for index 1, 3 and 7.
	 */
	int showMode = 4;
	private PrefStore prefs;
	private ActivityStack activityStack = ActivityStack.getInstance();
	/**
	 * AppChangeReceiver posts each matching Intent here.
	 */
	public Handler uiHandler = new ChangeHandler(this);
	private DialogBuilder menuDialog;
	General.View.AlertDialog.ConfirmDialog dialogInstance;
    /**
     * Non-null exactly while refreshTask has been posted from here. startRefresh uses it as a
     * guard so repeated calls don't schedule the task twice.
     */
    Handler refreshHandler = null;
    private boolean showTitleButtons = true;
    private boolean showList = true;
    private boolean showToolbar = true;
    ToolbarListener menuCallback;
    ActionListener callback;
    private SharePopup dialogHelper;
    AppChangeReceiver receiver;


    Runnable refreshTask = new RefreshTask(this);
	
	/**
	 * Toolbar variant: the list header is turned off, but the toolbar stays on and sort/setting
	 * clicks go to menuCallback.
	 */
	public FunctionButton(Bundle bundle, Activity activity, ToolbarListener menuCallback, ActionListener callback, SharePopup dialogHelper) {
		showList = false;
		this.menuCallback = menuCallback;
		this.callback = callback;
		this.dialogHelper = dialogHelper;
	    init(bundle, activity);
	}
	
	/**
	 * Leaves the title bar, toolbar and list header all enabled, but with no ToolbarListener the
	 * toolbar buttons ignore clicks.
	 */
	public FunctionButton(Bundle bundle, Activity activity, ActionListener callback) {
		this.callback = callback;
	    init(bundle, activity);
	}

	public FunctionButton(Bundle bundle, Activity activity, ActionListener callback, SharePopup dialogHelper) {
		showList = true;
		this.callback = callback;
		this.dialogHelper = dialogHelper;
	    init(bundle, activity);
	}
	
	
	/**
	 * The byte argument only selects this overload. Its value is never read.
	 */
	public FunctionButton(Bundle bundle, Activity activity, ActionListener callback, byte flag) {
		showToolbar = showList = false;
		this.callback = callback;
		this.dialogHelper = null;
	    init(bundle, activity);
	}
	
	/**
	 * Same as the first constructor except that the list header stays enabled.
	 */
	public FunctionButton(Bundle bundle, Activity activity, ToolbarListener menuCallback, ActionListener callback, SharePopup dialogHelper, byte flag) {
		this.menuCallback = menuCallback;
		this.callback = callback;
		this.dialogHelper = dialogHelper;
	    init(bundle, activity);
	}

	public FunctionButton(Bundle bundle, Activity activity, SharePopup dialogHelper) {
		showToolbar = showList = false;
		this.dialogHelper = dialogHelper;
	    init(bundle, activity);
	}
	
	public FunctionButton(Bundle bundle, Activity activity) {
		showToolbar = showList = false;
	    init(bundle, activity);
	}
	
	
	private void init(Bundle bundle, Activity activity) {
	    if (bundle != null) {
	        index = bundle.getInt("index");
	    }
		this.activity = activity;
	    activityStack.addActivity(activity);
	    prefs = new PrefStore(activity, "Soft_1");
	    // A stored show_mode that is not an integer makes parseInt throw and aborts init.
	    if (index == 1 || index==7 || index==3) {
	        showMode = Integer.parseInt(prefs.getString("show_mode", "0"));
	    }

 	    if(showTitleButtons) {
		    if (backButton == null) {
		        backButton = (Button) activity.findViewById(R.id.soft_hide);
		        backButton.setOnClickListener(this);
		    }
		    if (inviteButton == null) {
		        inviteButton = (Button) activity.findViewById(R.id.soft_invite);
		        inviteButton.setOnClickListener(this);
		    }
		    if (titleView == null) {
		        titleView = (TextView) activity.findViewById(R.id.soft_title);
		    }

			// Index 3 reads entry 6. Index 9 changes only the title and keeps the invite button's
			// label.
			String[] title = activity.getResources().getStringArray(R.array.Soft_value);
			backButton.setText("返回");
			if (index == -1) {
				backButton.setText("退出");
				titleView.setText(activity.getString(R.string.app_title));
			}else if(index==8) {
				inviteButton.setText("关于");
		    	titleView.setText(activity.getString(R.string.safe_title));
		    } else if(index==6) {
				inviteButton.setText("关于");
		    	titleView.setText(title[index * 2]);
		    } else if(index==9) {
		    	titleView.setText(activity.getString(R.string.application_title));
		    }else {
		    	titleView.setText(title[index * 2]);
		    }
 	    }
		
	    if(showToolbar) {
		    if (sortButton == null) {
		        sortButton = (Button) activity.findViewById(R.id.soft_btn_sort);
		        sortButton.setOnClickListener(this);
		    }
		    if (settingButton == null) {
		        settingButton = (Button) activity.findViewById(R.id.soft_btn_setting);
		        settingButton.setOnClickListener(this);
		    }
		    if (toolbarLayout == null) {
		        toolbarLayout = (LinearLayout) activity.findViewById(R.id.soft_ll);
		    }
			
			
			// The two layout switches differ: index 3 and 8 hide the toolbar but show the list
			// header. An index in neither case list, such as 9, keeps whatever layout params the
			// view already has.
			LinearLayout.LayoutParams layoutOne = LayoutParamsFactory.hiddenParams();
			LinearLayout.LayoutParams layoutTwo = LayoutParamsFactory.matchParentParams();
			switch (index) {
			    case -1:case 0:case 3:case 6:
			    case 8:
			        toolbarLayout.setLayoutParams(layoutOne);
			        break;
			    case 1:case 2:case 4:case 5:
			    case 7:
			        toolbarLayout.setLayoutParams(layoutTwo);
			        break;
			}

			if (index == 1) {
			    sortButton.setText("终止所选任务");
			} else if(index==7) {
			    sortButton.setText("终止所选服务");
            }else if(index ==2) {
				sortButton.setText("禁止所选程序");
			}else if(index ==5) {
				sortButton.setText("终止所选程序");
			}else if(index ==4) {
				sortButton.setText("删除所选APK包");
			}
			updateSettingButton();
	    }
		
	    if(showList) {
			if (numberTitle == null) {
			    numberTitle = (TextView) activity.findViewById(R.id.list_title_num);
			}
			if (percentTitle == null) {
			    percentTitle = (TextView) activity.findViewById(R.id.list_title_percent);
			}
			if (useTitle == null) {
			    useTitle = (TextView) activity.findViewById(R.id.list_title_use);
			}
			if (listTitleLayout == null) {
			    listTitleLayout = (LinearLayout) activity.findViewById(R.id.ListTilte);
			}
			LinearLayout.LayoutParams layoutOne = LayoutParamsFactory.hiddenParams();
			LinearLayout.LayoutParams layoutTwo = LayoutParamsFactory.matchParentParams();
			switch (index) {
				case -1:case 0:case 6:
					listTitleLayout.setLayoutParams(layoutOne);
					break;
				case 1:case 2:case 3:case 4:
				case 5:case 7:case 8:
					listTitleLayout.setLayoutParams(layoutTwo);
					break;
			}
			startRefresh();
        
	    }
	    
	    
	    
	    if(callback!=null) {
		    receiver = new AppChangeReceiver(this);
		    IntentFilter filter = new IntentFilter();
		    String action = new StringBuilder(String.valueOf(activity.getPackageName())).append(".application.change").toString();
		    filter.addAction(action);
			activity.registerReceiver(receiver, filter);
	    }
	    
	    // Creating a SharePopup when none was passed means the invite click in onClick always has
	    // a popup to show.
	    if(dialogHelper == null) this.dialogHelper = new SharePopup(activity);
	}
	
	
	private void startRefresh() {
	    switch (index) {
            case 1:case 4:case 7:case 8:
                if (refreshHandler == null) {
                    refreshHandler = new Handler(activity.getMainLooper());
                    refreshHandler.post(refreshTask);
                }
                break;
                
        }
	}
	
	private void stopRefresh() {
	    if (refreshHandler != null) {
	        refreshHandler.removeCallbacks(refreshTask);
	        refreshHandler = null;
	    }
	}

	/**
	 * Called from init and after each mode toggle. It saves showMode before redrawing, so the
	 * stored value and the button label stay in step.
	 */
	public final void updateSettingButton() {
	    if(showToolbar) {
		    if (index == 1 || index == 7 || index == 3) {
		        prefs.putString("show_mode", new StringBuilder(String.valueOf(showMode)).toString());
		    }
			if (SoftSetting.isFilterSystem(activity)||index==4) {
		        // The label depends only on whether showMode equals the last position of
		        // R.array.Soft_show_menu. The last position gets "全部选中", and any other mode gets
		        // "全部取消".
		        if (showMode == activity.getResources().getStringArray(R.array.Soft_show_menu).length - 1) {
		            settingButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.xml.soft_img_button_selection_mode, 0);
		            settingButton.setText("全部选中");
		        } else {
		            settingButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.xml.soft_img_button_selection_mode_cancel, 0);
		            settingButton.setText("全部取消");
		        }
			} else {
	            settingButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.xml.soft_img_button_selection_mode, 0);
	            settingButton.setText("设置选中方案");
			}
	    }
	}

	public final void updateMemoryInfo(Context context) {
	            // percentTitle and useTitle are bound together in init only when the list header
	            // is enabled, so otherwise the update is skipped.
	            if (percentTitle != null) {
					// total memory in MB
					int all = (int)(MemoryUtil.getTotalMemory()/(1024L*1024L));
					ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
					am.getMemoryInfo(info);
					// Takes one decimal digit from the part of availMem below 1 MiB. For 1.5 MiB,
					// 524288 * 10 / 1048576 = 5. The result is always 0 to 9, so substring keeps
					// that single digit.
					String mem = new StringBuilder(String.valueOf(info.availMem%(1024L*1024L)*10L/(1024L*1024L))).toString().substring(0,1);
					// Usage is 100 minus the free share in whole percent, using integer MiB
					// values. For example, 512 MiB free of 2048 MiB total gives 100 - 25 = 75%. A
					// total below 1 MiB makes all 0 and throws ArithmeticException.
					percentTitle.setText("使用率："+(100L-(info.availMem/(1024L*1024L)*100L/all))+"%");
					useTitle.setText("可用内存："+info.availMem/(1024L*1024L)+"."+mem+"M");
			}
	}

	/**
	 * Looks up the view again if init did not bind it. Does nothing when the list header is
	 * disabled.
	 */
	public final void setNumberTitle(String title) {
		if(showList) {
		    if (numberTitle == null) {
		        numberTitle = (TextView) activity.findViewById(R.id.list_title_num);
		    }
		    numberTitle.setText(title);
		}
	}
	
	public final int getShowMode() {
		return showMode;
	}
	
	/**
	 * Restarts the periodic task after pause. Nothing happens while the task is already scheduled
	 * or for an index other than 1, 4, 7 or 8.
	 */
	public final void refresh() {
	    startRefresh();
	}
	
	public final void pause() {
	    stopRefresh();
	}
	
	
	/**
	 * Releases what init set up: the scheduled task and, when a callback was given, the broadcast
	 * receiver.
	 */
	public final void destroy() {
	    stopRefresh();
	    if(receiver!=null)activity.unregisterReceiver(receiver);
	}

	@Override
	public final void onClick(View v) {
		// Index -1 marks the top screen. Besides finishing this Activity, it exits the whole
		// ActivityStack.
		if (backButton != null && v == backButton) {
		    if (index == -1) {
		        activity.finish();
		        ActivityStack.getInstance().exit();
		    }else {
		        activity.finish();
		    }
		} else if (inviteButton != null && v == inviteButton) {
			// Index 6 and 8 relabel this button "关于" in init, so here it opens About instead of
			// the share popup.
			if(index==8 || index==6) {
				AppLauncher.launch(activity, About.class);
			} else {
				this.dialogHelper.show(v);
			}

		} else if (menuCallback != null && v == sortButton) {
		    this.menuCallback.onSortClicked();
		} else if (menuCallback != null && v == settingButton) {
			// With system filtering on, or on the APK screen (index 4), the button toggles
			// directly between modes 3 and 4. Otherwise a single-choice dialog lets the user pick
			// any entry, with the current showMode preselected.
			if (SoftSetting.isFilterSystem(activity)||index==4) {
		        if (showMode == 3) {
		            showMode = 4;
		        } else {
		            showMode = 3;
		        }
		        updateSettingButton();
				menuCallback.onShowModeChanged();
			} else {
				menuDialog = new DialogBuilder(activity);
				menuDialog.setTitle("选中方案");
				String[] arrays = activity.getResources().getStringArray(R.array.Soft_show_menu);
				menuDialog.setSingleChoiceItems(arrays, showMode, new ShowModeClickListener(this));
				menuDialog.setCancelButton(R.string.soft_items_cannel);
				dialogInstance = menuDialog.create();
				dialogInstance.show();
			}
		}
	}
}
