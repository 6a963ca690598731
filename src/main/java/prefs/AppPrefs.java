package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, one value to one key in one SharedPreferences file. Each default is the
 * value the screens expect before anything was saved: launch and notes-open counts start at 1 (the
 * first time), text style, gravity and colour codes at 0 (the layout's look).
 */
public class AppPrefs {
    private static final String FILE_NAME = "app_prefs";
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        return prefs.getInt("launch_count", 1);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt("launch_count", count).apply();
    }

    public int getOpenCount() {
        return prefs.getInt("open_count", 1);
    }

    public void setOpenCount(int count) {
        prefs.edit().putInt("open_count", count).apply();
    }

    /** Gift points earned from rewarded ads: 3 open the notes toolbar, 6 open speech. */
    public int getPoints() {
        return prefs.getInt("points", 0);
    }

    public void setPoints(int points) {
        prefs.edit().putInt("points", points).apply();
    }

    public void setPrize1Claimed(boolean claimed) {
        prefs.edit().putBoolean("prize1_claimed", claimed).apply();
    }

    public boolean isNightMode() {
        return prefs.getBoolean("night_mode", false);
    }

    public void setNightMode(boolean nightMode) {
        prefs.edit().putBoolean("night_mode", nightMode).apply();
    }

    /** "font0" to "font5", as chosen in Settings and read by the reading screen. */
    public String getFontKey() {
        return prefs.getString("font_key", "font0");
    }

    public void setFontKey(String fontKey) {
        prefs.edit().putString("font_key", fontKey).apply();
    }

    /** Speech rate from 0 to 100; 50 is normal speed. */
    public int getSpeed() {
        return prefs.getInt("speed", 50);
    }

    public void setSpeed(int speed) {
        prefs.edit().putInt("speed", speed).apply();
    }

    /** Text size of the reading screen, in sp. */
    public int getFontSize() {
        return prefs.getInt("font_size", 20);
    }

    public void setFontSize(int size) {
        prefs.edit().putInt("font_size", size).apply();
    }

    /** Text size of the notes, in sp. */
    public float getTextSize() {
        return prefs.getFloat("text_size", 22);
    }

    public void setTextSize(float size) {
        prefs.edit().putFloat("text_size", size).apply();
    }

    /** Notes text style code: 1 plain, 2 bold, 3 italic, 4 underline. */
    public int getTextStyle() {
        return prefs.getInt("text_style", 0);
    }

    public void setTextStyle(int style) {
        prefs.edit().putInt("text_style", style).apply();
    }

    /** Notes text gravity code: 1 start, 2 center, 3 end. */
    public int getTextGravity() {
        return prefs.getInt("text_gravity", 0);
    }

    public void setTextGravity(int gravity) {
        prefs.edit().putInt("text_gravity", gravity).apply();
    }

    /** Notes text colour code: 1 to 6 the colours, 7 black, 8 white. */
    public int getTextColor() {
        return prefs.getInt("text_color", 0);
    }

    public void setTextColor(int color) {
        prefs.edit().putInt("text_color", color).apply();
    }

    public boolean isToolbarVisible() {
        return prefs.getBoolean("toolbar_visible", false);
    }

    public void setToolbarVisible(boolean visible) {
        prefs.edit().putBoolean("toolbar_visible", visible).apply();
    }
}
