/*
 * Runs the activity that answers the launcher intent and prints its class name, action bar title,
 * loaded page and options-menu titles; it asserts nothing and fails only on an exception.
 */
package com.mivorio.dev295341.app296195;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints what its screen holds:
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first activity resolved for a MAIN/LAUNCHER intent limited to this package;
		// get(0) throws if none is declared.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("Activity: " + info.activityInfo.name);
		System.out.println("Title: " + activity.getActionBar().getTitle());
		// The cast to Website170725 reaches its webView field and fails if the launcher activity
		// is another class.
		System.out.println("Page: " + shadowOf(((Website170725) activity).webView).getLastLoadedUrl());
		Menu menu = optionsMenu(activity.getWindow().getDecorView());
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Menu: " + menu.getItem(i).getTitle());
		}
	}

	/**
	 * The menu that the framework action bar made for the activity.
	 */
	static Menu optionsMenu(View view) {
		// Depth-first search of the view tree returning the first ActionMenuView's menu, or null
		// if there is none.
		if (view instanceof ActionMenuView) {
			return ((ActionMenuView) view).getMenu();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Menu menu = optionsMenu(((ViewGroup) view).getChildAt(i));
			if (menu != null) {
				return menu;
			}
		}
		return null;
	}
}
