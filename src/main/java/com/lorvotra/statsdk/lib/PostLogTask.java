/*
 * LogTask that sends its payload with HttpUtil.post to the post URL from StatisticConstant and
 * then sets uploaded; an empty or null payload sends nothing and leaves uploaded false.
 */
package com.lorvotra.statsdk.lib;

import android.text.TextUtils;

import com.lorvotra.statsdk.constant.StatisticConstant;
import com.lorvotra.statsdk.statutil.HttpUtil;

/**
 * Posts to a server
 */
public final class PostLogTask extends LogTask {

	public PostLogTask(String payload) {
		super();
		this.payload = payload;
	}

	@Override
	public final void run() {
		if (!TextUtils.isEmpty(payload)) {
			HttpUtil.post(StatisticConstant.sPostLogUrl, payload);
			uploaded = true;
		}
	}

	@Override
	public final String getCategory() {
		return "";
	}
}
