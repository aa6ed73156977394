/*
 * Shows web content in a WebView inside an action-bar activity, with refresh, Up, preferences and
 * about entries in its menu. onCreate wires analytics through AnalyticsPrefs, configures the
 * WebView and chooses the first page. The lifecycle callbacks forward to ActivityLifecycleTracker,
 * pause and resume the WebView and cookie syncing, and report start and stop to AnalyticsPrefs.
 * The back key and the Up item route through the WebView history and ActionBarUtils.
 */
package com.mivorio.dev295341.app296195;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website170725 extends SherlockActivity {
	/**
	 * Static, so the Up decision computed by shouldUseHomeAsUp is shared by every instance in the
	 * process.
	 */
	private static ActionBarState sActionBarState = new ActionBarState();
	/**
	 * Position of this class in R.array.activity_000_classes, or -1 when it is not listed;
	 * resolved once in onCreate.
	 */
	int activityIndex = -1;
	private int previousActivityIndex = -1;
	boolean pendingFlag = false;
	/**
	 * When true, onCreateOptionsMenu shows the progress view on the refresh item as soon as that
	 * item exists.
	 */
	boolean showProgressOnMenu = false;
	boolean geolocationEnabled = false;
	WebView webView;
	private MenuItem refreshMenuItem;
	/**
	 * Drives four WebView settings together: built-in zoom controls, zoom support, overview mode
	 * and wide viewport.
	 */
	private boolean zoomControls = true;
	
	// Verify that the given method exists on WebView and, if so, invoke it.	
	private void invokeWebViewMethod(String name) {
		if (null != webView) {
			try {
				// getMethod finds only a public method with no parameters; any lookup or
				// invocation failure is ignored, so the caller goes on either way.
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
				// Don't do anything
			} catch (IllegalAccessException e) {
				// Don't do anything
			} catch (InvocationTargetException e) {
				 // Don't do anything
			}
		}
	}

	/**
	 * Has no effect until onCreateOptionsMenu has found the refresh item.
	 */
	protected final void showProgress()
	{
		if (refreshMenuItem != null) {
			refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	
	protected final void hideProgress()
	{
		if (refreshMenuItem != null) {
			refreshMenuItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		ActivityLifecycleTracker.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website170725);
		// initialize runs first, so AnalyticsPrefs holds the application context before the
		// opt-out sync and any later events.
		AnalyticsPrefs.initialize(this);
		AnalyticsPrefs.syncOptOut(this);
		// Matches the full class name against each array entry prefixed with the package; for
		// package com.a and entry Website170725 the match is com.a.Website170725, and the first
		// match wins.
		if (activityIndex == -1) {
			String[] activities = getResources().getStringArray(R.array.activity_000_classes);
			String currentActivity = this.getClass().getName();
			String packageName = getPackageName() + ".";
			activityIndex = -1;
			for (int i = 0, count = activities.length; i < count; i++) {
				if (currentActivity.equals(packageName + activities[i])) {
					activityIndex = i;
					break;
				}
			}
		}

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ActionBarUtils.applyHomeAsUp(ab, shouldUseHomeAsUp());
		}

		// Creates the CookieSyncManager that onPause and onResume later fetch with getInstance.
		CookieSyncManager.createInstance(this);

		this.webView = (WebView)this.findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebViewChromeClient(this));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new UrlNavigationClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		
		// Enable the database and set the data directory name
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");

		// Always enable DOM storage
		webView.getSettings().setDomStorageEnabled(true);
		
		// Plugin state is set only above API level 7.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomControls);
		webView.getSettings().setSupportZoom(zoomControls);
		webView.getSettings().setLoadWithOverviewMode(zoomControls);
		webView.getSettings().setUseWideViewPort(zoomControls);
		webView.setDownloadListener(new ExternalDownloadListener(this));

		String navigationPage = "";
		Intent openingIntent = this.getIntent();
		if (openingIntent != null) {
			navigationPage = openingIntent.getStringExtra("com.mivorio.dev295341.app296195.NAVIGATION_PAGE");
		}
		if (null != navigationPage && !navigationPage.equals("")) {
			String url = "file:///android_asset/Website170725" + navigationPage;
			webView.loadUrl(url);
		}
		else if (null != savedInstanceState) {
			// Restore the state of the web view
			webView.restoreState(savedInstanceState);
		}
		else {
			// Start at the initial page
			webView.loadUrl(getString(R.string.Website170725_webview_content));
		}

		ActivityLifecycleTracker.prepare();
		ActivityLifecycleTracker.onCreate(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Builds the about dialog once; the activity reuses it on later showDialog(0) calls, and
		// onPrepareDialog refreshes the analytics notice each time.
		case 0: {
			String aboutTitle = getString(R.string.about_dialog_title, getString(R.string.app_name));
			ContextThemeWrapper themeContext = new ContextThemeWrapper(this, R.style.AboutDialog);
			View aboutContentView = View.inflate(themeContext, R.layout.about_dialog, null);
			{
				TextView versionText = (TextView)aboutContentView.findViewById(R.id.app_version);
				if (versionText != null) {
					// VersionInfo returns an empty string when the package info cannot be read.
					String appVersion = VersionInfo.getAppVersion(this);
					versionText.setText(Html.fromHtml(getString(R.string.about_dialog_app_version, appVersion)));
				}
			}
			{
				TextView developerText = (TextView)aboutContentView.findViewById(R.id.app_developer);
				if (developerText != null) {
					developerText.setMovementMethod(LinkMovementMethod.getInstance());
					developerText.setText(Html.fromHtml(getString(R.string.about_dialog_developed_by, "<b><a href=\"http://developer-profile.example/exampledev\">exampledev</a></b>")));
					developerText.setVisibility(View.VISIBLE);
				}
			}
			{
				TextView buildText = (TextView)aboutContentView.findViewById(R.id.build_version);
				if (buildText != null) {
					String buildVersion = "4.5.1/329";
					buildText.setText(getString(R.string.about_dialog_build_version, buildVersion));
				}
			}
			{
				TextView copyrightText = (TextView)aboutContentView.findViewById(R.id.copyright);
				if (copyrightText != null) {
					String year = "2015";
					copyrightText.setText(getString(R.string.about_dialog_copyright, year));
				}
			}
			AboutDialogClickListener listener = new AboutDialogClickListener(this);
			
			{
				View separator = aboutContentView.findViewById(R.id.about_separator);
				if (separator != null) {
					separator.setVisibility(View.GONE);
				}
			}
			
			{
				TextView mivorioText = (TextView)aboutContentView.findViewById(R.id.about_mivorio);
				if (mivorioText != null) {
					mivorioText.setMovementMethod(LinkMovementMethod.getInstance());
					mivorioText.setText(Html.fromHtml(getString(R.string.about_dialog_mivorio_blurb, "<b><a href=\"http://developer-profile.example/exampledev\">Mivorio</a></b>")));
				}
			}
		
			{
				View logoView = aboutContentView.findViewById(R.id.mivorio_logo);
				if (logoView != null) {
					logoView.setOnClickListener(listener);
				}
			}
			{
				View bannerView = aboutContentView.findViewById(R.id.mivorio_banner);
				if (bannerView != null) {
					bannerView.setOnClickListener(listener);
				}
			}
		
			{
				TextView customText = (TextView)aboutContentView.findViewById(R.id.custom_text);
				if (customText != null) {
					customText.setVisibility(View.GONE);
				}
			}

			NoticeHelper.prepare();

			{
				View analyticsNotice = aboutContentView.findViewById(R.id.analytics_notice);
				if (analyticsNotice != null) {
					// Visible only while the stored analytics choice is on.
					analyticsNotice.setVisibility(AnalyticsPrefs.isAnalyticsEnabled(this) ? View.VISIBLE : View.GONE);
				}
			}
			// Recorded when the dialog is built, not on every display.
			AnalyticsPrefs.trackEvent("About Dialog", "Shown");

			AlertDialog dialog = new AlertDialog.Builder(themeContext)
				.setTitle(aboutTitle)
				.setView(aboutContentView)
				.setPositiveButton(android.R.string.ok, null)
				.setIcon(R.drawable.ic_launcher_icon)
				.create();
			return dialog;
		}
		}
		return super.onCreateDialog(id);
	}

	private boolean shouldUseHomeAsUp() {
		// This returns the app icon as an "Up" affordance if ActionBarUtils thinks we have
		// ancestors.
		if (sActionBarState.initialized) {
			// Be lazy and only compute this once!
			return sActionBarState.homeAsUpEnabled;
		}
		// The cached value ends up true exactly when ActionBarUtils.getUpClass finds a class for
		// this activity.
		sActionBarState.homeAsUpEnabled = !"none".equals("none") || ActionBarUtils.getUpClass(this) != null;
		sActionBarState.initialized = true;
		return sActionBarState.homeAsUpEnabled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getSupportMenuInflater();
		// Inflates three menu resources into the same menu, then keeps the refresh item for
		// showProgress and hideProgress.
		inflater.inflate(R.menu.webview_options_menu, menu);
		inflater.inflate(R.menu.mivorio_preferences_options_menu, menu);
		inflater.inflate(R.menu.default_options_menu, menu);
		refreshMenuItem = menu.findItem(R.id.refresh);
		if (showProgressOnMenu) {
			showProgress();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		ActivityLifecycleTracker.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks the WebView's history; the activity handles the key only when
		// the WebView cannot go back. webView is set in onCreate and assumed non-null here.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
	
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// Refresh is handled first. The second switch starts from handled true, and each case that
		// cannot act resets it, leaving unknown items to the superclass.
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			handled = true;
			break;
		}
		
		if (!handled) {
			handled = true;
			switch (item.getItemId()) {
			case android.R.id.home:
				// The parent comes from the activity's manifest metadata; when none is declared,
				// Up is left unhandled.
				Intent upIntent = NavUtils.getParentActivityIntent(this);
				if (upIntent == null) {
					handled = false;
					break;
				}
				// ActionBarUtils may swap in a different Up class, in which case a fresh MAIN
				// intent targets that class.
				if (ActionBarUtils.shouldReplaceParent(upIntent.getComponent().getClassName())) {
					Class<?> upClass = ActionBarUtils.getUpClass(this);
					if (upClass == null) {
						Log.w("ActionBarUtils", "No valid parent -- getUpClass() returned null.");
						handled = false;
						break;
					}
					upIntent = new Intent(Intent.ACTION_MAIN).setClassName(this, upClass.getName());
				}
				upIntent.putExtra("HomeAsUp", true);
				// When Up would leave the current task, a synthetic back stack is built. Otherwise
				// the parent is launched with CLEAR_TOP, except that Dashboard_000 is launched
				// only when ActionBarUtils.canNavigateUp allows it. In every case the item counts
				// as handled.
				if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
					TaskStackBuilder.create(this)
						.addNextIntentWithParentStack(upIntent)
						.startActivities();
				}
				else if (!"com.mivorio.dev295341.app296195.Dashboard_000".equals(upIntent.getComponent().getClassName()) ||
						ActionBarUtils.canNavigateUp())
				{
					upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					IntentLauncher.launch(this, upIntent);
				}
				break;
			case R.id.about:
				this.showDialog(0);
				break;
			case R.id.preferences:
				Intent intent = new Intent(this, MivorioPreferencesActivity.class);
				// CLEAR_TOP removes any activities above an existing preferences instance.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			default:
				handled = false;
				break;
			}
		}
		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		// The lifecycle tracker is told before the superclass pauses, and the WebView and cookie
		// sync are paused after it.
		ActivityLifecycleTracker.onPause(this);
		super.onPause();
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
		{
			// Runs on every showDialog(0), so the analytics notice follows a choice changed after
			// the dialog was built.
			if (AnalyticsPrefs.isAnyTrackingEnabled()) {
				View analyticsNotice = dialog.findViewById(R.id.analytics_notice);
				if (analyticsNotice != null) {
					analyticsNotice.setVisibility(AnalyticsPrefs.isAnalyticsEnabled(dialog.getContext()) ? View.VISIBLE : View.GONE);
				}
			}
			break;
		}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		// Cookie syncing runs only while the activity is resumed, matching stopSync in onPause.
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleTracker.onResume(this);
	}

	/**
	 * Saves the WebView state that onCreate restores when no navigation extra is given.
	 */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save off the state of the web view
        webView.saveState(outState);
    }

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleTracker.onStart(this);
		getSupportActionBar();
		String trackingActivity = "Website";
		// Reports the fixed screen name Website and starts EasyTracker activity tracking through
		// AnalyticsPrefs.
		AnalyticsPrefs.onActivityStart(this, trackingActivity);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleTracker.onStop(this);
		AnalyticsPrefs.onActivityStop(this);
	}
}
