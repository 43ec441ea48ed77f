/*
 * Builds a popup menu whose rows appear only when their ITEM_ constant is in the given items and a
 * click listener is supplied. The layout is inflated once and initView looks up its rows and
 * divider lines. Each requested row then gets the shared listener and is made visible along with
 * the divider paired with it. Finally the popup is set to wrap its content on a transparent
 * background.
 */
package com.zenlanor.uping.main.friend;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenlanor.uping.R;
import com.zenlanor.uping.util.LogUtils;

import java.util.Vector;

public class MenuMorePopWindow extends PopupWindow {
	private View mainView;

	LinearLayout ll_menu_more_share;
	LinearLayout ll_menu_more_report;
	LinearLayout ll_menu_more_complaint;
	LinearLayout ll_menu_more_chat;
	LinearLayout ll_menu_more_blacklist;
	
	View line_menu_more_share;
	View line_menu_more_complaint;
	View line_menu_more_chat;
	View line_menu_more_blacklist;

	/**
	 * Item codes are checked with contains, so neither the order nor duplicates in the items
	 * vector matter.
	 */
	public static final int ITEM_SHARE=1;
	public static final int ITEM_COMPLAINT=2;
	public static final int ITEM_CHAT=3;
	public static final int ITEM_BLACKLIST=4;
	public static final int ITEM_REPORT=5;
	
	
	/**
	 * All five rows share one listener, so the listener must tell them apart by the clicked view.
	 */
	public MenuMorePopWindow(Activity context, View.OnClickListener itemsOnClick,Vector<Integer> items) {
		super(context);

		mainView = LayoutInflater.from(context).inflate(R.layout.menu_more,
				null);

		initView(mainView);
		
		// With a null listener no row is made visible and items is never read, so items may then
		// be null.
		if (itemsOnClick != null) {
			
			if(items.contains(ITEM_SHARE)){
				ll_menu_more_share.setOnClickListener(itemsOnClick);
				ll_menu_more_share.setVisibility(View.VISIBLE);
			}
			
			// Each row after share also reveals the divider named after the item before it; for
			// example, complaint shows line_menu_more_share. Share has no divider of its own.
			if(items.contains(ITEM_COMPLAINT)){
				ll_menu_more_complaint.setOnClickListener(itemsOnClick);
				ll_menu_more_complaint.setVisibility(View.VISIBLE);
				line_menu_more_share.setVisibility(View.VISIBLE);
			}
			
			if(items.contains(ITEM_CHAT)){
				ll_menu_more_chat.setOnClickListener(itemsOnClick);
				ll_menu_more_chat.setVisibility(View.VISIBLE);
				line_menu_more_complaint.setVisibility(View.VISIBLE);
			}
			
			if(items.contains(ITEM_BLACKLIST)){
				ll_menu_more_blacklist.setOnClickListener(itemsOnClick);
				ll_menu_more_blacklist.setVisibility(View.VISIBLE);
				line_menu_more_chat.setVisibility(View.VISIBLE);
			}
			
			// Report is checked last and reveals the blacklist divider, even when blacklist itself
			// is not requested.
			if(items.contains(ITEM_REPORT)){
				ll_menu_more_report.setOnClickListener(itemsOnClick);
				ll_menu_more_report.setVisibility(View.VISIBLE);
				line_menu_more_blacklist.setVisibility(View.VISIBLE);
			}
			
			
		}

		this.setContentView(mainView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置popWindow的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 实例化一个colorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置popWindow的背景
		this.setBackgroundDrawable(dw);

		LogUtils.e("初始化菜单成功");

	}

	/**
	 * Looks up five rows and four dividers; the casts require those five ids to be LinearLayouts
	 * in R.layout.menu_more.
	 */
	private void initView(View mainView) {
		ll_menu_more_share=(LinearLayout)mainView.findViewById(R.id.ll_menu_more_share);
		ll_menu_more_complaint=(LinearLayout)mainView.findViewById(R.id.ll_menu_more_complaint);
		ll_menu_more_chat=(LinearLayout)mainView.findViewById(R.id.ll_menu_more_chat);
		ll_menu_more_blacklist=(LinearLayout)mainView.findViewById(R.id.ll_menu_more_blacklist);
		ll_menu_more_report=(LinearLayout)mainView.findViewById(R.id.ll_menu_more_report);
		line_menu_more_share =mainView.findViewById(R.id.line_menu_more_share);
		line_menu_more_complaint =mainView.findViewById(R.id.line_menu_more_complaint);
		line_menu_more_chat =mainView.findViewById(R.id.line_menu_more_chat);
		line_menu_more_blacklist =mainView.findViewById(R.id.line_menu_more_blacklist);
	}
}
