package com.dramevo.BmsforAndroid;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The launcher: three tabs over one container. Each fragment is added once and then shown or
 * hidden, never replaced, since tab4activity ends the process when it is destroyed.
 */
public class Tab0Activity extends Activity {
	/** Battery percentage (decimal) of the last live data, read by the health check. */
	public static String batteNums;

	private final Fragment[] mFragments = { new tab4activity(), new Tab1Activity(), new Tab2Activity() };
	private TextView[] mTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTabs = new TextView[] { (TextView) findViewById(R.id.textView1),
				(TextView) findViewById(R.id.textView2), (TextView) findViewById(R.id.textView3) };
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			ft.add(R.id.ID_MAIN_VIEWPAGER, mFragments[i]);
			final int index = i;
			mTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
		ft.commit();
		showTab(0);
	}

	private void showTab(int index) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			if (i == index)
				ft.show(mFragments[i]);
			else
				ft.hide(mFragments[i]);
			mTabs[i].setBackgroundColor(i == index ? 0xFF1565C0 : 0xFF263238);
		}
		ft.commit();
	}
}
