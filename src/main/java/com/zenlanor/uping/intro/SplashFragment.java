/*
 * Splash screen fragment that only names fragment_splash as its layout resource.
 */
package com.zenlanor.uping.intro;

import com.zenlanor.quick.QuickFragment;
import com.zenlanor.uping.R;

public class SplashFragment extends QuickFragment {
	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_splash;
	}

}
