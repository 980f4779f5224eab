/*
 * Web-view screen that shows the title passed in the "title" intent extra and closes on the
 * top-left control. Its layout comes from getContentViewId.
 */
package com.jason.notes.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jason.notes.R;
import com.jason.notes.activity.BaseWebViewActivity;

public class FAQActivity extends BaseWebViewActivity {

	private TextView titleTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing extra gives null, which leaves the title empty.
		String title = intent.getStringExtra("title");
		titleTxt=(TextView)findViewById(R.id.title_value);
		titleTxt.setText(title);
		
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_faq;
	}
	
	/**
	 * Closing the activity simply returns to whichever screen opened it.
	 */
	@Override
	public void topLeftClick(View view) {
		this.finish();
	}
}
