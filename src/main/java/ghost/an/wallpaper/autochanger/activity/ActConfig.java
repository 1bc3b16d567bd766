/*
 * Settings screen for the wallpaper changer, built inside the ActBase body area. It shows an
 * interval field, an add-image button over a grid of saved images, and a state label with Run and
 * Stop buttons. Settings live in a WacConfig store over an InDbManager database. The interval and
 * run flag are read at creation, the flag is written on each Run or Stop press and the interval on
 * every pause. When the screen is destroyed, the stored last-change time is removed and
 * Constants.ALARM_ACTION is broadcast.
 */
package ghost.an.wallpaper.autochanger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ghost.an.common.Config;
import ghost.an.common.db.InDbManager;
import ghost.an.common.view.ActBase;
import ghost.an.wallpaper.autochanger.R;
import ghost.an.wallpaper.autochanger.adapter.AdapterWallpaperImage;
import ghost.an.wallpaper.autochanger.dao.DaoConfig;
import ghost.an.wallpaper.autochanger.data.Constants;
import ghost.an.wallpaper.autochanger.data.DbPreProcess;
import ghost.an.wallpaper.autochanger.data.WacConfig;

public class ActConfig extends ActBase {
	private Button btnImgAdd, btnRun, btnStop;
	private EditText etInterval;
	private GridView gvImage;
	private TextView tvState;
	
	private InDbManager database;
	private WacConfig wacConfig;
	
	/**
	 * The three buttons share this listener and are told apart by reference against the fields.
	 */
	OnClickListener onClickListenerBtn = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == btnImgAdd) {
				callActivity();
			} else if (v == btnRun) {
				saveState(true);
			} else if (v == btnStop) {
				saveState(false);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout llInterval = bv.getLinearLayout();
		llInterval.setOrientation(LinearLayout.HORIZONTAL);
		// The three rows get weight 1 each and the grid weight 5. Of the 8 units, the grid takes
		// 5/8 of the body height and each row 1/8.
		llInterval.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		((LinearLayout.LayoutParams)llInterval.getLayoutParams()).weight = 1;
		llInterval.setPadding(10,10,10,10);
		
		TextView tvInterval = bv.getTextView();
		tvInterval.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvInterval.setText(R.string.TV_INTERVAL);
		// Label and field split the row 4:1, so the field gets a fifth of the width.
		tvInterval.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		((LinearLayout.LayoutParams)tvInterval.getLayoutParams()).weight = 4;
		
		etInterval = bv.getEditText();
		etInterval.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		etInterval.setInputType(InputType.TYPE_CLASS_NUMBER);
		etInterval.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		((LinearLayout.LayoutParams)etInterval.getLayoutParams()).weight = 1;
		
		LinearLayout llImage = bv.getLinearLayout();
		llImage.setOrientation(LinearLayout.HORIZONTAL);
		llImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		((LinearLayout.LayoutParams)llImage.getLayoutParams()).weight = 1;
		llImage.setPadding(10,10,10,10);
		
		TextView tvImage = bv.getTextView();
		tvImage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvImage.setText(R.string.TV_IMAGE);
		tvImage.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		((LinearLayout.LayoutParams)tvImage.getLayoutParams()).weight = 3;
		
		btnImgAdd = bv.getButton();
		btnImgAdd.setOnClickListener(onClickListenerBtn);
		btnImgAdd.setBackgroundResource(R.drawable.btn_bg01);
		btnImgAdd.setText(R.string.BTN_ADD);
		btnImgAdd.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		((LinearLayout.LayoutParams)btnImgAdd.getLayoutParams()).weight = 1;
		
		gvImage = bv.getGridView();
		gvImage.setNumColumns(Config.THUMBNAIL_NUM_COLUMN);
		gvImage.setVerticalScrollBarEnabled(false);
		gvImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		((LinearLayout.LayoutParams)gvImage.getLayoutParams()).weight = 5;
		
		LinearLayout llState = bv.getLinearLayout();
		llState.setOrientation(LinearLayout.HORIZONTAL);
		llState.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		((LinearLayout.LayoutParams)llState.getLayoutParams()).weight = 1;
		llState.setPadding(10,10,10,10);
		
		tvState = bv.getTextView();
		tvState.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvState.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		((LinearLayout.LayoutParams)tvState.getLayoutParams()).weight = 2;
		
		btnRun = bv.getButton();
		btnRun.setOnClickListener(onClickListenerBtn);
		btnRun.setBackgroundResource(R.drawable.btn_bg01);
		btnRun.setText(R.string.BTN_RUN);
		btnRun.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		((LinearLayout.LayoutParams)btnRun.getLayoutParams()).weight = 1;
		
		TextView tvBlank = bv.getTextView();
		// A fixed 10-pixel spacer separates Run and Stop. The label takes 2 of 4 weight units, so
		// each button gets a quarter of the width left after the spacer.
		tvBlank.setLayoutParams(new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.MATCH_PARENT));
		
		btnStop = bv.getButton();
		btnStop.setOnClickListener(onClickListenerBtn);
		btnStop.setBackgroundResource(R.drawable.btn_bg01);
		btnStop.setText(R.string.BTN_STOP);
		btnStop.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		((LinearLayout.LayoutParams)btnStop.getLayoutParams()).weight = 1;
		
		llBody.addView(llInterval);
		llBody.addView(llImage);
		llBody.addView(gvImage);
		llBody.addView(llState);
		
		llInterval.addView(tvInterval);
		llInterval.addView(etInterval);
		
		llImage.addView(tvImage);
		llImage.addView(btnImgAdd);
		
		llState.addView(tvState);
		llState.addView(btnRun);
		llState.addView(tvBlank);
		llState.addView(btnStop);
		
		database = new InDbManager(this);
		// The database preprocessing runs before WacConfig is built and before any value is read
		// below.
		new DbPreProcess(database).process();
		wacConfig = new WacConfig(database);
		
		etInterval.setText(wacConfig.getValue(false, Constants.CONF_GRP_COMMON, Constants.CONF_CD_CHANGE_INTERVAL, "1"));
		// The label shows the running text only when the stored value is exactly "Y"; any other
		// string shows the stopped text.
		displayState(wacConfig.getValue(false, Constants.CONF_GRP_COMMON, Constants.CONF_CD_RUN_STATE, "N").equals("Y"));
		
		gvImage.setAdapter(new AdapterWallpaperImage(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Runs each time the screen is hidden and stores the field's text as typed, an empty
		// string included.
		saveConfig();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A new adapter is built on every resume, which also follows onCreate, so the grid is
		// rebuilt after returning from ActImageSelect.
		gvImage.setAdapter(new AdapterWallpaperImage(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Removing the last-change time comes first, then the broadcast, on each destroy of this
		// screen.
		wacConfig.deleteValue(false, Constants.CONF_GRP_COMMON, Constants.CONF_CD_LAST_CHANGE_TIME);
		
		Intent intent = new Intent(Constants.ALARM_ACTION);
		sendBroadcast(intent);
	}
	
	private void saveConfig() {
		DaoConfig conf = new DaoConfig(Constants.CONF_GRP_COMMON, Constants.CONF_CD_CHANGE_INTERVAL, "Change Interval", etInterval.getText().toString(), "1");
		wacConfig.insertOrReplace(false, conf);
	}
	
	private void callActivity() {
		Intent intent = new Intent(ActConfig.this, ActImageSelect.class);
		startActivityForResult(intent, Config.CODE_REQUEST);
	}
	
	private void saveState(boolean bState) {
		// Writes "Y" or "N", the same strings onCreate compares against, then updates the label to
		// match.
		DaoConfig conf = new DaoConfig(Constants.CONF_GRP_COMMON, Constants.CONF_CD_RUN_STATE, "Run State", (bState?"Y":"N"), "1");
		wacConfig.insertOrReplace(false, conf);
		
		displayState(bState);
	}
	
	private void displayState(boolean bState) {
		tvState.setText(bState?getResources().getString(R.string.TV_STATE_RUN):getResources().getString(R.string.TV_STATE_STOP));
	}
}
