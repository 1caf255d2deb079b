/*
 * Profile screen that shows the user's avatar and name and lets the user replace the avatar.
 * onCreate wires the click listeners and requests the account, and its callback fills both views.
 * Tapping the avatar asks for storage permission, then shows a dialog with a gallery button. The
 * picked image goes through the system crop activity, and the cropped bitmap is saved as JPEG to
 * photoFile and uploaded. A loading dialog stays up until an upload callback hides it.
 */
package com.chen.cy2048.myspace;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chen.cy2048.R;
import com.chen.cy2048.base.BaseActivity;
import com.chen.cy2048.login.LoadingDialog;
import com.chen.cy2048.network.ApiManager;
import com.github.dfqin.grantor.PermissionsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySpaceActivity extends BaseActivity {
	
	
	@BindView(R.id.user_head)
	ImageView userHead;
	@BindView(R.id.user_name)
	TextView userName;

	/**
	 * The name is fixed when the activity object is built, so every crop saved by this instance
	 * overwrites the same file on external storage.
	 */
	File photoFile = new File(Environment.getExternalStorageDirectory(),createPhotoFileName());// 创建文件
	private ImageView exitButton;
	/**
	 * Package-private so HideLoadingTask can reach it; created on the first showLoading call and
	 * reused after that.
	 */
	LoadingDialog loadingDialog;
	private static final int REQUEST_CAMERA = 1; // 拍照
	/**
	 * Package-private, unlike the other codes, so other classes in this package can use it.
	 */
	static final int REQUEST_GALLERY = 2; // SD卡图片
	private static final int REQUEST_CROP = 3; // 裁剪

	@Override
	protected int getLayoutId() {
		return R.layout.activity_myspace;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadUserInfo();
	}

	/**
	 * 根据系统时间产生一个文件名
	 */
	private String createPhotoFileName() {
		Date date = new Date(System.currentTimeMillis()); // 系统当前时间
		// The quotes make IMG literal text; the rest expands to the date and time down to seconds,
		// and .jpg is appended.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String fileName = dateFormat.format(date) + ".jpg";
		return fileName;

	}

	/**
	 * UI 初始化
	 */
	private void initViews() {
		exitButton = (ImageView) findViewById(R.id.iv_exit);
		exitButton.setOnClickListener(new BackClickListener(this));
		userHead.setOnClickListener(new AvatarClickListener(this));
	}

	/**
	 * 弹出对话框，从相册选择头像
	 */
	final void showAvatarDialog() {
		
		new AlertDialog.Builder(this).setTitle("头像设置")
				.setNegativeButton("相册", new GalleryClickListener(this)).show();
	}

	/**
	 * 根据requestCode 进行裁剪，裁剪后的数据上传服务器
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each result starts the next step. Camera and gallery results are cropped to 150 by 150
		// pixels, and a crop result is saved and uploaded. resultCode is not read; gallery and
		// crop results are skipped when no Intent comes back.
		switch (requestCode) {
		case REQUEST_CAMERA:
			startCrop(Uri.fromFile(photoFile), 150);
			break;

		case REQUEST_GALLERY:

			if (data != null)
				startCrop(data.getData(), 150);

			break;
		case REQUEST_CROP:
			if (data != null) {
				handleCropResult(data);
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 上传，取得服务器的数据，根据code码判断是否上传成功
	 */
	public void uploadAvatar(File file){
		showLoading();
		// The file is sent as raw bytes in a form part named "file", keeping its own file name.
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"),file);
		MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),requestBody);
		// The request runs on the IO scheduler, and both callbacks run on the main thread because
		// they touch views.
		ApiManager.getInstance().getApiService()
				.uploadPortrait(part)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new UploadSuccessCallback(this,file),new UploadErrorCallback(this) );
	}
	/**
	 * 选择后进行裁剪成规定的尺寸
	 */
	private void startCrop(Uri uri, int size) {
		// Asks the system crop action for a square crop of size by size pixels. Setting
		// return-data makes it put the bitmap in the result extras under "data".
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");// uri是已经选择的图片
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);// 输出图片大小
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}
	/**
	 * 经过裁剪后得到的bitmap保存到file文件中并上传
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// Upload runs right after a successful save, using the same photoFile that was just
			// written.
			Bitmap photo = extras.getParcelable("data");
			if (saveBitmap(photo)) {
				uploadAvatar(photoFile);
			}
		}
	}

	private boolean saveBitmap(Bitmap photo) {
		// Any earlier image at this path is deleted before the new one is written.
		if (photoFile.exists()) {
			photoFile.delete();
		}
		try (FileOutputStream out = new FileOutputStream(photoFile)) {
			// JPEG at quality 90; a failed write is logged, and no upload follows.
			boolean written = photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return written;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 请求用户信息
	 */
	public void loadUserInfo() {
		ApiManager.getInstance()
				 .getApiService()
				 .getAccount()
				 .subscribeOn(Schedulers.io())
				 .observeOn(AndroidSchedulers.mainThread())
				 .subscribe(new UserInfoSuccessCallback(this),new UserInfoErrorCallback(this));
	}
	/**
	 * 展示loadingDialog
	 */
	public void showLoading() {
		if (loadingDialog == null){
			loadingDialog = new LoadingDialog(this, getString(R.string.loading), false);
		}
		loadingDialog.show();
	}

	/**
	 * The hide is posted to the UI thread, so this may be called from any thread; the task checks
	 * for null again when it runs.
	 */
	public void hideLoading(){
		if(loadingDialog != null){
			//更新UI只能在主线程更新
			runOnUiThread(new HideLoadingTask(this));
		}
	}
	public void requestStoragePermission(){
		// Write access is needed because the cropped image is saved to external storage;
		// PermissionCallback handles both answers.
		PermissionsUtil.requestPermission(getApplication(), new PermissionCallback(this), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
	}
}
