/*
 * Runs the first screen. If a USER_ID is already stored, it forwards straight to PassCodeActivity;
 * otherwise it offers start, create and forgot-passcode routes chosen from flags in the
 * "PhotoPref" preferences. Each onCreate also asks for the write-storage permission through
 * EasyPermissions. Once that permission is held, it fetches remote configuration, whose
 * APP_VERSION and APP_STATUS values can block the app with an update or status dialog. onCreate
 * prepares the config object, its settings and the XML defaults before get_ALL_PERMISSIONS runs
 * last and may start the fetch. Permanent denials go through the system settings screen and come
 * back in onActivityResult.
 */
package com.bramerel.lock;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Tasks;

import butterknife.BindView;
import butterknife.ButterKnife;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import e.c.b.y.e_2;
import e.c.b.y.f_2;
import e.c.b.y.g_2;
import e.c.b.y.o;
import e.c.b.y.q.k;
import e.c.b.y.q.l;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

	@BindView(R.id.txtStart)
	public TextView txtStart;

	@BindView(R.id.txtCreate)
	public TextView txtCreate;

	@BindView(R.id.txtForgot)
	public TextView txtForgot;

	@AfterPermissionGranted(123)
	private void get_ALL_PERMISSIONS() {
		if (!EasyPermissions.hasPermissions(SplashActivity.this, storagePermissions)) {
			EasyPermissions.requestPermissions(SplashActivity.this, getString(R.string.get_account_permission), 123, storagePermissions);
		} else {
			fetchRemoteConfig();
		}
	}

	/**
	 * Assigned to this activity at the start of onCreate and used as the context for dialogs,
	 * toasts and intents.
	 */
	public Context appContext;

	/**
	 * Must be assigned in onCreate before fetchRemoteConfig reads it.
	 */
	public g_2 remoteConfig;

	/**
	 * Reached only once the storage permission is held, from get_ALL_PERMISSIONS or
	 * onActivityResult. The completion listener is registered with this activity, so it is dropped
	 * if the activity stops before the task completes.
	 */
	public final void fetchRemoteConfig() {

		g_2 config = remoteConfig;
		// fetch with the configured minimum interval, then activate the fetched values
		k fetchHandler = config.g;
		long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", k.j);
		// When the stored developer-mode flag is true, the interval is 0 and every call fetches;
		// otherwise the stored minimum_fetch_interval_in_seconds value applies.
		long fetchInterval = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumFetchInterval;
		fetchHandler.f.b().continueWithTask(fetchHandler.c, cached -> k.a(fetchHandler, fetchInterval, cached)).onSuccessTask(e_2.a).onSuccessTask(config.c, new e.c.b.y.c_2(config)).addOnCompleteListener(this, task -> {
			if (task.isSuccessful()) {
				remoteConfig.a("BASE_URL");
				remoteConfig.a("IMAGE_URL");

				// APP_VERSION: active value, else default, else 0
				l versionValues = remoteConfig.h;
				// Checked first among the active values, then among the defaults. With neither
				// present the required version is 0, so no installed versionCode of 0 or more
				// triggers the update dialog; a remote 12 against an installed 10 does.
				Long activeVersion = l.a(versionValues.a, "APP_VERSION");
				long versionValue;
				if (activeVersion != null) {
					versionValue = activeVersion;
				} else {
					Long defaultVersion = l.a(versionValues.b, "APP_VERSION");
					if (defaultVersion != null) {
						versionValue = defaultVersion;
					} else {
						l.a("APP_VERSION", "Long");
						versionValue = 0L;
					}
				}
				int REQ_VERSION_CODE = (int) versionValue;

				// APP_STATUS: active value, else default, else false
				l statusValues = remoteConfig.h;
				String activeStatus = l.b(statusValues.a, "APP_STATUS");
				// isActive stays true only when the active value matches l.c, or when it matches
				// neither pattern and the default matches l.c. An active value matching l.d gives
				// false without reading the default, and an unmatched active value with no default
				// also gives false.
				boolean isActive = true;
				statusResolved:
				{
					if (activeStatus != null) {
						if (l.c.matcher(activeStatus).matches()) {
							break statusResolved;
						}
						if (l.d.matcher(activeStatus).matches()) {
							isActive = false;
							break statusResolved;
						}
					}
					String defaultStatus = l.b(statusValues.b, "APP_STATUS");
					if (defaultStatus != null) {
						if (!l.c.matcher(defaultStatus).matches()) {
							if (!l.d.matcher(defaultStatus).matches()) {
								l.a("APP_STATUS", "Boolean");
							}
							isActive = false;
						}
					} else {
						l.a("APP_STATUS", "Boolean");
						isActive = false;
					}
				}

				String status_message = remoteConfig.a("APP_STATUS_MSG");
				String update_message = remoteConfig.a("APP_UPDATE_MSG");

				AlertDialog.Builder alertDialog;

				// The version check takes precedence: an installed 10 below a required 12 shows
				// the update dialog even when the status also resolved inactive.
				if (versionCode < REQ_VERSION_CODE) {

					alertDialog = new AlertDialog.Builder(appContext);

					String title = getResources().getString(R.string.app_name);
					alertDialog.setTitle(title);
					alertDialog.setMessage(update_message);

					alertDialog.setPositiveButton(getString(R.string.str_update), (dialog, which) -> {
						final String appId = getPackageName();

						// The store app's market URI is tried first; the catch falls back to the
						// store's web page when no app handles that scheme, and the activity
						// finishes either way.
						Uri uri = Uri.parse("market://details?id=" + appId);
						final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
								Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

						try {
							startActivity(intent);
						} catch (ActivityNotFoundException ex) {
							// market/play store app seems not installed, let's try to open a webbrowser
							Intent intent1 = new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ getPackageName()));
							startActivity(intent1);
						}
						finish();
					});

					alertDialog.setNegativeButton(getString(R.string.str_exit), (dialog, which) -> finish());

				} else {

					// A current version with an active status shows no dialog and leaves the
					// splash buttons usable.
					if (isActive)
						return;

					alertDialog = new AlertDialog.Builder(appContext);
					String title = getResources().getString(R.string.app_name);
					alertDialog.setTitle(title);
					alertDialog.setMessage(status_message);

					alertDialog.setPositiveButton(getString(R.string.str_okay), (dialog, which) -> finish());
				}

				alertDialog.setIcon(R.mipmap.ic_launcher);
				// Back cannot dismiss the dialog; only its buttons close it, and every button here
				// ends by finishing the activity.
				alertDialog.setCancelable(false);
				alertDialog.show();

			} else {
				// On a failed fetch the user only sees a toast, and neither the version check nor
				// the status check runs.
				Toast.makeText(appContext, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The single permission that get_ALL_PERMISSIONS and onActivityResult check; it is requested
	 * with request code 123.
	 */
	public static final String[] storagePermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AppSettingsDialog returns with this code after the user leaves the system settings
		// screen opened by onPermissionsDenied.
		if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
			// permissions
			if (EasyPermissions.hasPermissions(SplashActivity.this, storagePermissions)) {
				fetchRemoteConfig();
			} else {

				// Still denied: a non-cancelable dialog offers a retry, which requests the
				// permission again, or an exit that finishes the activity.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(appContext);
				String title = getString(R.string.app_name);
				alertDialog.setTitle(title);
				alertDialog.setCancelable(false);
				String message = getString(R.string.get_account_permission);
				alertDialog.setMessage(message);
				DialogInterface.OnClickListener retryListener = (dialog, which) -> get_ALL_PERMISSIONS();
				alertDialog.setPositiveButton(R.string.try_again, retryListener);
				DialogInterface.OnClickListener exitListener = (dialog, which) -> finish();
				alertDialog.setNegativeButton(R.string.str_exit, exitListener);
				alertDialog.show();
			}
		}
	}

	/**
	 * Stays 0 if the package lookup below fails, and any required version above 0 then triggers
	 * the update dialog.
	 */
	public int versionCode;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		appContext = this;
		ButterKnife.bind(this);

		// finish does not end onCreate, so the rest of the setup and the permission request below
		// still run when forwarding to PassCodeActivity.
		if (!TextUtils.isEmpty(appContext.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("USER_ID", null))) {
			Intent intent = new Intent(appContext, PassCodeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		e.c.b.d_2 firebaseApp = e.c.b.d_2.f();
		firebaseApp.a();
		// remoteConfig has to be set here, because fetchRemoteConfig reads it and the settings and
		// defaults below go through it.
		remoteConfig = firebaseApp.d.a(o.class).a("firebase");

		// minimum fetch interval of one hour
		e.c.b.y.l.b_2 settingsBuilder = new e.c.b.y.l.b_2();
		settingsBuilder.c = 3600L;
		e.c.b.y.l configSettings = new e.c.b.y.l(settingsBuilder, null);
		g_2 config = remoteConfig;
		// Tasks.call runs the settings step on the config's executor; nothing waits for it to
		// finish.
		Tasks.call(config.c, new f_2(config, configSettings));

		// defaults are read from res/xml/remote_config_defaults
		Context configContext = config.a;
		// Collects the key and value strings from each entry element of the defaults XML.
		HashMap<String, String> map = new HashMap<>();
		try {
			Resources resources = configContext.getResources();
			if (resources == null) {
				Log.e("FirebaseRemoteConfig",
						"Could not find the resources of the current context while trying to set defaults from an XML.");
			} else {
				XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
				int eventType = xml.getEventType();
				String tagName = null;
				String key = null;
				String value = null;
				// START_TAG remembers the tag name, and TEXT under a key or value tag stores that
				// text. An entry's END_TAG adds the pair when both are set and then resets both;
				// every END_TAG clears the tag name, so whitespace between tags is not stored. For
				// example, an entry with key APP_VERSION and value 3 adds APP_VERSION mapped to
				// "3"; an entry missing either tag is logged and dropped.
				for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
					if (eventType == XmlPullParser.START_TAG) {
						tagName = xml.getName();
					} else if (eventType == XmlPullParser.END_TAG) {
						if (xml.getName().equals("entry")) {
							if (key != null && value != null) {
								map.put(key, value);
							} else {
								Log.w("FirebaseRemoteConfig",
										"An entry in the defaults XML has an invalid key and/or value tag.");
							}
							key = null;
							value = null;
						}
						tagName = null;
					} else if (eventType == XmlPullParser.TEXT && tagName != null) {
						switch (tagName) {
							case "key":
								key = xml.getText();
								break;
							case "value":
								value = xml.getText();
								break;
							default:
								Log.w("FirebaseRemoteConfig",
										"Encountered an unexpected tag while parsing the defaults XML.");
								break;
						}
					}
				}
			}
		} catch (XmlPullParserException | IOException ex) {
			// A parse error is logged, and any entries collected before it are still applied
			// below.
			Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", ex);
		}

		applyDefaults:
		{
			e.c.b.y.q.f_2 defaults;
			try {
				if (false) {
					throw (JSONException) null;
				}
				e.c.b.y.q.f_2.b_2 defaultsBuilder = e.c.b.y.q.f_2.a();
				// The collected strings become a JSONObject; a JSONException is logged and the
				// break skips applying defaults.
				defaultsBuilder.a = new JSONObject(map);
				defaults = defaultsBuilder.a();
			} catch (JSONException ex) {
				Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", ex);
				Tasks.forResult((Object) null);
				break applyDefaults;
			}
			config.f.a(defaults).onSuccessTask(e.c.b.y.a.a);
		}

		txtForgot.setOnClickListener(view -> startActivity(new Intent(appContext, ForgotActivity.class)));

		txtStart.setOnClickListener(view -> {

			Intent intent;

			// A stored non-empty EMAIL leads to PassCodeActivity; otherwise RecoveryActivity opens
			// with isLogin set to true. Either way the task is cleared and this screen finishes.
			if (!TextUtils.isEmpty(appContext.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("EMAIL", null))) {
				intent = new Intent(appContext, PassCodeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else {
				intent = new Intent(appContext, RecoveryActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isLogin", true);
			}

			startActivity(intent);
			finish();

		});

		txtCreate.setOnClickListener(view -> {

			Intent intent;

			// The checks run in order and the first missing step decides. No PASS_CODE opens
			// SetPassCodeActivity, and no EMAIL opens RecoveryActivity. With both stored but
			// INFORMATION false, InformationActivity opens. With everything stored, SUBSCRIBE
			// equal to "YES" opens PassCodeActivity and any other value opens
			// SubscriptionActivity.
			if (!TextUtils.isEmpty(appContext.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("PASS_CODE", null))) {

				if (!TextUtils.isEmpty(appContext.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("EMAIL", null))) {

					if (appContext.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getBoolean("INFORMATION", false)) {

						if (appContext.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("SUBSCRIBE", "-").equals("YES")) {
							intent = new Intent(appContext, PassCodeActivity.class);
						} else {
							intent = new Intent(appContext, SubscriptionActivity.class);
						}

					} else {

						intent = new Intent(appContext, InformationActivity.class);
					}

				} else {
					intent = new Intent(appContext, RecoveryActivity.class);

				}

			} else {
				intent = new Intent(appContext, SetPassCodeActivity.class);
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		});

		// Runs last, so the config object, its settings, its defaults and the click listeners all
		// exist before the permission flow can start a fetch.
		get_ALL_PERMISSIONS();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only a permanent denial opens the settings dialog, whose result returns through
		// onActivityResult; any other denial does nothing here.
		if (EasyPermissions.somePermissionPermanentlyDenied(SplashActivity.this, perms)) {
			new AppSettingsDialog.Builder(SplashActivity.this)
					.build()
					.show();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions,
	                                       int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forwarding lets EasyPermissions dispatch the result to onPermissionsGranted,
		// onPermissionsDenied and the annotated method.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SplashActivity.this);
	}
}
