/*
 * Shows the static about screen, sets its title text to "关于", and closes when the top-left control
 * is tapped.
 */
package com.jason.notes.modules.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jason.notes.R;
import com.jason.notes.activity.BaseActivity;

public class AboutUsActivity extends BaseActivity {

	private TextView titleTxt;
	
	@Override
	protected int getLayoutView() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_about_us);
		
		titleTxt=(TextView)findViewById(R.id.title_value);
		titleTxt.setText("关于");
		
	}
	
	/**
	 * Closing the activity simply returns to whichever screen opened it.
	 */
	@Override
	public void topLeftClick(View view) {
		this.finish();
	}
	
}
