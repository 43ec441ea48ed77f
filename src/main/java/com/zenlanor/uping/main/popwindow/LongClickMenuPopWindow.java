/*
 * Popup window that inflates the long-press menu layout and shows only the items whose ids are in
 * the given vector. The constructor inflates the layout, looks up the item and separator views,
 * and sizes the window to full width. setListener must be called afterwards, because it is the
 * only code that makes items and separators visible and attaches the click listener. The window is
 * sized to full width and wraps its content height.
 */
package com.zenlanor.uping.main.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenlanor.uping.R;

import java.util.Vector;

/**
 * 长按菜单窗口
 * （先对界面封装，再动态控制每个布局的显影，再设定相应的点击事件和管理每个控件的关联事件）
 */
public class LongClickMenuPopWindow extends PopupWindow {

	//投诉
	public static final int ITEM_COMPLAINT = 1;
	//聊天
	public static final int ITEM_CHAT = 2;
	//拉黑
	public static final int ITEM_BLACKLIST = 3;
	//举报
	public static final int ITEM_REPORT = 4;
	
	/**
	 * Item ids (ITEM_COMPLAINT to ITEM_REPORT) to show; stored by the constructor and read only in
	 * setListener.
	 */
	private Vector<Integer> vector;
	private View mainView;

	TextView tv_complaint;
	TextView tv_chat;
	TextView tv_blacklist;
	TextView tv_report;
	
	/**
	 * Separators placed before the chat, blacklist and report items; each is made visible together
	 * with its item.
	 */
	View view_distance_0;
	View view_distance_1;
	View view_distance_2;

	//装载当前窗口 
	public LongClickMenuPopWindow(Context context,Vector<Integer> vector) {
		super(context);
		this.vector=vector;
		//获取布局
		mainView = LayoutInflater.from(context).inflate(R.layout.menu_longclick, null);
		//赋值
		setContentView(mainView);
		//初始化控件
		initView(mainView);
		//设置宽高，背景
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Color 0 gives a fully transparent window background behind the inflated layout.
		setBackgroundDrawable(new ColorDrawable(0));
	}
	
	//设置监听(长按功能分割类，关联需要的小功能)
	public void setListener(View.OnClickListener listener) {
		// With a null listener no item is made visible, and the separator step below then finds
		// nothing to hide.
		boolean hasComplaint = false;  
		if (listener != null) {
			if (vector.contains(ITEM_COMPLAINT)) {
				tv_complaint.setOnClickListener(listener);
				tv_complaint.setVisibility(View.VISIBLE);

				hasComplaint = true;
			}
			if (vector.contains(ITEM_CHAT)) {
				tv_chat.setOnClickListener(listener);
				tv_chat.setVisibility(View.VISIBLE);
				view_distance_0.setVisibility(View.VISIBLE);
			}
			if (vector.contains(ITEM_BLACKLIST)) {
				tv_blacklist.setOnClickListener(listener);
				tv_blacklist.setVisibility(View.VISIBLE);
				view_distance_1.setVisibility(View.VISIBLE);
			}
			if (vector.contains(ITEM_REPORT)) {
				//举报监听
				tv_report.setOnClickListener(listener);
				tv_report.setVisibility(View.VISIBLE);
				view_distance_2.setVisibility(View.VISIBLE);
			}
		}
		//没有投诉项时，隐藏第一条可见的分隔线
		if (!hasComplaint) {
			// Hides only the first visible separator, so the menu does not open with a divider.
			// For example, vector {2, 4} shows chat, separator 0, separator 2 and report;
			// separator 0 is then hidden, leaving chat, separator 2, report.
			if(view_distance_0.getVisibility()==View.VISIBLE){
				view_distance_0.setVisibility(View.GONE);
			}else if(view_distance_1.getVisibility()==View.VISIBLE){
				view_distance_1.setVisibility(View.GONE);
			}else if(view_distance_2.getVisibility()==View.VISIBLE){
				view_distance_2.setVisibility(View.GONE);
			}
		}   
	}

	//初始化窗口小功能项
	private void initView(View view) {
		tv_complaint = (TextView) view.findViewById(R.id.tv_complaint);
		tv_chat = (TextView) view.findViewById(R.id.tv_chat);
		tv_blacklist = (TextView) view.findViewById(R.id.tv_blacklist);
		tv_report=(TextView) view.findViewById(R.id.tv_report);
		view_distance_0 = view.findViewById(R.id.view_distance_0);
		view_distance_1 = view.findViewById(R.id.view_distance_1);
		view_distance_2 = view.findViewById(R.id.view_distance_2);
	}
}
