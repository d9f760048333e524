/*
 * Shows the signed-in user's recommendation QR code and lets them share it to four social
 * platforms through ShareSDK. onCreate starts a MineQrCodeCardTask whose callback,
 * onMineQrCodeCard, displays the returned image and, on a background thread, downloads, compresses
 * and saves it, recording the saved file in logoLocalPath. Each share button builds fresh
 * ShareParams through setShareInfo, which reads logoLocalPath and logoNetPath, so a share made
 * before the save finishes carries only the network URL. Share results come back through
 * PlatformActionListener and are posted to a Handler that shows a toast, while page and button
 * events are reported through DrivServerTheme and DrivServerUpdata.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.beans.MineQrCodeCardResponse;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.loadimage.after.FileCache;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.task.MineQrCodeCardTask;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.lannevia.utils.HttpRequestUtil;
import com.lannevia.utils.ImageUtil;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

/**
 * @description: 我的推荐二维码
 */
public class MineQrCodeCardActivity extends Activity implements MineQrCodeCardTask.OnMineQrCodeCardListener,View.OnClickListener,PlatformActionListener {

    /**
     * Kept so the running task can be cancelled and dropped in onCreate, in the result callback
     * and in onDestroy.
     */
    private MineQrCodeCardTask task;
    private ImageView imageView;
    /**
     * Replaced on every share click; setShareInfo writes into it, so it must be created before
     * that call.
     */
    private Platform.ShareParams sp;
    /**
     * Empty until the background thread saves the QR image; written on that thread and read on the
     * UI thread when sharing.
     */
    private String logoLocalPath ="";
    /**
     * Set to the same URL as imageUrl once a successful response arrives.
     */
    private String logoNetPath =""; // 网络图片
    private String content;
    private String imageUrl="";
    private DrivServerTheme drivs;
    private DrivServerUpdata drivupda;
    private FileCache fileCache;
    @Override
    protected void onStop() {
        super.onStop();
        // Reports the page under PAGE_QRCODE_URL each time the activity stops.
        drivupda.drivUpadta(DrivServerCustomID.PAGE_QRCODE_URL);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            System.out.println("-----arg1---->"+msg.arg1);
            ToastUtil.show(MineQrCodeCardActivity.this,msg.obj.toString());
        }
    };

    public static Intent getIntent(Context context){
        Intent intent=new Intent(context, MineQrCodeCardActivity.class);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_or_code_card);
        drivs=new DrivServerTheme(this);
        drivupda=new DrivServerUpdata(this);
        ShareSDK.initSDK(this);
        imageView = (ImageView) findViewById(R.id.imageView);
        // Cancels any earlier task before starting a new one; the listener is attached before
        // execute so the result has a receiver.
        if(task != null){
            task.cancel(true);
            task = null;
        }
        task = new MineQrCodeCardTask(this);
        task.setOnMineQrCodeCardListener(this);
        task.execute();
    }

    @Override
    public void onMineQrCodeCard(final MineQrCodeCardResponse response) {
        // The result means the task is finished; clearing the reference lets onDestroy skip
        // cancelling it.
        if(task != null){
            task.cancel(true);
            task = null;
        }
        if (response != null) {
            // A res of 0 is the success path; any other code shows the server's message instead.
            if (response.getRes() == 0) {
                if(response.getData() != null){
                    // The hint text becomes visible only when the response has a non-empty image
                    // URL.
                    if(!TextUtils.isEmpty(response.getData().getMy_sweep_image())){
                        findViewById(R.id.textview).setVisibility(View.VISIBLE);
                    }
                	// Displays the image on screen; the thread below fetches the same URL again to
                	// keep a file copy for sharing.
                	ImageLoader.getInstance().displayImage(response.getData().getMy_sweep_image(), imageView,DisplayImageOptionsUtil.goodsList);
                    imageUrl=response.getData().getMy_sweep_image();
                    logoNetPath=imageUrl;
                    // 判断二维码地质是否存在
                    if(imageUrl != null && !"".equals(imageUrl)){
                        // Network and file work run off the UI thread: download, decode, compress,
                        // then save. Any exception is printed and logoLocalPath keeps its previous
                        // value.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                InputStream InputStream = HttpRequestUtil.getStreamFromURL(imageUrl);
                                try {
                                    Bitmap bitmap = ImageUtil.inputStreamToBitmap(InputStream);
                                    bitmap=compressImage(bitmap);
                                    // mkdir creates only this last folder under the external
                                    // storage root.
                                    String path = Environment.getExternalStorageDirectory()+"/EServiceStore";
                                    File file =new File(path);
                                    if(!file.exists()){
                                        file.mkdir();
                                    }
                                    // 删除文件
                                    ImageUtil.deletePicture(path, "QrCode.jpg");
                                    // 保存图片
                                    boolean isSave = ImageUtil.savePictureToSDCard(bitmap, path,"QrCode.jpg");
                                    if(isSave){
                                        // Set only when saving succeeds; otherwise shares fall
                                        // back to the network URL alone.
                                        logoLocalPath=path+"/"+"QrCode.jpg";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }
                }
            } else {
                ToastShowUtil.showToast(this,response.getMsg());
            }

        } else {
            // A null response shows a toast only when MyData.isCONNECTION_TIMEOUT is set;
            // otherwise nothing is shown.
            if(MyData.isCONNECTION_TIMEOUT){
                ToastShowUtil.showToast(this, this.getResources().getString(R.string.net_time_error));
            }
        }
    }

    /**
     * @description: 返回
     * @param view
     */
    public void back_onClick(View view){
        // 荐二维码返回
        drivs.drivAction(DrivServerCustomID.PAGE_QRCODE_ID, DrivServerCustomID.BTN_QRCODE_BACK, DrivServerCustomID.PAGE_QRCODE_URL, DrivServerContents.QRCODE_BTN_BACK);
        // The back event is reported before the activity finishes.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a task still in flight when the screen is destroyed.
        if(task != null){
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Every share case follows the same steps: new params, fill them, share type 4, attach
        // this as listener, share, then report the button event.
        switch (v.getId()) {
            case R.id.shareweiboimagebutton:
                // 微博
                sp=new Platform.ShareParams();
                setShareInfo();
                Platform weibo = ShareSDK.getPlatform(this,SinaWeibo.NAME);
                sp.setShareType(4);
                weibo.setPlatformActionListener(this);
                weibo.share(sp);
                 // 荐二维码 分享到微博
                drivs.drivAction(DrivServerCustomID.PAGE_QRCODE_ID, DrivServerCustomID.BTN_QRCODE_WEIBO, DrivServerCustomID.PAGE_QRCODE_URL, DrivServerContents.QRCODE_BTN_WEIBO);
                break;
            case R.id.sharewechatimageButton:
                // 微信
                sp=new Platform.ShareParams();
                setShareInfo();
                Platform wechat = ShareSDK.getPlatform(this,Wechat.NAME);
                wechat.setPlatformActionListener(this);
                sp.setShareType(4);
                wechat.share(sp);
                // 荐二维码 分享到微信
                drivs.drivAction(DrivServerCustomID.PAGE_QRCODE_ID, DrivServerCustomID.BTN_QRCODE_WEIXIN, DrivServerCustomID.PAGE_QRCODE_URL, DrivServerContents.QRCODE_BTN_WEIXIN);
                break;
            case R.id.sharewechatmomentsimagebutton:
                // 朋友圈
                sp=new Platform.ShareParams();
                setShareInfo();
                Platform wechatMoments = ShareSDK.getPlatform(this,WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(this);
                sp.setShareType(4);
                wechatMoments.share(sp);
                // 荐二维码 分享到朋友圈
                drivs.drivAction(DrivServerCustomID.PAGE_QRCODE_ID, DrivServerCustomID.BTN_QRCODE_PENGYOUQUAN, DrivServerCustomID.PAGE_QRCODE_URL, DrivServerContents.QRCODE_BTN_PENGYOUQUAN);
                break;
            case R.id.shareqzoneimagebutton:
                //QZone
                sp=new Platform.ShareParams();
                setShareInfo();
                sp.setShareType(4);
                Platform qzone = ShareSDK.getPlatform(this,QZone.NAME);
                qzone.setPlatformActionListener(this);
                qzone.share(sp);
                // 荐二维码 分享到QQ空间
                drivs.drivAction(DrivServerCustomID.PAGE_QRCODE_ID, DrivServerCustomID.BTN_QRCODE_QOEN, DrivServerCustomID.PAGE_QRCODE_URL, DrivServerContents.QRCODE_BTN_QOEN);
                break;
            default:
                break;
        }

    }
    
    private void setShareInfo(){
        // The share text embeds the recommendation code read from LoginManager at click time.
        content= "╰(*°▽°*)╯惊喜来啦，亲爱滴小伙伴儿们，立即打开你的社区e服务app，注册时输入我的推荐码"
                +new LoginManager(this).getRecomendCode()+"或注册后扫一扫我的二维码，我们就能获得特大礼品$_$，机会不容错过(⊙o⊙)哦。APP下载地址：http://download.example/ApkDownload/serve_download";
        // When both a saved file and a URL exist, both are set on the params.
        if(logoLocalPath != null && logoLocalPath != ""){
            sp.setImagePath(logoLocalPath);
        }
        if(logoNetPath != null && !"".equals(logoNetPath)){
            sp.setImageUrl(logoNetPath);
        }
        // Title, site name (from app_name) and all links are fixed values, the same for every
        // platform.
        sp.setTitle("社区e服务分享");
        sp.setTitleUrl("http://app.example/");
        sp.setUrl("http://app.example/");
        sp.setSite(getBaseContext().getString(R.string.app_name));
        sp.setSiteUrl("http://app.example/");
        sp.setText(content);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        // onComplete and onError send only a fixed text; the platform, action code, result map and
        // throwable are not passed on.
        Message msg= handler.obtainMessage();
        msg.obj="分享成功";
        handler.sendMessage(msg);

    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Message msg= handler.obtainMessage();
        msg.obj="分享失败";
        handler.sendMessage(msg);


    }
    /**
     * @description: 压缩图片
     */
    public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int options = 100;
        // Integer division by 1024 truncates: 102400 bytes gives 100 and ends the loop, while
        // 103424 bytes gives 101 and continues.
        while ( baos.toByteArray().length / 1024>100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
}
