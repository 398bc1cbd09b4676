/*
 * Shows each stored setting in its spinner or check box, then attaches this activity as the one
 * listener for all of them, so every later change is written straight to AiutoPreferences. Theme
 * and orientation are stored as spinner positions. Text size is stored as a number and is mapped
 * to and from a position through the strings of R.array.text_sizes.
 */
package in.elnevik.aiuto.activity.settings;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import in.elnevik.aiuto.utils.AiutoPreferences;
import in.meltetor.aiuto.java.R;

import java.util.Arrays;

/**
 * A control for each setting that AiutoPreferences keeps. A change is saved at once and applies
 * to the screens started after it.
 */
public class ActivitySettings extends ActionBarActivity
		implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener
{
	private AiutoPreferences aPrefs;
	/**
	 * The text size choices as strings, in spinner order. A position indexes this array both when
	 * showing and when saving.
	 */
	private String[] textSizes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		aPrefs = new AiutoPreferences(this);
		aPrefs.initializeUserPreferences(this);
		setContentView(R.layout.activity_settings);

		textSizes = getResources().getStringArray(R.array.text_sizes);

		showSpinner(R.id.theme, aPrefs.getThemePreference());
		showSpinner(R.id.orientation, aPrefs.getOrientationPreference());
		// The stored size is looked up by its string form, so a size of 24 must match the entry
		// "24". A size that is not in the array gives -1.
		showSpinner(R.id.textSize, Arrays.asList(textSizes).indexOf(String.valueOf(aPrefs.getTextSizePreference())));

		showCheckBox(R.id.fullscreen, aPrefs.getFullscreenPreference());
		// the stored choice; getTwoPaneLayoutPreference also weighs the orientation and display
		showCheckBox(R.id.twoPanes, PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pkey_use_two_panes", true));
		showCheckBox(R.id.descriptions, aPrefs.getListDescriptionPreference());
		showCheckBox(R.id.backlight, aPrefs.getBacklightOnPreference());
	}

	private void showSpinner(int id, int position)
	{
		Spinner spinner = (Spinner) findViewById(id);
		// A negative position, from a size missing in text_sizes, leaves the spinner's own
		// selection as it is.
		if (position >= 0)
			spinner.setSelection(position, false);
		spinner.setOnItemSelectedListener(this);
	}

	private void showCheckBox(int id, boolean checked)
	{
		CheckBox box = (CheckBox) findViewById(id);
		box.setChecked(checked);
		box.setOnCheckedChangeListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// One listener serves all three spinners, so the view id decides which setting the
		// position belongs to.
		switch (parent.getId())
		{
		case R.id.theme:
			aPrefs.setThemePreference(position);
			break;
		case R.id.orientation:
			aPrefs.setOrientationPreference(position);
			break;
		case R.id.textSize:
			// Saves the number parsed from the chosen entry. This is the same string that onCreate
			// matches, so the value shows again on the next visit.
			aPrefs.setTextSizePreference(Integer.parseInt(textSizes[position]));
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked)
	{
		// One listener serves all four boxes, and the id picks the setting to write.
		switch (button.getId())
		{
		case R.id.fullscreen:
			aPrefs.setFullscreenPreference(checked);
			break;
		case R.id.twoPanes:
			aPrefs.setTwoPaneLayoutPreference(checked);
			break;
		case R.id.descriptions:
			aPrefs.setListDescriptionPreference(checked);
			break;
		case R.id.backlight:
			aPrefs.setBacklightOnPreference(checked);
			break;
		}
	}
}
