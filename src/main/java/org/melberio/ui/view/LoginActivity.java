/*
 * Login screen that shows one button per enabled sign-in method, maps the tapped button to a
 * numeric login type, and hands the work to a LoginFlow built for that type. The flow reports back
 * through a LoginCallback, which shows or dismisses progress, routes failures to the SDK message
 * handler, and on success forwards to a target before finishing. parseIntent supplies jumpConfig
 * and intArrayExtras, which the success path reads. Activity results and permission results are
 * passed on to the current flow, which is also destroyed with the activity.
 */
package org.melberio.ui.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import org.n.account.core.model.UserAccount;
import org.ellalor.account.ui.data.JumpConfigData;

import quanodor.AuthCodeException;
import quanodor.ForwardActivity;
import quanodor.LoginCallback;
import quanodor.LoginFlow;
import quanodor.RequestUtils;
import quanodor.SdkGlobals;
import quanodor.SessionStore2;
import quanodor.StringDecryptor;

public class LoginActivity extends ForwardActivity {

	private static boolean sDebugFlag;

	/**
	 * Taken from the launch intent and passed to ProfileHelper.open when login succeeds with no
	 * usable jump component.
	 */
	private int[] intArrayExtras;

	/**
	 * 登录类型
	 */
	int loginType;
	/**
	 * 登录类型控制器
	 */
	LoginFlow loginManager;

	/**
	 * Slogan Parent Layout
	 */
	private LinearLayout sloganLayout;

	/**
	 * Parcelable read from the intent; after a successful login it names the component to open,
	 * unless it equals JumpConfigData.EMPTY.
	 */
	private JumpConfigData jumpConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A nonzero SdkGlobals level is used as the layout resource ID; otherwise the default
			// login layout is used. Any failure while inflating is swallowed, so the screen may
			// have no content.
			if (SdkGlobals.getLevel() != 0) {
				setContentView(SdkGlobals.getLevel());
			} else {
				setContentView(R.layout.aty_new_login);
			}
		} catch (Throwable e) {
		}

		if (jumpConfig != null && jumpConfig.extras != null) {
			jumpConfig.extras.getInt(StringDecryptor.decrypt(""), -1);
		}

		// Logging runs only when a logger is registered; the event bundle gets one fixed entry
		// plus every string value from a nested bundle in the intent, and a key already present is
		// overwritten.
		if (SdkGlobals.getLogger() != null) {
			Bundle bundleCase = new Bundle();
			bundleCase.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			final Intent intent = getIntent();
			if (intent != null && intent.hasExtra(StringDecryptor.decrypt(""))) {
				final Bundle extra = intent.getBundleExtra(StringDecryptor.decrypt(""));
				if (extra != null && extra.getBundle(StringDecryptor.decrypt("")) != null) {
					final Bundle dataBundle = extra.getBundle(StringDecryptor.decrypt(""));
					// Each value is read with getString, so a non-string value under a key arrives
					// as null.
					for (String key : dataBundle.keySet()) {
						bundleCase.putString(key, dataBundle.getString(key));
					}
				}
			}
			SdkGlobals.getLogger().logEvent(67240565, bundleCase);
		}
	}

	@Override
	protected void parseIntent(Intent intent) {
		super.parseIntent(intent);

		intArrayExtras = intent.getIntArrayExtra(StringDecryptor.decrypt(""));
		jumpConfig = intent.getParcelableExtra(StringDecryptor.decrypt(""));
	}

	@Override
	protected void initViews() {
		super.initViews();

		// Each lookup may return null when the active layout lacks that ID, so every use below is
		// null-checked.
		View splitLayout = RequestUtils.findView(this, R.id.split_layout);
		View accountKitLayout = RequestUtils.findView(this, R.id.account_kit_layout);
		View fbButton = RequestUtils.findView(this, R.id.login_with_fb_btn);
		View gpButton = RequestUtils.findView(this, R.id.login_with_gp_btn);

		View sloganView = RequestUtils.findView(this, R.id.login_slogan_layout);
		if (sloganView != null && sloganView instanceof LinearLayout) {
			sloganLayout = (LinearLayout) sloganView;
			initSlogan();
		}

		final TextView appName = (TextView) RequestUtils.findView(this, R.id.tv_app);
		if (appName != null) {
			appName.setText(getApplicationInfo().labelRes);
		}

		// The numbers checked match the login types used in login(): 6 phone, 5 email, 3 Facebook,
		// 2 Google. A section stays visible only when its code is reported.
		if (!RequestUtils.hasErrorCode(6) && !RequestUtils.hasErrorCode(5)) {
			if (splitLayout != null) {
				splitLayout.setVisibility(View.GONE);
			}

			if (accountKitLayout != null) {
				accountKitLayout.setVisibility(View.GONE);
			}
		}

		if (!RequestUtils.hasErrorCode(3)) {
			if (fbButton != null) {
				fbButton.setVisibility(View.GONE);
			}
		}

		if (!RequestUtils.hasErrorCode(2)) {
			if (gpButton != null) {
				gpButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 添加登录slogan
	 */
	private void initSlogan() {
		if (sloganLayout == null) {
			return;
		}
		String[] sloganArray = getResources().getStringArray(R.array.account_login_slogan);
		if (sloganArray != null && sloganArray.length > 0) {
			// 5 dp converted to pixels, e.g. 10 px at density 2.0, is used both as the gap beside
			// the bullet drawable and as each line's top margin.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
					.getDisplayMetrics());
			TextView textView;
			// One TextView is added per string in the array, in array order; an empty array adds
			// nothing.
			for (String slogan : sloganArray) {
				textView = new TextView(this);
				textView.setText(slogan);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setTextColor(Color.WHITE);
				textView
						.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_circle_white_point, 0, 0, 0);
				textView.setCompoundDrawablePadding(padding);
				textView.setTypeface(Typeface.create(StringDecryptor.decrypt(""), Typeface.NORMAL));

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.topMargin = padding;
				sloganLayout.addView(textView, lp);
			}
		}
	}


	/**
	 * 登录
	 *
	 * @param view 事件View
	 */
	public void login(View view) {
		int id = view.getId();

		// Preset to 3 so that a view with any other ID is handled as a Facebook login.
		loginType = 3;
		if (id == R.id.login_with_fb_btn) {
			loginType = 3;
		} else if (id == R.id.login_with_gp_btn) {
			loginType = 2;
		} else if (id == R.id.login_with_phone_btn) {
			loginType = 6;
		} else if (id == R.id.login_with_email_btn) {
			loginType = 5;
		}

		// If the factory throws, the exception is dropped and loginManager keeps its previous
		// value, null on the first tap, so no callback is set.
		try {
			loginManager = LoginFlow.LoginFlowFactory.create(this, loginType);
		} catch (AuthCodeException e) {
		}
		if (loginManager != null) {
			loginManager.setCallback(new LoginCallback() {
				@Override
				public void onStatus(int status) {
					switch (status) {
						// Only status 2 shows progress, and it can be cancelled; other statuses
						// are ignored.
						case 2:
							showProgressCancelable("", true);
							break;
						default:
							break;
					}
				}

				@Override
				public void onCancel() {
					dismissProgress();
				}

				@Override
				public void onProgress(int style) {
					switch (style) {
						// Style 2 gives cancellable progress; any other style uses plain
						// showProgress.
						case 2:
							showProgressCancelable("", true);
							break;
						default:
							showProgress("");
							break;
					}
				}

				@Override
				public void setListener(UserAccount userAccount) {
					dismissProgress();

					SessionStore2.getInstance().isEnabled();
					// Success path: when forwardToTarget returns false and jumpConfig is not
					// EMPTY, a set component is launched with any extras, and launch errors are
					// ignored. Otherwise the profile screen is opened. The activity then finishes
					// in every case.
					if (!forwardToTarget() && !JumpConfigData.EMPTY.equals(jumpConfig)) {
						if (jumpConfig != null && jumpConfig.component != null) {
							Intent intent = new Intent();
							intent.setComponent(jumpConfig.component);
							if (jumpConfig.extras != null) {
								intent.putExtras(jumpConfig.extras);
							}
							try {
								startActivity(intent);
							} catch (Exception e) {
							}
						} else {
							ProfileHelper.open(LoginActivity.this, intArrayExtras);
						}
					}
					LoginActivity.this.finish();
				}

				@Override
				public void onFailure(int code, String message) {

					dismissProgress();
					// With no message handler registered, failures only dismiss the progress.
					if (SdkGlobals.getMessageHandler() == null) {
						return;
					}

					if (code == -4114) {
						SdkGlobals.getMessageHandler().showMessage(getApplicationContext(),
								-4116,
								getString(R.string.common_network_error,
										getString(R.string.sign)));
					} else if (code == -100) {
						// Code -100 names the provider only for Facebook (3) or Google (2); for
						// other login types strID stays 0 and nothing is shown.
						int strID = 0;
						if (loginType == 3) {
							strID = R.string.facebook;
						} else if (loginType == 2) {
							strID = R.string.google;
						}

						if (strID != 0) {
							SdkGlobals.getMessageHandler().showMessage(getApplicationContext(),
									-4116,
									getString(R.string.error_authorization,
											getString(strID)));
						}
					} else {
						// Any other code gives the unknown-error text followed by the numeric
						// code, e.g. -1, placed between two StringDecryptor strings.
						SdkGlobals.getMessageHandler().showMessage(getApplicationContext(),
								-4116,
								TextUtils.concat(getString(R.string.common_unknown_error,
										getString(R.string.sign)), StringDecryptor.decrypt(""),
										String.valueOf(code), StringDecryptor.decrypt(""))
										.toString());
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// The flow is released before super.onDestroy, while the activity is still valid.
		if (loginManager != null) {
			loginManager.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the current flow; super.onActivityResult is not called here.
		if (loginManager != null) {
			loginManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		if (loginManager != null) {
			loginManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
