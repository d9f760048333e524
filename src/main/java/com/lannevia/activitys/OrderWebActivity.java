/*
 * Shows an online payment page in a WebView and handles image uploads for it. onCreate builds the
 * WebView, reads payUrl, callBackUrl and orderId from the launching intent, then requests the
 * server time; onSystemTime signs the order with that timestamp and a random number and posts it
 * to payUrl. MyWebViewClient watches each finished URL and either opens a success dialog that
 * returns RESULT_OK or starts LoginActivity with request code 1. Page upload requests open a
 * camera/gallery popup, and onActivityResult compresses the picked image and hands its URI to the
 * pending ValueCallback. The fields fromWhere, mUploadMessage, compressPath, imagePaths and
 * cameraUri carry state between these steps.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevia.base.AppParameters;
import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.service.UniqueCode;
import com.lannevia.task.SystemTimeAsyncTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.Engine;
import com.lannevia.utils.FileUtils;
import com.lannevia.utils.MD5Utils;
import com.lannevia.utils.ToastShowUtil;

import java.io.File;
import java.security.SecureRandom;

import org.apache.http.util.EncodingUtils;

/**
 * 在线支付
 */
public class OrderWebActivity extends BaseActivity implements View.OnClickListener, SystemTimeAsyncTask.OnSystemTimeListener {
	
	/**
	 * Created again on each paySuccessdialog call; its confirm listener dismisses whichever dialog
	 * is current.
	 */
	public AlertDialog myHinPaymentSuccessDialog = null;

	/**
	 * Target of the signed POST in onSystemTime; null if the launching intent had no "payUrl"
	 * extra.
	 */
	private String payUrl;

	/**
	 * A finished page whose trimmed URL equals this value counts as a successful payment, the same
	 * as the configured success URL.
	 */
	private String callBackUrl;

	/**
	 * Sent as order_id in the POST body.
	 */
	private String orderId;

	/**
	 * Replaced with a new instance in onActivityResult, so other code must read the field each
	 * time and not hold an old reference.
	 */
	private WebView mWebView;

	private LinearLayout webLayout;

	public static final String TAG = "MainActivity";

	private DrivServerTheme drivs;

	/**
	 * The extra keys must match the ones initView reads back.
	 */
	public static Intent getIntent(Context context, String payUrl, String callBackUrl, String orderId) {
		Intent intent = new Intent(context, OrderWebActivity.class);
		intent.putExtra("payUrl", payUrl);
		intent.putExtra("callBackUrl", callBackUrl);
		intent.putExtra("orderId", orderId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView runs before getSystemTime because onSystemTime posts into mWebView with payUrl
		// and orderId, and loginManager is set before the request starts because the callback
		// reads it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_layout);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		initView();

		loginManager = new LoginManager(this);
		uniqueCode = new UniqueCode(this);

		getSystemTime();

	}

	/**
	 * The WebView is created in code and added with weight 1 so it fills weblayout.
	 * onActivityResult repeats these settings when it rebuilds the view.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initView() {

		webLayout = (LinearLayout) findViewById(R.id.weblayout);
		mWebView = new WebView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1.0f;
		webLayout.addView(mWebView, params);
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.getSettings().setJavaScriptEnabled(true); // 支持js
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.setWebViewClient(new MyWebViewClient(this));
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setSaveFormData(false);

		payUrl = getIntent().getStringExtra("payUrl");
		callBackUrl = getIntent().getStringExtra("callBackUrl");
		orderId = getIntent().getStringExtra("orderId");
	}

	/**
	 * Reports the back action through drivs, then opens MainTabActivity and calls exit() rather
	 * than only finishing.
	 */
	public void btnCancel(View v) {
		drivs.drivAction(DrivServerCustomID.PAGE_ELECTRONICACCOUNT_ID, DrivServerCustomID.BTN_ELECTRONICACCOUNT_BACK,
				DrivServerCustomID.PAGE_ELECTRONICACCOUNT_URL, DrivServerContents.ELECTRONICACCOUNT_BTN_BACK);
		Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
		exit();
	}

	/**
	 * Every openFileChooser overload ends in the two-argument one, so the pending-callback guard
	 * is applied once.
	 */
	private class MyWebChromeClient extends WebChromeClient {

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			// Requests are ignored while an upload callback is pending. fromWhere 2 sends later
			// camera and gallery results to the upload branch, and nothing in this class sets it back.
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				fromWhere = 2;
				initMenu();
			}
		}

		/**
		 * The empty accept type is passed on but never read.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

	}

	/**
	 * Rebuilt on every initMenu call; onClick and the back-key listener dismiss the most recent
	 * one.
	 */
	public PopupWindow popupWindow;
	/**
	 * Equals 1, the same request code onPageFinished uses for LoginActivity, so the login result
	 * is handled in this case of onActivityResult.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;

	/**
	 * The popup fills the screen and is focusable, so the view's key listener gets the back key.
	 * Dismissing the popup with back delivers null so the page's chooser completes and a later
	 * upload can start.
	 */
	public void initMenu() {
		View view = getLayoutInflater().inflate(R.layout.item_web_upload, null);
		view.setFocusableInTouchMode(true);
		view.findViewById(R.id.btn_web_camera).setOnClickListener(this);
		view.findViewById(R.id.btn_web_gallery).setOnClickListener(this);
		view.findViewById(R.id.btn_web_cancel).setOnClickListener(this);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && popupWindow.isShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
					popupWindow.dismiss();
					if (mUploadMessage != null) {
						mUploadMessage.onReceiveValue(null);
						mUploadMessage = null;
					}
					return true;
				}
				return false;
			}
		});
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);

		// Shown centred over top_relative.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAtLocation((View) findViewById(R.id.top_relative), Gravity.CENTER, 0, 0);
		}
	}

	private class MyWebViewClient extends WebViewClient {

		private Context mContext;

		public MyWebViewClient(Context context) {
			this.mContext = context;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(TAG, "URL地址:" + url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i(TAG, "onPageFinished");

			// The success URL is trimmed before comparison; callBackUrl is compared as stored.
			String successUrl = AppParameters.getInstance().paySuccess().trim();
			if (url.trim().equals(successUrl) || url.trim().equals(callBackUrl)) {
				paySuccessdialog();
			}
			
			// Sets the MyData routing flags, then opens login for a result. The toast uses
			// other_place_login when a login is already stored and no_login otherwise.
			if (url.trim().equals(new LoginManager(OrderWebActivity.this).getCheckUrl())) {
				MyData.whoToLogin = 2;
				MyData.LoginToHome = 1;
				Intent intent = new Intent(OrderWebActivity.this, LoginActivity.class);
				startActivityForResult(intent, 1);
				if (Constance.hasLogin(OrderWebActivity.this)) {
					ToastShowUtil.showToast(OrderWebActivity.this, getResources().getString(R.string.other_place_login));
				} else {
					ToastShowUtil.showToast(OrderWebActivity.this, getResources().getString(R.string.no_login));
				}
			}
			super.onPageFinished(view, url);
		}

		/**
		 * Any certificate error cancels the load, so the page does not open.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

	}

	/**
	 * Request codes for the camera and gallery intents; LOGIN holds the same value as
	 * FILECHOOSER_RESULTCODE.
	 */
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	/**
	 * Starts at 1 and becomes 2 on the first page upload request; only value 2 selects the upload
	 * branch in onActivityResult.
	 */
	private int fromWhere = 1;
	private static final int LOGIN = 1;
	/**
	 * Target file for the compressed image. It is rebuilt after each popup or dialog choice,
	 * before the result arrives.
	 */
	String compressPath = "";

	/**
	 * Returns true only when external storage is mounted; otherwise it shows a toast and returns
	 * false.
	 */
	public final boolean checkSDcard() {
		boolean flag = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (!flag) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * Item 0 opens the camera and item 1 the gallery. The activity is launched first, but
	 * compressPath is set in this same click, before any result can come back.
	 */
	protected final void selectImage() {
		if (!checkSDcard()) { return; }
		String[] selectPicTypeStr = { "相机", "相册" };
		new AlertDialog.Builder(this).setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					openCarcme();
					break;
				case 1:
					chosePic();
					break;
				default:
					break;
				}
				// Gives a path of the form <external storage>/demo_wmp/temp/p<current millis>.jpg,
				// with the directory created first.
				compressPath = Environment.getExternalStorageDirectory().getPath() + "/demo_wmp/temp";
				new File(compressPath).mkdirs();
				compressPath += File.separator + "p" + System.currentTimeMillis() + ".jpg";
			}
		}).show();
	}

	/**
	 * Set by openCarcme and read by afterOpenCamera, so a camera result depends on the path from
	 * the last launch.
	 */
	String imagePaths;
	/**
	 * First points to the raw camera file; afterOpenCamera replaces it with the compressed copy.
	 */
	Uri cameraUri;

	/**
	 * Creates the parent directory, or deletes a file already at that path, then passes the file
	 * URI as EXTRA_OUTPUT so the camera writes the photo there.
	 */
	private void openCarcme() {
		// 启动系统照相机
		Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定拍照照片的存放路径和名称
		imagePaths = Environment.getExternalStorageDirectory().getPath() + "/demo_wmp/temp/" + System.currentTimeMillis() + ".jpg";

		File file = new File(imagePaths);
		if (!file.exists()) {
			File fileParent = file.getParentFile();
			fileParent.mkdirs();
		} else if (file.exists()) {
			file.delete();
		}
		cameraUri = Uri.fromFile(file);
		newIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(newIntent, REQ_CAMERA);
	}

	// 拍照成功后进行的操作
	private void afterOpenCamera() {
		// Registers the original photo in MediaStore, then compresses it into compressPath and
		// points cameraUri at the compressed file.
		File cameraFile = new File(imagePaths);
		addImageGallery(cameraFile);// 把文件插入到系统图库
		File cameraCompressFile = FileUtils.compressFile(cameraFile.getPath(), compressPath);
		cameraUri = Uri.fromFile(cameraCompressFile);
	}

	/**
	 * Inserts a row holding only the file path and a JPEG MIME type.
	 */
	private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Any image provider can answer; the chooser has no title.
	 */
	private void chosePic() {
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
		String IMAGE_UNSPECIFIED = "image/*";
		innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		startActivityForResult(wrapperIntent, REQ_CHOOSE);

	}

	// 从相册中选取后进行的操作
	@SuppressLint("NewApi")
	private Uri afterChosePic(Intent data) {
		// Resolves the returned content URI to a file path through the DATA column. On API 11+ the
		// CursorLoader query runs synchronously on the calling thread. It returns null when there
		// is no cursor, no DATA column or no row, or when the path ends in anything but .png,
		// .PNG, .jpg or .JPG.
		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor cursor = null;
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			CursorLoader loader = new CursorLoader(this, data.getData(), proj, null, null, null);
			cursor = loader.loadInBackground();
		} else {
			cursor = managedQuery(data.getData(), proj, null, null, null);
		}
		Uri chosePicUri = null;
		if (cursor == null) {
			Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();

		} else {
			String imagePath = null;
			try {
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst()) {
					imagePath = cursor.getString(column_index);
				}
			} finally {
				cursor.close();
			}
			// Only these four suffixes pass: "a.jpg" is compressed, but "a.Jpg" and "a.jpeg" show
			// the toast and give null.
			if (imagePath != null && (imagePath.endsWith(".png") || imagePath.endsWith(".PNG") || imagePath.endsWith(".jpg") || imagePath.endsWith(".JPG"))) {
				File photoCompressFile = FileUtils.compressFile(imagePath, compressPath);
				chosePicUri = Uri.fromFile(photoCompressFile);
			} else {
				Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
			}
		}
		return chosePicUri;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Upload branch: a camera or gallery result with RESULT_OK gives a URI, any other case
		// delivers null. The callback is always cleared, so the chooser guard accepts the next
		// request.
		if (fromWhere == 2 && requestCode != FILECHOOSER_RESULTCODE) {
			if (mUploadMessage == null) return;
			Uri uri = null;
			if (requestCode == REQ_CAMERA && resultCode == RESULT_OK) {
				afterOpenCamera();
				uri = cameraUri;
			} else if (requestCode == REQ_CHOOSE && resultCode == RESULT_OK) {
				uri = afterChosePic(data);
			}
			mUploadMessage.onReceiveValue(uri);
			mUploadMessage = null;
		} else {
			Uri uri = null;

			switch (requestCode) {
			// Reached by the login result. On OK with MyData.isResultOk, the WebView is rebuilt
			// with the same settings and a new time request posts the payment again; otherwise a
			// bare WebView is put in and the activity finishes.
			case FILECHOOSER_RESULTCODE:
				if (resultCode == RESULT_OK) {
					if (MyData.isResultOk) {
						mWebView.clearHistory();
						webLayout.removeAllViews();
						mWebView.destroy();
						mWebView = null;
						mWebView = new WebView(this);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						param.weight = 1.0f;
						webLayout.addView(mWebView, param);
						mWebView.setWebChromeClient(new MyWebChromeClient());
						mWebView.getSettings().setJavaScriptEnabled(true); // 支持js
						mWebView.getSettings().setAllowFileAccess(true);
						mWebView.setWebViewClient(new MyWebViewClient(this));
						mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
						mWebView.getSettings().setSavePassword(false);
						mWebView.getSettings().setSaveFormData(false);

						// Starts a new request only because onSystemTime cleared systemTimeTask;
						// if a task is still pending, nothing happens.
						getSystemTime();
					} else {
						mWebView.clearHistory();
						webLayout.removeAllViews();
						mWebView.destroy();
						mWebView = null;
						mWebView = new WebView(this);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						param.weight = 1.0f;
						webLayout.addView(mWebView, param);
						finish();
						break;
					}
				} else {
					mWebView.clearHistory();
					webLayout.removeAllViews();
					mWebView.destroy();
					mWebView = null;
					mWebView = new WebView(this);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					param.weight = 1.0f;
					webLayout.addView(mWebView, param);
					finish();
				}
				break;
			case REQ_CAMERA:
				// Runs whatever the resultCode is, and reads imagePaths from the last openCarcme
				// call.
				afterOpenCamera();
				uri = cameraUri;
				String url = "javascript:callback('" + uri + "')";
				mWebView.loadUrl(url);
				break;
			case REQ_CHOOSE:
				if (data != null) {
					// The URI returned here is not used.
					afterChosePic(data);
				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first; only on the first page does it finish the
		// activity, and the key still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Each button dismisses the popup. Camera and gallery leave mUploadMessage pending for
		// onActivityResult; cancel delivers null at once.
		switch (v.getId()) {
		case R.id.btn_web_camera:
			popupWindow.dismiss();
			openCarcme();
			break;
		case R.id.btn_web_gallery:
			popupWindow.dismiss();
			chosePic();
			break;

		case R.id.btn_web_cancel:
			popupWindow.dismiss();
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			break;
		default:
			break;
		}
		compressPath = Environment.getExternalStorageDirectory().getPath() + "/demo_wmp/temp";
		new File(compressPath).mkdirs();
		compressPath += File.separator + "p" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Non-null while the page waits for a file; every delivery sets it back to null.
	 */
	public ValueCallback<Uri> mUploadMessage;

	/**
	 * The custom layout is set after show() because the dialog window takes its content only once
	 * shown. The shared hint layout is retitled, one button is relabelled and the other hidden.
	 */
	protected void paySuccessdialog() {//支付结果回调 
		myHinPaymentSuccessDialog = new AlertDialog.Builder(this).create();
		myHinPaymentSuccessDialog.show();
		myHinPaymentSuccessDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		((TextView) myHinPaymentSuccessDialog.getWindow().findViewById(R.id.hint_dialog_title)).setText("在线支付成功");
		((Button) myHinPaymentSuccessDialog.getWindow().findViewById(R.id.gologinbutton)).setText("确认");
		((Button) myHinPaymentSuccessDialog.getWindow().findViewById(R.id.iknowbutton)).setVisibility(View.GONE);
		myHinPaymentSuccessDialog.getWindow().findViewById(R.id.gologinbutton).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				myHinPaymentSuccessDialog.dismiss();
				// Lets the caller see RESULT_OK. Touching outside closes the dialog with no result
				// set.
				OrderWebActivity.this.setResult(RESULT_OK);
				finish();
			}
		});
		myHinPaymentSuccessDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Reports the same back action as btnCancel but only finishes, without opening
	 * MainTabActivity.
	 */
	public void back_onClick(View v) {
		drivs.drivAction(DrivServerCustomID.PAGE_ELECTRONICACCOUNT_ID, DrivServerCustomID.BTN_ELECTRONICACCOUNT_BACK,
				DrivServerCustomID.PAGE_ELECTRONICACCOUNT_URL, DrivServerContents.ELECTRONICACCOUNT_BTN_BACK);
		finish();
	}

	private LoginManager loginManager;
	private UniqueCode uniqueCode;
	private SystemTimeAsyncTask systemTimeTask;
	private DrivServerUpdata drivupda;
	/**
	 * One static generator shared by all instances for the random value in each signature.
	 */
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();

	/**
	 * Starts a request only when none is pending, so repeated calls do not run two tasks at once.
	 */
	private void getSystemTime() {
		if (systemTimeTask == null) {
			systemTimeTask = new SystemTimeAsyncTask(this);
			systemTimeTask.setOnSystemTimeListener(this);
			systemTimeTask.execute();
		}
	}

	@Override
	public void onSystemTime(SystemTimeResponse timeResponse) {
		// Cleared first so a later getSystemTime call can start a new request.
		if (systemTimeTask != null) {
			systemTimeTask.cancel(true);
			systemTimeTask = null;
		}
		// The POST happens only when res is 0 and data is present; otherwise nothing loads.
		if (timeResponse != null && timeResponse.getRes() == 0 && timeResponse.getData() != null) {
			// nextInt(899999) gives 0 to 899998, so the value is 100000 to 999998 and always has
			// six digits.
			String rand = String.valueOf(NONCE_RANDOM.nextInt(899999) + 100000);
			String signature = "";
			// Logged in: the user's app key is signed. Otherwise the no-login app key is used,
			// unless that key is null or the no-login token equals "", in which case
			// UnRegistManager's key is used.
			if (Constance.hasLogin(this)) {
				signature = MD5Utils.getMD5Str("SIGNATURE_SALT_PLACEHOLDER" + loginManager.getAppkey() + timeResponse.getData().getTimestamp() + rand);
			} else {
				if (loginManager.getNoLoginAppkey() == null || loginManager.getNoLoginAppkey() == "" || loginManager.getNoLoginUserToken().equals("")) {
					UnRegistManager umanager = new UnRegistManager(this);
					signature = MD5Utils.getMD5Str("SIGNATURE_SALT_PLACEHOLDER" + umanager.getAppkey() + timeResponse.getData().getTimestamp() + rand);
				} else {
					signature = MD5Utils.getMD5Str("SIGNATURE_SALT_PLACEHOLDER" + loginManager.getNoLoginAppkey() + timeResponse.getData().getTimestamp() + rand);
				}
			}
			Engine.getVersionCode(this);
			String token = "";

			// The token is chosen the same way as the key: the user token, then the no-login
			// token, then UnRegistManager's token.
			if (Constance.hasLogin(this)) {
				token = loginManager.getUserToken();
			} else {
				if (loginManager.getNoLoginUserToken() == null || loginManager.getNoLoginUserToken() == "" || loginManager.getNoLoginUserToken().equals("")) {
					UnRegistManager umanager = new UnRegistManager(this);
					token = umanager.getToken();
				} else {
					token = loginManager.getNoLoginUserToken();
				}
			}

			// Gives a body such as order_id=…&token=…&signature=…&timestamp=…&random=482913, with
			// each value inserted as it is.
			String postData = "order_id=" + orderId + "&token=" + token + "&signature=" + signature + "&timestamp=" + timeResponse.getData().getTimestamp() + "&random=" + rand;

			// Loads payUrl as a POST, so the payment page receives the order and authentication
			// fields in the request body.
			mWebView.postUrl(payUrl, EncodingUtils.getBytes(postData, "BASE64"));

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending time request when the activity is destroyed.
		if (systemTimeTask != null) {
			systemTimeTask.cancel(true);
			systemTimeTask = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Reports this page's URL through drivupda each time the activity stops.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_ELECTRONICACCOUNT_URL);
	}
}
