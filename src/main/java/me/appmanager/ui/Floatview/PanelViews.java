/*
 * Plain holder that groups the menu panel's views so they can be found once and then reached
 * through its fields.
 */
package me.appmanager.ui.Floatview;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 用于菜单面板的布局
 */
final class PanelViews {
    
    ProgressBar progress;
    Button clearButton;
    GridView grid;
    TextView title;
    TextView statusText;
    TextView sizeText;
    ImageView icon;
    private FloatPanel panel;
    
    PanelViews(FloatPanel panel) {
        this.panel = panel;
    }
    
}
