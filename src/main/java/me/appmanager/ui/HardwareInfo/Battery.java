/*
 * Activity that lists battery-related entries read from an asset file. onCreate shows a loading
 * dialog and starts BatteryLoadThread. loadBattery parses battery.xml with BatteryXmlParser and
 * flattens its groups into items: a header entry for each group, followed by copies of its
 * children. It then sends message 3 to BatteryHandler.
 */
package me.appmanager.ui.HardwareInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import General.View.AlertDialog.LoadingDialog;
import me.appmanager.ui.R;

public class Battery extends Activity {

    Context context;
    private static String TAG = "Battery";
    ListView listView;
    BatteryListAdapter adapter;
    ArrayList items = new ArrayList();
    LoadingDialog progressDialog = null;
    private Handler handler = new BatteryHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.battery);
        listView = (ListView) findViewById(android.R.id.list);

        progressDialog = new LoadingDialog(context);
        progressDialog.initView();
        progressDialog.setTitle("电量优化");
        progressDialog.setMessage("初始化电量优化选项...");
        progressDialog.setButtonsVisible(false);
        progressDialog.setCancelable(true);
        // The dialog is shown before the load thread starts, and it can be dismissed with back
        // because it is cancelable.
        progressDialog.show();

        BatteryLoadThread loadThread = new BatteryLoadThread(this);
        loadThread.start();
    }


    public final void loadBattery() {
        try {
            InputStream input = context.getAssets().open("battery.xml");
            BatteryXmlParser parser = new BatteryXmlParser(context,
                    input, "Resource");
            // When parse() returns false, nothing is added and items stays empty, but message 3 is
            // still sent.
            if (parser.parse()) {
                parser.loadBatteries();
                ArrayList batteryInfoList = parser.batteries;
                for (int i = 0; i < batteryInfoList.size(); i++) {
                    StringIntPair file = ((BatteryGroup) batteryInfoList.get(i)).title;
                    ArrayList batteryChildList = ((BatteryGroup) batteryInfoList.get(i)).children;

                    // Group headers reuse DeviceInfoItem: packageName holds the title's value and
                    // uid its code, and the other fields are left unset.
                    DeviceInfoItem title = new DeviceInfoItem();
                    title.packageName = file.value;
                    title.uid = file.code;
                    items.add(title);

                    // Each child is copied field by field into a new item. Example: groups with 3
                    // and 1 children give 6 entries in order: header, three children, header,
                    // child.
                    for (int j = 0; j < batteryChildList.size(); j++) {

                        DeviceInfoItem child = new DeviceInfoItem();
                        child.versionCode = ((DeviceInfoItem) batteryChildList.get(j)).versionCode;
                        child.packageName = ((DeviceInfoItem) batteryChildList.get(j)).packageName;
                        child.uid = ((DeviceInfoItem) batteryChildList.get(j)).uid;
                        child.label = ((DeviceInfoItem) batteryChildList.get(j)).label;
                        child.versionName = ((DeviceInfoItem) batteryChildList.get(j)).versionName;
                        child.systemApp = ((DeviceInfoItem) batteryChildList.get(j)).systemApp;
                        items.add(child);
                    }

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sent after success, after a failed parse and after an IOException alike, so whatever
        // waits on message 3 hears back in each of these cases.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
