/*
 * Dialog where the user types a voucher number. On OK, a trimmed non-empty entry is passed to the
 * OnKimsVolumeAddDialogListener and the dialog closes; an empty entry shows a prompt toast
 * instead. Each OK press also sends a fixed event to DrivServerTheme.drivAction. Cancel just
 * closes the dialog.
 */
package com.lannevia.views;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lannevia.activitys.KimsVolumeActivity;
import com.lannevia.activitys.R;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.utils.ToastShowUtil;

public class KimsVolumeAddDialog extends Dialog implements View.OnClickListener {
	private KimsVolumeActivity context;
	private EditText mEditText;
	private Button sureBtn;
	private Button cancleBtn;
	private OnKimsVolumeAddDialogListener listener;

	public KimsVolumeAddDialog(KimsVolumeActivity context) {
		super(context);
		this.context = context;
	}

	public KimsVolumeAddDialog(KimsVolumeActivity context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	/**
	 * This is the only constructor that sets a listener. With the other two, OK never passes input
	 * on and never closes the dialog.
	 */
	public KimsVolumeAddDialog(KimsVolumeActivity context,OnKimsVolumeAddDialogListener listener) {
		super(context, R.style.package_booking_dialog);
		this.context = context;
		this.listener = listener;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mEditText and the click handlers exist only after onCreate, which runs the first time
		// the dialog is shown.
		setContentView(R.layout.kims_volume_add_dialog);
		initView();
	}

	// 初始化
	private void initView() {
		 findViewById(R.id.dialog_ok).setOnClickListener(this);
		 findViewById(R.id.dialog_cancle).setOnClickListener(this);
		mEditText = (EditText) findViewById(R.id.edittext);

	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
			case R.id.dialog_ok:
				// Whitespace-only input counts as empty, and the value handed to the listener is
				// the trimmed text.
				if(!TextUtils.isEmpty(mEditText.getText().toString().trim())){
					if (listener != null) {
						listener.onKimsVolumeAddDialogListener(mEditText.getText().toString().trim());
						// The dialog is dismissed only inside the listener check, so without a
						// listener it stays open.
						dismiss();
					}
				}else {
					ToastShowUtil.showToast(context, "请输入代金券号码");
				}
				// This runs on every OK press, whether the input was valid or empty.
				new DrivServerTheme(context).drivAction(DrivServerCustomID.PAGE_VOUCHER_ID, DrivServerCustomID.BTN_VOUCHER_ADDQR, 
						DrivServerCustomID.PAGE_VOUCHER_URL, DrivServerContents.VOUCHER_BTN_ADDQR);
				break;
			case R.id.dialog_cancle:
				dismiss();
				break;
		 }

	}

	public interface OnKimsVolumeAddDialogListener {
		public void onKimsVolumeAddDialogListener(String string);
	}
}
