/*
 * A dialog that asks for a voucher number and passes the trimmed text to a listener when OK is
 * pressed. Cancel only closes it. The constructor that takes a listener also applies the
 * package_booking_dialog style and lets a touch outside close the dialog. The other two
 * constructors leave the listener null. Views are looked up in onCreate, so onClick runs only
 * after the dialog has been shown.
 */
package com.lannevia.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lannevia.activitys.R;
import com.lannevia.utils.ToastShowUtil;

/**
 * 输入代金券号码Dialog
 *
 */
public class OrderOutsideDialog extends Dialog implements
        android.view.View.OnClickListener {

    // 上下文
    private Context context;

    // 监听器
    private OnKimsVolumeAddDialogListener listener;

    private Button sureBtn, cancleBtn;

    private EditText mEditText ;

    public OrderOutsideDialog(Context context) {
        super(context);
        this.context = context;
    }

    public OrderOutsideDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 带监听器的构造方法
     *
     * @param context
     * @param onBtnClickListener
     */
    public OrderOutsideDialog(Context context,
                                       OrderOutsideDialog.OnKimsVolumeAddDialogListener onBtnClickListener) {
        super(context, R.style.package_booking_dialog);
        this.context = context;
        listener = onBtnClickListener;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_outside_dialog);
        initView();
    }

    private void initView() {
        this.findViewById(R.id.dialog_ok).setOnClickListener(this);
        this.findViewById(R.id.dialog_cancle).setOnClickListener(this);
        mEditText = (EditText) this.findViewById(R.id.edittext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_ok :
                // Blank or whitespace-only input keeps the dialog open and shows a prompt toast
                // instead; for example "  " trims to "" and lands in the else branch.
                if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    // dismiss sits inside this check, so with no listener a valid code leaves the
                    // dialog open and nothing is reported.
                    if ( listener!=null ) {
                        listener.onKimsVolumeAddDialogListener(mEditText.getText().toString().trim());
                        this.dismiss();
                    }
                } else {
                    ToastShowUtil.showToast(context, "请输入代金券号码");
                }
            break;

            case R.id.dialog_cancle:
               this.dismiss();
            break;

            default:
            break;
        }
    }

    /**
     * Receives the code already trimmed, so it is never empty when called from onClick.
     */
    public interface OnKimsVolumeAddDialogListener {
        void onKimsVolumeAddDialogListener(String code);
    }

}
