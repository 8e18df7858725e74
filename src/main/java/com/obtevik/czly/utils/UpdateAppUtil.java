/*
 * Runs the app's update check on the versionchecklib builder and replaces the library's stock
 * dialogs with app layouts. sendRequest builds the DownloadBuilder once, POSTing client=android to
 * the server's update URL, and runs it on each call; the response callback turns the server JSON
 * into UIData, deciding whether anything is shown and whether the update is forced. The forced
 * flag is stored as the string "forced" in the version bundle, and each custom dialog reads it
 * back to hide its cancel button. The manual field, set per call, decides whether an up-to-date
 * result is reported.
 */
package com.obtevik.czly.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.vondear.rxtool.RxAppTool;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.beans.AppUpdateBean;

import java.io.File;

public class UpdateAppUtil {
	private BaseActivity context;
	/**
	 * Created on the first sendRequest and reused afterwards, so the listeners and download
	 * settings are attached only once.
	 */
	private DownloadBuilder builder;
	/**
	 * True when the user started the check; read inside the response callback, so it reflects the
	 * most recent call.
	 */
	private boolean manual;

	public UpdateAppUtil(BaseActivity context) {
		this.context=context;
	}

	/**
	 * flag marks a user-started check: it shows the waiting dialog, which both callbacks dismiss
	 * first, and enables the up-to-date notice.
	 */
	public void sendRequest(final boolean flag){
		manual=flag;
		if(flag) {
			DialogUtil.activityWaitDialog(context,context.getStr(R.string.version_updating));
		}
		if(builder==null) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("client", "android");
			// The listener fields used below are initialised with the instance, before the
			// constructor body runs, so they are non-null here.
			builder = AllenVersionChecker.getInstance().requestVersion()
					.setRequestMethod(HttpRequestMethod.POST)
					.setRequestParams(httpParams).setRequestUrl(MyApplication.getServerUrl().getUpdateVersionUrl())
					.request(new RequestVersionListener() {
						@Nullable
						@Override
						public UIData onRequestVersionSuccess(String httpResponse) {
							DialogUtil.disWaitDialog();
							UIData uiData = UIData.create();
							uiData.setTitle(context.getStr(R.string.dialog_default_title));
							if (!StringUtil.isEmpty(httpResponse)) {
								// A success value other than 1 means the server declined; its msg
								// is shown as a toast and null is returned instead of UIData.
								AppUpdateBean updateBean = JSON.parseObject(httpResponse, AppUpdateBean.class);
								if (updateBean.getSuccess() != 1) {
									ToastUtil.showInfoToast(StringUtil.getString(updateBean.getMsg()));
									return null;
								}
								final String url = StringUtil.getString(updateBean.getUrl());
								// The URL is saved to preferences before the version comparison,
								// so it is stored even when no update follows.
								PreferUtil.addPreferValue("app_update_url", url);
								int newVersion = updateBean.getVersion();
								int version = DeviceUtil.getVersionCode(context);
								// Version codes are compared as integers: installed 12 and server
								// 12 means no update; only a manual check tells the user, an
								// automatic one stays silent.
								if (version >= newVersion) {
									if(manual)
										DialogUtil.showDialog(context, "提示", context.getStr(R.string.version_updating2), "", "", "", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												DialogUtil.cancelDialog();
											}
										}, false, true);
									return null;
								}
								uiData.setDownloadUrl(url);//必须设置下载apk的地址
								// Forced is copied as a string, so 1 becomes "1", because the
								// dialogs compare the bundle value with "1".
								uiData.getVersionBundle().putString("forced", ""+updateBean.getForced());
								uiData.getVersionBundle().putString("url", url);
								// The download URL is already on uiData, but an empty URL still
								// ends with a toast and null.
								if (StringUtil.isEmpty(url)) {
									ToastUtil.showInfoToast("未获取到版本下载地址，请稍后重试!");
									return null;
								}
								// Forced updates turn force-redownload on and use the forced text;
								// other updates turn it off and use the normal text.
								if (updateBean.getForced() == 1) {
									builder.setForceRedownload(true);
									uiData.setContent(context.getStr(R.string.version_forced_update_str));
								} else {
									builder.setForceRedownload(false);
									uiData.setContent(context.getStr(R.string.version_update_str));
								}

							}
							// An empty response skips every check and returns UIData with only the
							// title set.
							return uiData;
						}

						@Override
						public void onRequestVersionFailure(String message) {
							// On failure the waiting dialog is closed and the library's message is
							// shown as a toast.
							DialogUtil.disWaitDialog();
							ToastUtil.showInfoToast(message);
						}
					});
			builder.setDownloadAPKPath(FileDirProvider.APK_PATH);
			builder.setForceRedownload(true);
			// Notification, downloading and failure dialogs are enabled, and the custom listeners
			// below supply their views.
			builder.setShowNotification(true);
			builder.setShowDownloadingDialog(true);
			builder.setShowDownloadFailDialog(true);
			builder.setCustomVersionDialogListener(createCustomVersionDialog);
			builder.setCustomDownloadingDialogListener(createCustomDownloadingDialog);
			builder.setCustomDownloadFailedListener(createCustomDownloadFailedListener);
			builder.setApkDownloadListener(createAPKDownloadListener);
		}
		// Runs on every call, including repeats that reuse the builder built earlier.
		builder.excuteMission(context);
	}
	/**
	 * Version prompt: not cancellable, every key consumed, full screen width; it returns null if
	 * the dialog has no window.
	 */
	private CustomVersionDialogListener createCustomVersionDialog = new CustomVersionDialogListener() {
		@Override
		public Dialog getCustomVersionDialog(Context context, final UIData versionBundle) {
			Dialog dialog = new Dialog(context, R.style.UpdateAppDialogTheme);// 创建自定义样式dialog
			dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                         @Override         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {                
                             /*屏蔽掉所有按键事件*/                 return true;       
                         }              
                         });
			dialog.setContentView(R.layout.dialog_download_custom); 
			Window dialogWindow = dialog.getWindow();
			if(dialogWindow == null)
				return null;
			dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView viewTv = dialog.findViewById(R.id.contentTv);
			TextView cancelBtn = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
			View line = dialog.findViewById(R.id.cline);
			if(!StringUtil.isEmpty(versionBundle.getContent())) {
				viewTv.setText(versionBundle.getContent());
			}
			// Forced "1" hides the cancel button and its divider line; any other value, including
			// a missing one read as "", keeps them.
			if(StringUtil.getString(versionBundle.getVersionBundle().getString("forced")).equals("1")) {
				cancelBtn.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}
			return dialog;
		}
	};
    private CustomDownloadingDialogListener createCustomDownloadingDialog = new CustomDownloadingDialogListener() {
        @Override
        public Dialog getCustomDownloadingDialog(Context context, final int progress, final UIData versionBundle) {
        	// Read once when the dialog is created; the key listener below uses it.
        	final String forced=versionBundle.getVersionBundle().getString("forced");
			final Dialog customDialog = new Dialog(context, R.style.UpdateAppDialogTheme);// 创建自定义样式dialog
			customDialog.setCanceledOnTouchOutside(false);
			customDialog.setCancelable(false);
			customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						/*屏蔽掉返回键*/
						if(keyCode == KeyEvent.KEYCODE_BACK&&StringUtil.getString(forced).equals("1")) {
							return true;
						}else if(keyCode == KeyEvent.KEYCODE_BACK) {
							customDialog.dismiss();
						}
						return false;
					}
				});
            customDialog.setContentView(R.layout.dialog_download_loading);
            Window dialogWindow = customDialog.getWindow();
			if(dialogWindow == null)
				return null;
			dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			return customDialog;
		}
		@Override
		public void updateUI(Dialog customDialog, final int progress, UIData versionBundle) {
			TextView textView = customDialog.findViewById(R.id.txtSize);
			textView.setText(context.getString(R.string.versionchecklib_progress, progress));
            ProgressBar progressBar= customDialog.findViewById(R.id.progressBar);
			progressBar.setProgress(progress);
		}
	};
	/**
	 * Built the same way as the version prompt, on the failure layout and its own cancel id; the
	 * text shown is the update content carried in UIData.
	 */
	private CustomDownloadFailedListener createCustomDownloadFailedListener = new CustomDownloadFailedListener() {
		@Override
		public Dialog getCustomDownloadFailed(Context context, final UIData versionBundle) {
			Dialog dialog = new Dialog(context, R.style.UpdateAppDialogTheme);// 创建自定义样式dialog
			dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                         @Override         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {                
                              /*屏蔽掉所有按键事件*/                 
                              return true;       
                              }              
                          });
			dialog.setContentView(R.layout.dialog_download_fail); 
			Window dialogWindow = dialog.getWindow();
			if(dialogWindow == null)
				return null;
			dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView viewTv = dialog.findViewById(R.id.contentTv);
			TextView cancelBtn = dialog.findViewById(R.id.versionchecklib_failed_dialog_cancel);
			View line = dialog.findViewById(R.id.cline);
			if(!StringUtil.isEmpty(versionBundle.getContent())) {
				viewTv.setText(versionBundle.getContent());
			}
			if(StringUtil.getString(versionBundle.getVersionBundle().getString("forced")).equals("1")) {
				cancelBtn.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}
			return dialog;
		}
	};
	private APKDownloadListener createAPKDownloadListener = new APKDownloadListener() {
		@Override
		public void onDownloadSuccess(final File file) {
			// The dialog is built on the stored activity rather than a passed context, since this
			// callback receives only the file.
			final Dialog customDialog = new Dialog(context, R.style.UpdateAppDialogTheme);// 创建自定义样式dialog
			customDialog.setCanceledOnTouchOutside(false);
			customDialog.setCancelable(false);
			customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                         @Override         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {                
                             /*屏蔽掉所有按键事件*/                 
                             return true;       
                             }              
                             });
			customDialog.setContentView(R.layout.dialog_download_ok); 
			Window dialogWindow = customDialog.getWindow();
			if(dialogWindow == null)
				return;
			dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView viewTv = customDialog.findViewById(R.id.contentTv);
			TextView cancelBtn = customDialog.findViewById(R.id.btn1);
			TextView installBtn = customDialog.findViewById(R.id.btn2);
			View line = customDialog.findViewById(R.id.cline);
			// The forced flag is read from the builder's version bundle for the same reason.
			UIData versionBundle=builder.getVersionBundle();
			viewTv.setText(R.string.version_install_str);
			if(StringUtil.getString(versionBundle.getVersionBundle().getString("forced")).equals("1")) {
				cancelBtn.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
				}
			});
			installBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A missing or deleted APK restarts the whole check as a manual one, showing
					// the waiting dialog again on the same builder.
					if(file!=null&&file.exists()){
						RxAppTool.installApp(context,file);
					}else {
						sendRequest(true);
					}
				}
			});
			customDialog.show();
		}

		// No action on progress or failure in this listener; progress is drawn by updateUI of the
		// downloading dialog listener.
		@Override
		public void onDownloading(int progress) {

		}

		@Override
		public void onDownloadFail() {

		}
	};

}
