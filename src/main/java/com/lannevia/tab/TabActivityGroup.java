/*
 * Hosts four main screens behind a bar of radio buttons, loading the matching activity into a
 * container when a button becomes checked and handling back presses for the whole group. onCreate
 * caches the buttons, checks the home button and loads HomeActivity. After that, onCheckedChanged
 * loads each newly chosen screen under a string key and recolours all four labels. getContainer
 * and initTabBarButtons fill in the abstract parent's hooks, and exitTime is the only state kept
 * between back presses.
 */
package com.lannevia.tab;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lannevia.activitys.HomeActivity;
import com.lannevia.activitys.MineActivity;
import com.lannevia.activitys.PocketActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShopCarFromNetActivity;
import com.lannevia.utils.LogInfo;

public class TabActivityGroup extends AbstractActivityGroup {

	private RadioButton mHomeRadioButton;
	private RadioButton mPoketRadioButton;
	private RadioButton mShopcarRadioButton;
	private RadioButton mMineRadioButton;
	private static final String CONTENT_0 = "homeActivity";
	private static final String CONTENT_1 = "poketActivity";
	private static final String CONTENT_2 = "shopcarActivity";
	private static final String CONTENT_3 = "mineActivity";
	/**
	 * Time of the last back press that showed the exit prompt, in milliseconds. It starts at 0, so
	 * the first press always falls outside the 2000 ms window.
	 */
	private long exitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so its views exist by the time the parent's
		// creation code runs.
		setContentView(R.layout.activity_tab);
		super.onCreate(savedInstanceState);
		mHomeRadioButton = (RadioButton) findViewById(R.id.home_radio_button);
		mPoketRadioButton = (RadioButton) findViewById(R.id.poket_radio_button);
		mShopcarRadioButton = (RadioButton) findViewById(R.id.shopcar_radio_button);
		mMineRadioButton = (RadioButton) findViewById(R.id.mine_radio_button);
		View tabLayout = findViewById(R.id.main_tabs);
		// Drawable alpha runs from 0 (clear) to 255 (opaque), so 119 leaves the bar background
		// partly see-through.
		tabLayout.getBackground().setAlpha(119);
		// 初始化
		((RadioButton) findViewById(R.id.home_radio_button)).setChecked(true);
		// Gives the pre-checked home label the selected colour; the other labels keep their layout
		// colours until a tab change resets them.
		mHomeRadioButton.setTextColor(getResources().getColor(
				R.color.tab_sel_text_color));
		setContainerView(CONTENT_0, HomeActivity.class);
	}

	@Override
	protected ViewGroup getContainer() {
		return (ViewGroup) findViewById(R.id.container);
	}

	@Override
	protected void initTabBarButtons() {
		initTabBarButton(R.id.home_radio_button);
		initTabBarButton(R.id.poket_radio_button);
		initTabBarButton(R.id.shopcar_radio_button);
		initTabBarButton(R.id.mine_radio_button);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The callback also fires for a button being unchecked; only the newly checked one is
		// acted on, so each change loads exactly one screen.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.home_radio_button:
				// Each case loads its screen, gives the chosen label the selected colour and sets
				// the other three to the normal colour.
				setContainerView(CONTENT_0, HomeActivity.class);
				mHomeRadioButton.setTextColor(getResources().getColor(
						R.color.tab_sel_text_color));
				mPoketRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				mShopcarRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				mMineRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				break;
			case R.id.poket_radio_button:
				setContainerView(CONTENT_2, PocketActivity.class);
				mPoketRadioButton.setTextColor(getResources().getColor(
						R.color.tab_sel_text_color));
				mHomeRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				mShopcarRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				mMineRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				break;
			case R.id.shopcar_radio_button:
				setContainerView(CONTENT_1, ShopCarFromNetActivity.class);
				mShopcarRadioButton.setTextColor(getResources().getColor(
						R.color.tab_sel_text_color));
				mPoketRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				mHomeRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				mMineRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				break;
			case R.id.mine_radio_button:
				setContainerView(CONTENT_3, MineActivity.class);
				mMineRadioButton.setTextColor(getResources().getColor(
						R.color.tab_sel_text_color));
				mPoketRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				mShopcarRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				mHomeRadioButton.setTextColor(getResources().getColor(
						R.color.tab_nor_text_color));
				break;

			default:
				break;
			}
		}

	}

	/***
	 * 监听手机上的按键操作：两次按返回键退出应用
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every BACK event, down or up, is consumed by returning true, so none reaches the
		// superclass; other keys pass through.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// Example: with exitTime 10000, a press at 11500 is 1500 ms later and ends the
				// process, while a press at 12500 shows the prompt again and stores 12500.
				if (System.currentTimeMillis() - exitTime > 2000) {
					LogInfo.log("wwn", "TABdispatchKeyEvent");
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.exit_app_prompt),
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
}
