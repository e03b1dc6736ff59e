/*
 * Shows a popup screen of sites as round buttons that open their URLs when tapped. onCreate binds
 * the views, sets the wrap width, shows a loading dialog and starts a LoadThread. Buttons are not
 * built there: layoutButtons runs when the PopHandler receives a message, and it needs
 * SiteRegistry.categories filled and context, websiteLayout and maxWidth already set. Buttons go
 * left to right with random margins and wrap once their running right edge passes maxWidth, using
 * RelativeLayout rules that refer to earlier buttons by id.
 */
package me.appmanager.ui.WebSite;

import General.View.AlertDialog.LoadingDialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import me.appmanager.ui.R;

public class WebSitePop extends Activity implements View.OnClickListener{
	Context context;
	RelativeLayout websiteLayout;
	private Button hideButton, inviteButton;
	/**
	 * Built with the activity, so its messages are handled on the looper of the thread that
	 * constructs the activity.
	 */
	public Handler handler = new PopHandler(this);	
	LoadingDialog progressDialog;
	ConfigParser config = null;	
	private int maxWidth;
	
	/**
	 * 根据站点参数布局按钮
	 */
	public final void layoutButtons() {
		int lastRight = 0; // 每有一个button添加到ListLayout中，其右边缘将被记录下来
		int singleWidth = 0, singleHeight = 0; // 按钮文字宽度和高度
		int leftMargin, rightMargin, topMargin, bottomMargin; // 四个偏移值
		int top = 0, left = 0; // 绘制按钮的坐标
		int tmp = 0; // 当前行按钮的上边缘
		int downerRowIndex = 0;		// 当前行的最下面行
		int previousNodeIndex = -1;	// 纵向定位参考控件id
		// One SiteNode per button already added, in site order, so nodes.get(k) is button k; the
		// current node is appended only after placement, so the size equals i meanwhile.
		ArrayList<Object> nodes = new ArrayList<Object>();
		int downerRBid = -1;	// 当前行的右下角控件
		int previousNode = -1;
		
		// Only the first category is laid out; a null or empty categories list makes this throw.
		ArrayList<Object> tmpSites = ((Category) SiteRegistry.categories
				.get(0)).sites;
		for (int i = 0; i < tmpSites.size(); ++i) {
			String url = ((Site) tmpSites.get(i)).url; 	// 用于添加响应监听器
			String buttonWord = ((Site) tmpSites.get(i)).name; 	// 按钮被绘制的文字
			int textSize = ((Site) tmpSites.get(i)).fontSize; 	// 文字大小
			int buttonId = ((Site) tmpSites.get(i)).id; // 控件Id

			// 布置新添加按钮

			SiteNode node = new SiteNode(this); // 存放树型结构绘制参数

			// 记录第一个按钮ID，第一个按钮为每行第一个按钮，不需要参考其它按钮
			if (i == 0) {
				previousNode = buttonId;
				downerRBid = buttonId;
			}

			// 获取四个偏移值，每个偏移值都是一个3到 5*字数+3之间的随机数
			leftMargin = (int) (Math.random() * (buttonWord.length() * 5)) + 3;
			rightMargin = (int) (Math.random() * (buttonWord.length() * 5)) + 3;
			topMargin = (int) (Math.random() * (buttonWord.length() * 5)) + 3;
			bottomMargin = (int) (Math.random() * (buttonWord.length() * 5)) + 3;

			// 计算按钮边长
			singleWidth = buttonWord.length() * textSize + 3 * textSize / 2;
			singleHeight = singleWidth;
			// 保存按钮左、上、右、下边框坐标
			node.siteId = buttonId;
			node.left = lastRight;
			node.top = tmp;
			// This first estimate includes the margins, and lastRight built from it decides
			// whether the row overflows.
			node.right = node.left + singleWidth + leftMargin + rightMargin;
			node.bottom = node.top + singleHeight + topMargin + bottomMargin;
			lastRight = node.right;


			Button button = new Button(this);
			RelativeLayout.LayoutParams buttonLayout = null;
			
			button.setId(buttonId);
			ColorStateList textColor = context.getResources().getColorStateList(R.color.list_title_color);
			button.setTextColor(textColor);
			button.setGravity(Gravity.CENTER);
			
			button.setTextSize(textSize);
			button.setText(buttonWord);
			button.setPadding(0, 0, 0, 0);
			button.setBackgroundResource(R.xml.general_website_ball);
			
			buttonLayout = new RelativeLayout.LayoutParams(singleWidth,
					singleHeight);
			
			// 已绘制好一个按钮，如果已经超过最大测量宽度则按照格式转行，否则按照格式设置该按钮
			if (lastRight > maxWidth) {

				if (downerRowIndex + 1 < nodes.size()) {
					left = ((SiteNode) nodes.get(downerRowIndex)).right;
					// 默认位于最下面行之后一个按钮的下边缘
					top = ((SiteNode) nodes.get(downerRowIndex + 1)).bottom;
					// 根据id和位置判断是否可以在上一行按钮位置后方开始按钮的绘制
					if (singleWidth < ((SiteNode) nodes.get(downerRowIndex)).left) {
						left = ((SiteNode) nodes.get(downerRowIndex)).left
								- singleWidth;
						top = tmp;
						buttonLayout.addRule(RelativeLayout.BELOW,
								((SiteNode) nodes.get(downerRowIndex)).siteId);
						buttonLayout.addRule(RelativeLayout.LEFT_OF,
								((SiteNode) nodes.get(downerRowIndex)).siteId);

					} else if (((SiteNode) nodes.get(downerRowIndex + 1)).bottom < ((SiteNode) nodes
							.get(downerRowIndex)).bottom
							&& ((SiteNode) nodes.get(downerRowIndex)).left <= 0) {
						top = ((SiteNode) nodes.get(downerRowIndex + 1)).bottom;
						buttonLayout.setMargins(-10, 0, 0, 0);
						buttonLayout.addRule(RelativeLayout.BELOW,
								((SiteNode) nodes.get(downerRowIndex + 1)).siteId);
						buttonLayout.addRule(RelativeLayout.RIGHT_OF,
								downerRBid);
					} else {
						// Else start at the left edge below the row start.
						left = 0;
						top = ((SiteNode) nodes.get(downerRowIndex)).bottom;
						buttonLayout.addRule(RelativeLayout.BELOW,
								((SiteNode) nodes.get(downerRowIndex)).siteId);
					}
				} else {
					left = lastRight;
					top = tmp;
				}


				// Read before downerRowIndex moves to i, so the next row's top is the previous row
				// start's bottom.
				tmp = ((SiteNode) nodes.get(downerRowIndex)).bottom;
				node.left = left;
				node.top = top;
				// Edges are recomputed without margins, so lastRight restarts from this button.
				node.right = node.left + singleWidth;
				node.bottom = node.top + singleHeight;
				lastRight = node.right;


				// The old lower-right button becomes the vertical reference; this button starts
				// the new row.
				previousNodeIndex = downerRBid;
				downerRBid = buttonId;
				downerRowIndex = i;
				
			} else { // 根据格式布置按钮
				buttonLayout.setMargins(leftMargin, topMargin,
						rightMargin, bottomMargin);
				// The first button, whose previousNode equals its own id, gets no horizontal rule.
				if (previousNodeIndex != -1) {

					buttonLayout.addRule(RelativeLayout.BELOW,
							previousNodeIndex);
				}
				if (previousNode != buttonId) {
					buttonLayout.addRule(RelativeLayout.RIGHT_OF,
							previousNode);
				}
			}

			websiteLayout.addView(button, buttonLayout);            
            nodes.add(node);
			button.setOnClickListener(new UrlClickListener(this, url));

			// Stays 0 for the last site; a next site with type above 1 makes this button both
			// references for what follows.
			int nextType = 0;
			if (i + 1 < tmpSites.size()) { // 检查下一个按钮的类型
				nextType = ((Site) tmpSites.get(i + 1)).type;
			}
			if (nextType > 1) {
				downerRBid = buttonId;
				previousNodeIndex = buttonId;
			}

			// 存储该按钮id为其下一按钮横向定位参考
			previousNode = buttonId;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == hideButton) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.website);
		hideButton = (Button) findViewById(R.id.soft_hide);
		inviteButton = (Button) findViewById(R.id.soft_invite);
		hideButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		websiteLayout = (RelativeLayout) findViewById(R.id.website_rl);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A 1080-pixel-wide display gives maxWidth 1060.
		maxWidth = metrics.widthPixels - 20;
		progressDialog = new LoadingDialog(context);
		progressDialog.initView();
		progressDialog.setTitle("酷站推荐");
		progressDialog.setMessage("正在提取资源...");
		progressDialog.setButtonsVisible(false);
		progressDialog.setCancelable(context.getResources().getBoolean(R.bool.cancelable));
		progressDialog.show();
		new LoadThread(this).start();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;		
		switch(keyCode) {
			// Back finishes the activity and returns false without passing the key to the
			// superclass.
			case KeyEvent.KEYCODE_BACK:
				finish();
				flag = false;
				break;
			default:
				flag = super.onKeyDown(keyCode, event);
				break;
		}
		return flag;
	}

}
