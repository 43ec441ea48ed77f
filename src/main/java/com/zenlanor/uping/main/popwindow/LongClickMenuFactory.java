/*
 * Builds and shows the long-press popup menu for a tag or a comment, through one lazily created
 * shared instance. getLongClickMenu passes straight to initLongMenu, which creates the window with
 * the requested items, gives it a MenuOnclickListener that carries the pressed view's data object,
 * and anchors the window to that view.
 */
package com.zenlanor.uping.main.popwindow;

import android.view.View;
import android.widget.Toast;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.Tag;

import java.util.Vector;

public class LongClickMenuFactory {
	//长按标签
	public static final byte LONG_MENU_TYPE_TAG 	= 1;
	//长按评论
	public static final byte LONG_MENU_TYPE_COMMENT 	= 2;

	/**
	 * Set on the first getInstance call; the synchronized getter stops two threads from each
	 * creating an instance.
	 */
	public static LongClickMenuFactory instance = null;

	public static synchronized LongClickMenuFactory getInstance() {
		if (instance == null) {
			instance = new LongClickMenuFactory();
		}
		return instance;
	}

	//获取长按菜单
	public LongClickMenuPopWindow getLongClickMenu(String userId, View v,Vector<Integer> vector,byte type) {
		return initLongMenu(userId, v,vector,type);
	}
	
	/**
	 * Reads the data object from v.getTag(), so callers must store a Tag there for
	 * LONG_MENU_TYPE_TAG and a Comment for any other type; for the user's own comment it shows a
	 * toast and returns null without showing a window.
	 */
	private LongClickMenuPopWindow initLongMenu(String userId, final View v,Vector<Integer> vector,byte type) {
		//pop窗口
		final LongClickMenuPopWindow window;
		//初始化菜单，按vector显示菜单项
		window = new LongClickMenuPopWindow(v.getContext(), vector);
		//设置窗口焦点监听，失去焦点时关掉菜单
		window.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					window.dismiss();
				}
			}
		});
		
		MenuOnclickListener menuOnclickListener = null;
		//分别对评论、tag获取标记，把数据事件和页面触发事件关联
		if (type == LONG_MENU_TYPE_TAG) {
			//获取v上的标记
			Tag tag = (Tag) v.getTag();
			// "-1" is passed as the sub-comment id for both tags and comments.
			menuOnclickListener = new MenuOnclickListener(userId, window, tag, "-1");
		}else{
			Comment comment = (Comment) v.getTag();
			if (comment.getFromUserId().equals(AppProvide.dataCenter().getUserID())) {
				Toast.makeText(AppProvide.applicationContext(), "该评论是你自己的", Toast.LENGTH_SHORT).show();
				return null;
			}
			
			menuOnclickListener = new MenuOnclickListener(userId, window, comment, "-1");
		}
		//设置监听确认
		window.setListener(menuOnclickListener);
		//此窗口为焦点可获得状态
		window.setFocusable(true);
		//显示该窗口
		int y = -v.getHeight() / 2;
		// Shifts the window up by half the anchor's height: a 100-pixel view gives y = -50, so the
		// menu covers the lower half of the pressed view.
		window.showAsDropDown(v, 0, y);
		//更新窗口
		window.update();
		return window;
	}
}
