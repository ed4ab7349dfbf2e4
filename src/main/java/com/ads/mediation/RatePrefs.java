package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Rating and sharing counters kept in the default shared preferences, where each count method
 * applies its own edit.
 */
public final class RatePrefs {

	private static final byte[] encoded = {55, 35, 100, 68};
	private static int seed = 79;
	private Context context;
	private SharedPreferences prefs;

	public RatePrefs(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Each counter is applied on its own editor, so a failure between applies can leave the launch
	 * counters and the last call time out of step.
	 */
	public void updateCounters() {
		incrementCounter(PreferenceManager.getDefaultSharedPreferences(context).edit(), "dccc").apply();
		incrementCounter(PreferenceManager.getDefaultSharedPreferences(context).edit(), "tcc").apply();
		putLastCallTime(PreferenceManager.getDefaultSharedPreferences(context).edit()).apply();
	}

	public void countShare() {
		SharedPreferences.Editor editor = prefs.edit();
		incrementCounter(editor, "soc");
		incrementCounter(editor, "dsoc");
		editor.apply();
	}

	public void countView() {
		SharedPreferences.Editor editor = prefs.edit();
		incrementCounter(editor, "tvc");
		incrementCounter(editor, "dvc");
		editor.apply();
	}

	public void countAction() {
		SharedPreferences.Editor editor = prefs.edit();
		incrementCounter(editor, "aoc");
		editor.apply();
	}

	public void resetDialogCount() {
		resetCounter("dccc");
	}

	public void resetViewCount() {
		resetCounter("dvc");
	}

	public boolean shouldShowRate() {
		int count = prefs.getInt("soc", 0);
		int modulus = ConfigBase.instance(context).source()
				.getInt(decodeKey(0, 0, 0).intern(), context.getResources().getInteger(R.integer.shareModulus));
		// A configured modulus of zero falls back to the count itself, so any nonzero count gives
		// true; a count of zero then divides by zero and throws ArithmeticException.
		int effectiveModulus = modulus != 0 ? modulus : count;
		return count % effectiveModulus == 0;
	}

	/**
	 * Compares the launch counter against a resource threshold; the counter only grows through
	 * updateCounters and resetDialogCount sets it back to zero.
	 */
	public boolean hasEnoughLaunches() {
		int count = prefs.getInt("dccc", 0);
		return count >= context.getResources().getInteger(R.integer.minCount);
	}

	/**
	 * Only the presence of the key matters, not its value.
	 */
	public boolean hasRated() {
		return PreferenceManager.getDefaultSharedPreferences(context).contains("ar");
	}

	/**
	 * Reads from prefs and writes to the given editor, so two increments of one key before a
	 * single apply both read the same stored value.
	 */
	private SharedPreferences.Editor incrementCounter(SharedPreferences.Editor editor, String key){
		int currentCount = prefs.getInt(key, 0);
		currentCount++;
		return editor.putInt(key, currentCount);
	}

	private void resetCounter(String key){
		prefs.edit().putInt(key, 0).apply();
	}

	/**
	 * Stamps the current time in milliseconds taken from Clock.
	 */
	private SharedPreferences.Editor putLastCallTime(SharedPreferences.Editor editor){
		return editor.putLong("lct", Clock.now().getTimeInMillis());
	}

	public int getViewCount() {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("dvc", 0);
	}

	// Decodes an obfuscated string from the encoded table.
	private static String decodeKey(int offset, int length, int shift) {
		int size = length * 3 + 1;
		int index = 0;
		int keyIndex = 3 - offset * 3;
		byte[] key = encoded;
		int value = shift * 2 + 114;
		byte[] buffer = new byte[size];
		int last = size - 1;
		if (key == null) {
			value = keyIndex + last;
		}
		while (true) {
			buffer[index] = (byte) value;
			if (index++ == last) {
				return new String(buffer, 0);
			}
			keyIndex++;
			value += key[keyIndex];
		}
	}
}
