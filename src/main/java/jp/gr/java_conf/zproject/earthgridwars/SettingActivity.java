/*
 * Shows a settings screen built only from the setting XML resource, with values kept by
 * PreferenceActivity in the default shared preferences.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingActivity extends PreferenceActivity  {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
	}

}
