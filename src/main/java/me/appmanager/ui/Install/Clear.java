/*
 * Shows storage card usage and lets the user find and delete files grouped by type. Types come
 * from a resource array read in triples of name, extra text and extension list. Each type's index
 * keys the file lists, group views, holders and expanded flags, which are kept in parallel maps. A
 * scan walks the card recursively and handles each file in one of two ways: it records the file
 * under the first checked type whose extension text contains its extension, or, in clear mode,
 * deletes it and adds to the file and byte counters. showTypeViews then sorts each list and builds
 * one expandable group per checked type.
 */
package me.appmanager.ui.Install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import General.System.LayoutParamsFactory;
import General.System.LoadListener;
import General.System.ProgressDialog;
import General.System.SizeFormatter;
import General.View.AlertDialog.DialogBuilder;
import me.appmanager.ui.R;
import me.appmanager.ui.Refreshable;
import me.appmanager.ui.Soft;

public class Clear extends Activity implements View.OnClickListener,Refreshable {
    
    /**
     * Expanding gives the group's list full size. Collapsing keeps the list in the layout with
     * height 0, so the header stays visible and the list is hidden.
     */
    public static void updateTypeArrow(boolean isExpanded, GroupViewHolder groupViewHolder) {
        if (isExpanded) {
            groupViewHolder.icon.setBackgroundResource(R.drawable.phoneinfo_down);
            groupViewHolder.listView.setLayoutParams(
                    LayoutParamsFactory.matchParentParams());
        } else {
            groupViewHolder.icon.setBackgroundResource(R.drawable.phoneinfo_right);
            groupViewHolder.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));
        }
    }
    
    /**
     * Depth-first walk from dir that visits entries from last to first. Directories whose names
     * start with a dot are skipped along with their contents. A failure on one entry is printed
     * and the walk moves on. A null listing, for an unreadable path or a non-directory, ends that
     * branch.
     */
    private void scanDirectory(boolean isClear, File dir, Map fileTypeMap) { 
        File[] files = dir.listFiles();
        if (files != null) {
            String name;
            for (int i = files.length - 1; i >= 0; i--) {
                try {
                    File file = files[i];
                    if (file == null) {
                        continue;
                    }
                    name = file.getName().toLowerCase();
                    if (file.isDirectory()) {
                        if (name.indexOf('.') == 0) {
                            continue;
                        }
                        scanDirectory(isClear, file, fileTypeMap);
                    } else {
                        checkFile(isClear, file, fileTypeMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Fills the total/available text and the usage bar. Each figure stays empty or 0 when the card
     * is not mounted, since every block is guarded by the mount check.
     */
    public final void updateSdcardInfo() {
        String total = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            total = SizeFormatter.formatSize(statFs.getBlockCount() * blockSize);
        }
        String available = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            available = SizeFormatter.formatSize(statFs.getAvailableBlocks() * blockSize);
        }
        this.sdcardTotalText.setText(new StringBuilder("存储卡共").append(total).append(", 可用")
            .append(available)
                .toString());
        int per = 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            double availableSize = 1.0 * (statFs.getAvailableBlocks() * blockSize) / 1024 / 1024 / 1024;
            double totalSize = 1.0 * (statFs.getBlockCount() * blockSize) / 1024 / 1024 / 1024;
            // Usage is (total - available) / total, and the gigabyte scaling cancels out in the
            // ratio. For example, 32 GB total with 8 GB free gives 0.75, shown as 75%. A zero
            // total gives 0 instead of dividing by zero, and the result is clamped to 0..1.
            float per1 = (float)((totalSize != 0.0) ? ((totalSize - availableSize) / totalSize) : 0.0f);
            per1 = per1 < 0 ? 0 : (per1 > 1 ? 1 : per1);
            per = (int)(per1 * 100);
        }
        this.sdcardUsageText.setText(new StringBuilder(String.valueOf(per)).append("%").toString());
        this.sdcardProgress.setProgress(per);
    }
    
    /**
     * Gives every type a fresh empty list first, so results from an earlier scan are dropped.
     * Nothing is walked when no type is checked. isClear is passed through to checkFile unchanged.
     */
    public final void scanFiles(boolean isClear) {
        int i;
        for (i = 0; i < this.typeItems.size(); i++) {
            
            this.typeFileMap.put(i, new ArrayList());
        }
        Map fileTypeMap = buildExtensionMap();
        if (fileTypeMap.size() > 0) {
            scanDirectory(isClear, Environment.getExternalStorageDirectory(), fileTypeMap);
        }
    }
    
    public final void checkFile(boolean isClear, File file, Map fileTypeMap) {
        
        // The extension keeps its dot and is lower-cased, and it must be at least four characters
        // long: .tmp qualifies, while .gz is ignored. Names without a dot return at once.
        String name = file.getName();
        int i = name.lastIndexOf('.');
        if (i == -1) return;
        
        String extension = name.substring(i).toLowerCase();
        if (extension != null && extension.length() >= 4) {
            for (Map.Entry<Integer,String> entry : ((Map<Integer,String>)fileTypeMap).entrySet()) {
                String value = entry.getValue();
                int key = entry.getKey().intValue();
                // This is a substring match against the type's extension text. The first matching
                // entry in the map's iteration order claims the file, and the method returns, so a
                // file lands in at most one type.
                if (value.indexOf(extension) != -1) {
                    if (isClear) {
                        // In clear mode the file is added to the counters shown by the result
                        // dialog and then deleted. No item is recorded for it.
                        this.fileCount += 1;
                        this.savedBytes += file.length();
                        this.dialog.setMessage("删除：" + name);
                        file.delete();
                        return;
                    }
                    CacheItem item = new CacheItem();
                    item.name = name;
                    item.size = file.length();
                    item.extra = file.getPath();
                    item.checked = false;
                    item.lastModified = file.lastModified();
                    item.typeIndex = key;
                    item.extension = extension;
                    this.dialog.setMessage("扫描：" + name);
                    // A missing list is created here, so the item is kept even when its key had no
                    // entry yet.
                    ArrayList fileList = this.typeFileMap.get(key);
                    if (fileList == null) {
                        fileList = new ArrayList();
                    }
                    fileList.add(item);
                    this.typeFileMap.put(key, fileList);
                    return;
                }
            }
        }
    }
    
    /**
     * Starts a new pass by creating a progress dialog titled with the clear tab name and tied to
     * progressCallback.
     */
    @Override
    public final void refresh() {
        this.dialog = new ProgressDialog(this.context, this.context.getString(R.string.tab_clear), 
                "扫描中...", this.progressCallback);
    }
    
    /**
     * 初始化清理类型
     */
    public final void initTypeItems() {
        // Returns early once types are loaded, so the items and their checked flags survive
        // repeated calls.
        if (this.typeItems.size() > 0) {
            return;
        }
        String[] types = this.context.getResources().getStringArray(R.array.cleat_index);
        // Entries are read three at a time as name, extra and extension list. For example, 7
        // entries give 2 types and the 7th is ignored. Each type starts checked with size -1 and
        // an empty file list.
        for (int i = 0; i < types.length / 3; i++) {
            CacheItem item = new CacheItem();
            item.name = types[i * 3];
            item.size = -1;
            item.extra = types[i * 3 + 1];
            item.extension = types[i * 3 + 2];
            item.checked = true;
            item.typeIndex = i;
            this.typeFileMap.put(i, new ArrayList());
            this.typeItems.add(item);
        }
    }
    
    /**
     * 保证每个类型都有文件列表(已有的不清空)
     */
    public final void initTypeFilesAndHolders() {
        for (int i = 0; i < this.typeItems.size(); i++) {
            // Keys run from 0 to typeItems.size()-1, matching the typeIndex set in initTypeItems.
            if (this.typeFileMap.get(i) == null) {
                this.typeFileMap.put(i, new ArrayList());
            }
        }
    }
    
    /**
     * 列出要查找的文件后缀名称
     */
    public final Map buildExtensionMap() {
        // Only checked types are included, keyed by typeIndex and mapped to their extension text.
        // An empty map makes scanFiles skip the walk.
        Map fileTypeMap = new HashMap();
        for (int i = 0; i < this.typeItems.size(); i++) {
            CacheItem item = (CacheItem) this.typeItems.get(i);
            if (item.checked) {
                fileTypeMap.put(item.typeIndex, item.extension);
            }
        }
        return fileTypeMap;
    }
    
    /**
     * 列出文件到视图中
     */
    public final void showTypeViews() {
        int i1;
        CacheItem item1;
        String name;
        String start;
        long size;
        CacheItem item2;
        // The loop reads keys 0..size-1, so it relies on every type index having a list, as
        // scanFiles and the init methods ensure.
        for (int i = 0; i < this.typeFileMap.size(); i++) {
            ArrayList items = this.typeFileMap.get(i);
            if (items.size() > 0) {
                Object[] arr = items.toArray();
                // Arrays.sort on objects is stable, so the last sort, by type, decides the order,
                // and the earlier date and name sorts break its ties.
                Arrays.sort(arr, new CacheNameComparator());
                Arrays.sort(arr, new CacheDateComparator());
                Arrays.sort(arr, new CacheTypeComparator());
                // The sorted items are written back into the same list object, so any adapter
                // already holding it sees the new order.
                items.clear();
                for (i1 = 0; i1 < arr.length; i1++) {
                    items.add((CacheItem)arr[i1]);
                }
            }
            this.typeFileMap.put(i, items);
        }
        this.dateListLayout.removeAllViews();
        for (i1 = 0; i1 < this.typeItems.size(); i1++) {
            item1 = (CacheItem) this.typeItems.get(i1);
            ArrayList files = this.typeFileMap.get(i1);
            // Every type starts collapsed on each rebuild, unchecked ones included.
            // refreshTypeViews relies on this, since it reads a flag for each index.
            this.typeExpandedMap.put(i1, false);
            // Unchecked types get no view, no holder and no entry in typeViewMap.
            if (item1.checked) {
                name = item1.name;
                size = 0;
                // The group's size is the sum of its files' sizes.
                for (int i2 = 0; i2 < files.size(); i2++) {
                    item2 = (CacheItem) files.get(i2);
                    size += item2.size;
                }
                start = this.context.getString(R.string.tab_s);
                String end = this.context.getString(R.string.tab_e);
                View view = LayoutInflater.from(this.context).inflate(R.layout.install_clear_type, null);
                // The holder is new, so each null check below is true and every view is looked up
                // in this freshly inflated layout.
                GroupViewHolder groupViewHolder = new GroupViewHolder(this);
                if (groupViewHolder.container == null) {
                    groupViewHolder.container = (LinearLayout) view.findViewById(R.id.clear_type_ll);
                }
                if (groupViewHolder.title == null) {
                    groupViewHolder.title = (TextView) view.findViewById(R.id.clear_type_title);
                }
                if (groupViewHolder.summary == null) {
                    groupViewHolder.summary = (TextView) view.findViewById(R.id.clear_type_size);
                }
                if (groupViewHolder.icon == null) {
                    groupViewHolder.icon = (ImageView) view.findViewById(R.id.clear_type_icon);
                }
                if (groupViewHolder.listView == null) {
                    groupViewHolder.listView = (ListView) view.findViewById(R.id.clear_list);
                    // The listener receives the type index so that a click can find its file list.
                    groupViewHolder.listView.setOnItemClickListener(new OpenFileListener(this, i1));
                }
                if (groupViewHolder.adapter == null) {
                    groupViewHolder.adapter = new CacheListAdapter(this.context, files);
                    groupViewHolder.listView.setAdapter(groupViewHolder.adapter);
                }
                view.setTag(groupViewHolder);
                groupViewHolder.adapter.notifyDataSetChanged();
                groupViewHolder.title.setText(new StringBuilder(String.valueOf(name)).append(start)
                        .append(files.size()).append(end).toString());
                groupViewHolder.summary.setText(SizeFormatter.formatSize(size));
                updateTypeArrow(this.typeExpandedMap.get(i1).booleanValue(),
                        groupViewHolder);
                // The toggle listener receives the same list and index as the group it belongs to.
                groupViewHolder.container.setOnClickListener(new ToggleClickListener(this,
                        files, i1));
                this.typeHolderMap.put(i1, groupViewHolder);
                this.typeViewMap.put(i1, view);
                this.dateListLayout.addView(view);
            }
        }
    }
    
    /**
     * Reports the counters that checkFile gathered in clear mode.
     */
    public final void showCleanResultDialog() {
        String title = this.context.getString(R.string.tab_clear);
        String message = new StringBuilder("共清理").append(this.fileCount).append("个文件，")
            .append("节省了").append(SizeFormatter.formatSize(this.savedBytes)).append("空间！").toString();
        new DialogBuilder(this.context).setTitle(title).setDefaultIcon().setMessage(message)
            .setPositiveButton(R.string.alt_define).show();
    }
    
    /**
     * 刷新所有类型数据显示状态
     */
    public final void refreshTypeViews() {
        // If any type is expanded, only the first expanded one by index is shown and the method
        // returns. Otherwise every type's view is added back in index order. It needs
        // showTypeViews to have run first, because it reads the expanded flag for every index.
        this.dateListLayout.removeAllViews();
        for (int i = 0; i < this.typeItems.size(); i++) {
            if (this.typeExpandedMap.get(i).booleanValue()) {
                this.dateListLayout.addView((View) this.typeViewMap.get(i));
                return;
            }
        }
        for (int i = 0; i < this.typeItems.size(); i++) {
            this.dateListLayout.addView((View) this.typeViewMap.get(i));
        }
    }
    /**
     * Inflated group view per type index, filled by showTypeViews for checked types only.
     */
    private HashMap typeViewMap = new HashMap();
    private Button selectButton;
    private Button deleteButton;
    private ProgressBar sdcardProgress;
    private TextView sdcardTotalText;
    
    private TextView sdcardUsageText;
    /**
     * Group holder per type index, replaced on each showTypeViews.
     */
    HashMap<Integer, GroupViewHolder> typeHolderMap = new HashMap<Integer, GroupViewHolder>();
    private LinearLayout dateListLayout;
    
    /**
     * Expanded flag per type index, reset to false by showTypeViews.
     */
    HashMap<Integer, Boolean> typeExpandedMap = new HashMap<Integer, Boolean>();
    Context context;
	/**可删除文件总数*/
    int fileCount = 0;
	/**可删除文件总大小*/
    long savedBytes = 0L;
	/**类型和文件对应关系*/
    HashMap<Integer, ArrayList> typeFileMap = new HashMap<Integer, ArrayList>();
	/**类型目录列表*/
    ArrayList typeItems = new ArrayList();
	/**选择方式*/
    private int selectMode = 0;
    
    /**
     * Listener handed to each progress dialog created by refresh.
     */
    private LoadListener progressCallback = new ClearRefreshListener(this);
	/**进度对话框*/
    ProgressDialog dialog;
    LoadListener cleanCallback = new ClearListener(this);
	@Override
	public void onClick(View v) {
		// Delete first asks for confirmation and leaves the action to ClearClickListener. Select
		// opens a menu built from the clear_select_mode array and passes the choice to
		// AgeFilterListener.
		if(v==deleteButton){
			final ClearClickListener listener = new ClearClickListener(this);
			String title = context.getString(R.string.del_title);
            String message = context.getString(R.string.del_message);
			General.System.AlertHelper.showConfirm(this.context, title, message, listener);
		}
		else if(v==selectButton){
			Resources resources = this.context.getResources();
            String[] menu = resources.getStringArray(R.array.clear_select_mode);
            AgeFilterListener listener = new AgeFilterListener(this);
            General.System.AlertHelper.showMenu(this.context, resources.getDrawable(R.drawable.general_dialog_menu_generic), "选中方式",
                    menu, listener);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
			super.onCreate(savedInstanceState); 
			// The no-title request must come before setContentView, or Android throws. context is
			// set here before refresh, which builds the dialog with it.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			context=this;
			
	        setContentView(R.layout.install_clear);
	        
	        // Each lookup runs only while its field is null. selectMode is still 0 at this point,
	        // so the select button gets the first label and icon.
	        if (this.sdcardTotalText == null) {
	            this.sdcardTotalText = (TextView) findViewById(R.id.sdcard);
	        }
	        if (this.sdcardUsageText == null) {
	            this.sdcardUsageText = (TextView) findViewById(R.id.sdcard_num);
	        }
	        if (this.sdcardProgress == null) {
	            this.sdcardProgress = (ProgressBar) findViewById(R.id.sdcard_pro);
	        }
	        updateSdcardInfo();
	        if (this.deleteButton == null) {
	            this.deleteButton = (Button) findViewById(R.id.clear_del);
	            this.deleteButton.setOnClickListener(this);
	        }
	        if (this.selectButton == null) {
	            this.selectButton = (Button) findViewById(R.id.clear_find);
	            this.selectButton.setOnClickListener(this);
	        }
	        if (this.dateListLayout == null) {
	            this.dateListLayout = (LinearLayout) findViewById(R.id.clear_date_l);
	        }
	        if (this.selectMode == 0) {
	            this.selectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
	                    R.xml.soft_img_button_selection_mode, 0);
	            this.selectButton.setText("选中模式");
	        } else {
	            this.selectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
	                    R.xml.soft_img_button_selection_mode_cancel, 0);
	            this.selectButton.setText("全部取消");
	        }
	        refresh();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back brings the Soft activity to the front, reordering an existing instance rather than
		// stacking a new one, instead of finishing this one. Returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(this, Soft.class);
			startActivity(intent);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
