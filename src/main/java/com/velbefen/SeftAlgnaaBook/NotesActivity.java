/*
 * Runs a single-note editor screen that keeps one note in the app's private files directory as
 * notes.txt and rebuilds the editor's look from AppPrefs. onCreate finds the views, applies the
 * stored style, gravity, night mode, size and color in that order, then loads the file and wires
 * the icons to their handlers. Formatting handlers change the EditText at once and store a small
 * integer code in AppPrefs, and the apply methods turn those codes back into formatting on the
 * next launch. Saving, clearing and the open-count reset each overwrite the whole file, and the
 * formatting toolbar only opens when AppPrefs reports at least three points.
 */
package com.velbefen.SeftAlgnaaBook;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;
import static android.graphics.Typeface.NORMAL;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import prefs.AppPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import toast.CustomToast;

public class NotesActivity extends AppCompatActivity {

    EditText noteEditor;
    Button saveButton;
    ImageView nightIcon;
    ImageView alignRightIcon;
    ImageView alignCenterIcon;
    ImageView alignLeftIcon;
    ImageView deleteIcon;
    ImageView shareIcon;
    ImageView infoIcon;
    ImageView copyIcon;
    ImageView boldIcon;
    ImageView italicIcon;
    ImageView underlineIcon;
    ImageView clearFormatIcon;
    ImageView fontIncreaseIcon;
    ImageView fontDecreaseIcon;
    ImageView fontColorIcon;
    ImageView redIcon;
    ImageView orangeIcon;
    ImageView yellowIcon;
    ImageView greenIcon;
    ImageView blueIcon;
    ImageView purpleIcon;

    private LinearLayout toolsLayout;
    private LinearLayout colorsLayout;
    private Menu optionsMenu;
    private AlertDialog dialog;

    /**
     * Created in onCreate after findViews and bindClickListeners, so it is null while those run;
     * every handler that reads or writes it fires later, on a click.
     */
    AppPrefs settings;
    Context context = this;
    /**
     * Mirrors the stored night flag: applyNightMode loads it at startup and toggleNightMode flips
     * and saves it.
     */
    private boolean nightMode;

    /**
     * Only the six color swatches are wired here; the other icons are bound at the end of
     * onCreate.
     */
    private void bindClickListeners() {
        redIcon.setOnClickListener(this::setTextRed);
        orangeIcon.setOnClickListener(this::setTextOrange);
        yellowIcon.setOnClickListener(this::setTextYellow);
        greenIcon.setOnClickListener(this::setTextGreen);
        blueIcon.setOnClickListener(this::setTextBlue);
        purpleIcon.setOnClickListener(this::setTextPurple);
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text", then shows a
     * confirmation toast.
     */
    private void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Create a new ClipData with the text
        ClipData clip = ClipData.newPlainText("text",text);
        // Set the clipboard's primary clip
        clipboard.setPrimaryClip(clip);
        CustomToast.makeText(context, "تم النسخ", Toast.LENGTH_LONG, R.style.mytoast3).show();
    }

    private void findViews() {
        noteEditor = findViewById(R.id.edtNote);
        saveButton = findViewById(R.id.btn_save);
        nightIcon = findViewById(R.id.imgNight);
        alignRightIcon = findViewById(R.id.imgRight);
        alignCenterIcon = findViewById(R.id.imgCenter);
        alignLeftIcon = findViewById(R.id.imgLeft);
        deleteIcon = findViewById(R.id.imgDelete);
        shareIcon = findViewById(R.id.imgShare);
        infoIcon = findViewById(R.id.imgInfo);
        copyIcon = findViewById(R.id.imgCopy);
        boldIcon = findViewById(R.id.imgBold);
        italicIcon = findViewById(R.id.imgItalic);
        underlineIcon = findViewById(R.id.imgUnderline);
        clearFormatIcon = findViewById(R.id.imgClearFormat);
        fontIncreaseIcon = findViewById(R.id.imgFontIncrease);
        fontDecreaseIcon = findViewById(R.id.imgFontDecrease);
        fontColorIcon = findViewById(R.id.imgFontColor);
        redIcon = findViewById(R.id.imgRed);
        orangeIcon = findViewById(R.id.imgOrange);
        yellowIcon = findViewById(R.id.imgYellow);
        greenIcon = findViewById(R.id.imgGreen);
        blueIcon = findViewById(R.id.imgBlue);
        purpleIcon = findViewById(R.id.imgPurple);
        toolsLayout = findViewById(R.id.linearTools2);
        colorsLayout = findViewById(R.id.linearColors);
    }

    /**
     * The six swatch handlers share one pattern: set the color, store its code (red 1 through
     * purple 6, matching applyTextColor), then hide the swatch row so one tap both picks and
     * closes.
     */
    private void setTextRed(View v) {
        noteEditor.setTextColor(getResources().getColor(R.color.red));
        settings.setTextColor(1);
        colorsLayout.setVisibility(View.GONE);
    }

    private void setTextOrange(View v) {
        noteEditor.setTextColor(getResources().getColor(R.color.orange));
        settings.setTextColor(2);
        colorsLayout.setVisibility(View.GONE);
    }

    private void setTextYellow(View v) {
        noteEditor.setTextColor(getResources().getColor(R.color.yellow));
        settings.setTextColor(3);
        colorsLayout.setVisibility(View.GONE);
    }

    private void setTextGreen(View v) {
        noteEditor.setTextColor(getResources().getColor(R.color.green));
        settings.setTextColor(4);
        colorsLayout.setVisibility(View.GONE);
    }

    private void setTextBlue(View v) {
        noteEditor.setTextColor(getResources().getColor(R.color.blue));
        settings.setTextColor(5);
        colorsLayout.setVisibility(View.GONE);
    }

    private void setTextPurple(View v) {
        noteEditor.setTextColor(getResources().getColor(R.color.purple));
        settings.setTextColor(6);
        colorsLayout.setVisibility(View.GONE);
    }

    private void saveNote(View v) {
        saveNoteFile("notes.txt",noteEditor.getText().toString());
    }

    /**
     * Besides flipping colors and the icon, this stores text color code 8 (white) when night mode
     * turns on and 7 (black) when it turns off. applyTextColor runs after applyNightMode at
     * startup, so without these codes a swatch color picked earlier would override the night-mode
     * text color.
     */
    private void toggleNightMode(View v) {
        nightMode = !nightMode;
        if (nightMode) {
            nightIcon.setImageResource(R.drawable.notes_night_on);
            noteEditor.setTextColor(getResources().getColor(R.color.colorWhite));
            noteEditor.setBackgroundColor(getResources().getColor(R.color.quote_font));
            settings.setNightMode(true);
            settings.setTextColor(8);
        } else {
            nightIcon.setImageResource(R.drawable.notes_night_off);
            noteEditor.setTextColor(getResources().getColor(R.color.quote_font));
            noteEditor.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            settings.setNightMode(false);
            settings.setTextColor(7);
        }
    }

    /**
     * Bold, italic and underline share one stored style code (2, 3, 4), so applyTextStyle restores
     * only the last of them chosen. For example, bold then underline stores 4, and the next launch
     * shows underline only.
     */
    private void makeBold(View v) {
        noteEditor.setTypeface(noteEditor.getTypeface(),BOLD);
        settings.setTextStyle(2);
    }
    private void makeItalic(View v) {
        noteEditor.setTypeface(noteEditor.getTypeface(),ITALIC);
        settings.setTextStyle(3);
    }
    private void makeUnderline(View v) {
        // ORs in the underline flag so the anti-alias and other existing paint flags stay set.
        noteEditor.setPaintFlags(noteEditor.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        settings.setTextStyle(4);
    }
    /**
     * Resets the editor to normal typeface, no underline, 22 sp and black, and stores the matching
     * codes (style 1, size 22, color 7), so the reset also holds on the next launch.
     */
    private void clearFormatting(View v) {
        noteEditor.setTypeface(null,NORMAL); // unbold, unitalic
        noteEditor.setPaintFlags(Paint.ANTI_ALIAS_FLAG); // ununderline
        noteEditor.setTextSize(22);
        noteEditor.setTextColor(getResources().getColor(R.color.black));
        settings.setTextStyle(1);
        settings.setTextSize(22);
        settings.setTextColor(7);
    }
    /**
     * getTextSize is in pixels, so the step is 2 px rather than 2 sp. The result is stored in sp
     * by dividing by scaledDensity, which is the unit applyTextSize's setTextSize(float) expects.
     * With scaledDensity 3, 66 px (22 sp) becomes 68 px, stored as about 22.67 sp.
     */
    private void increaseFontSize(View v) {
        noteEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, noteEditor.getTextSize() + 2);
        settings.setTextSize(noteEditor.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
    }
    /**
     * Same pixel-to-sp conversion as increaseFontSize, 2 px smaller; nothing here sets a lower
     * limit on the size.
     */
    private void decreaseFontSize(View v) {
        noteEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, noteEditor.getTextSize() - 2);
        settings.setTextSize(noteEditor.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows the swatch row if it is GONE and hides it otherwise; the stored settings are not
     * touched.
     */
    private void toggleColorPanel(View v) {
        colorsLayout.setVisibility(colorsLayout.getVisibility()==View.GONE? View.VISIBLE: View.GONE);
    }

    /**
     * The three alignment handlers store gravity codes 1 (START), 2 (center) and 3 (END), and
     * applyGravity maps the same codes back. Every case keeps TOP, so text starts at the top of
     * the editor.
     */
    private void alignTopStart(View v) {
        noteEditor.setGravity(Gravity.TOP|Gravity.START);
        settings.setTextGravity(1);
    }

    private void alignTopCenter(View v) {
        noteEditor.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        settings.setTextGravity(2);
    }

    private void alignTopEnd(View v) {
        noteEditor.setGravity(Gravity.TOP|Gravity.END);
        settings.setTextGravity(3);
    }

    /**
     * Only opens a confirmation dialog; the file and editor are emptied later, from the dialog's
     * positive button, with an empty string as the data.
     */
    private void deleteNote(View v) {
        confirmClearNote("notes.txt","");
    }

    private void copyNoteText(View v) {
        copyText(noteEditor.getText().toString());
    }

    /**
     * Sends the note as plain text through the system chooser. The subject and a trailing
     * signature line both include the app_name string resource.
     */
    private void shareNote(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "ملاحظات علي "+getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, noteEditor.getText().toString()+"\n\n "+"ملاحظاتي علي كتاب ** "+getResources().getString(R.string.app_name)+" **");
        startActivity(Intent.createChooser(sendIntent,getResources().getString(R.string.share)));
    }

    private static void closeInfoDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The dialog is not cancelable, so only the close button dismisses it. The message TextView
     * exists only after show(), which is why the text size is set afterwards and a null result is
     * checked.
     */
    private void showInfoDialog(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this,R.style.AlertDialogCustom);
        builder1.setMessage(getResources().getString(R.string.notes_info_msg))
                .setTitle(getResources().getString(R.string.notes_info_title))
                .setIcon(R.drawable.notes_info2)
                .setCancelable(false)
                .setNeutralButton(getResources().getString(R.string.notes_btn_close), (dialogInterface, which) -> closeInfoDialog(dialogInterface, which));
        dialog = builder1.create();
        dialog.show();
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(20);
        }
    }

    /**
     * Handler for the locked-toolbar dialog's button that opens the Gifts activity.
     */
    private void openGifts(DialogInterface dialog, int which) {
        Intent intent = new Intent(NotesActivity.this, Gifts.class);
        startActivity(intent);
    }

    private static void closeErrorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Overwrites the file with data, here always the empty string, then empties the editor to
     * match. A failed write leaves the editor as it was.
     */
    private void clearNoteFile(String file_name,String data,DialogInterface dialog, int which) {
        Context c = getApplicationContext();
        File path = c.getFilesDir();
        File file = new File(path, file_name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(data.getBytes());
            noteEditor.setText("");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void closeClearDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Maps the stored color code back to a color resource: 1 to 6 are the swatches, 7 black and 8
     * white. Any other code leaves the editor's layout color in place.
     */
    private void applyTextColor() {
        int color = settings.getTextColor();
        switch (color) {
            case 1:
                noteEditor.setTextColor(getResources().getColor(R.color.red));
                break;
            case 2:
                noteEditor.setTextColor(getResources().getColor(R.color.orange));
                break;
            case 3:
                noteEditor.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case 4:
                noteEditor.setTextColor(getResources().getColor(R.color.green));
                break;
            case 5:
                noteEditor.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 6:
                noteEditor.setTextColor(getResources().getColor(R.color.purple));
                break;
            case 7:
                noteEditor.setTextColor(getResources().getColor(R.color.black));
                break;
            case 8:
                noteEditor.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            default:
                break;
        }
    }

    /**
     * Takes the stored size as sp. Because onCreate calls this after applyTextStyle, it overrides
     * the 22 sp that style code 1 sets.
     */
    private void applyTextSize() {
        noteEditor.setTextSize(settings.getTextSize());
    }

    /**
     * Called from onPrepareOptionsMenu, after onCreateOptionsMenu has set optionsMenu, so
     * optionsMenu is not null here. Hiding the tools also hides the swatch row, so the swatches
     * never stay visible without the toolbar.
     */
    private void updateToolbarIcon() {
        if (settings.isToolbarVisible()) {
            toolsLayout.setVisibility(View.VISIBLE);
            optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.notes_toolbar_up));
        } else {
            toolsLayout.setVisibility(View.GONE);
            colorsLayout.setVisibility(View.GONE);
            optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.notes_toolbar_down));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before findViews, or every findViewById returns null.
        setContentView(R.layout.activity_notes);
        findViews();
        bindClickListeners();
        settings = new AppPrefs(this);
        // Forces right-to-left layout for the whole window, whatever the device locale; the
        // alignment icons rely on this.
        this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Order matters: applyTextSize overrides the size that style code 1 sets, and
        // applyTextColor overrides the white text that applyNightMode sets.
        applyTextStyle();
        applyGravity();
        applyNightMode();
        applyTextSize();
        applyTextColor();

        // Read before the open-count check, so the stored text is shown first and then replaced
        // when the reset below runs.
        String oldNotes = readNoteFile("notes.txt");

        noteEditor.setText(oldNotes);

        saveButton.setOnClickListener(this::saveNote);

        int openCount = settings.getOpenCount();
        if (openCount==1) { // clear the stored note when the open counter is 1
            noteEditor.setText("");
            writeNoteFile("notes.txt","");
        }

        // The counter is read before it is incremented, so the check above sees the value from
        // before this open.
        settings.setOpenCount(openCount+1);

        nightIcon.setOnClickListener(this::toggleNightMode);
        // With the RTL window, the "right" icon maps to START, which is the right side here.
        alignRightIcon.setOnClickListener(this::alignTopStart);
        alignCenterIcon.setOnClickListener(this::alignTopCenter);
        alignLeftIcon.setOnClickListener(this::alignTopEnd);
        deleteIcon.setOnClickListener(this::deleteNote);
        copyIcon.setOnClickListener(this::copyNoteText);
        shareIcon.setOnClickListener(this::shareNote);
        infoIcon.setOnClickListener(this::showInfoDialog);
        boldIcon.setOnClickListener(this::makeBold);
        italicIcon.setOnClickListener(this::makeItalic);
        underlineIcon.setOnClickListener(this::makeUnderline);
        clearFormatIcon.setOnClickListener(this::clearFormatting);
        fontIncreaseIcon.setOnClickListener(this::increaseFontSize);
        fontDecreaseIcon.setOnClickListener(this::decreaseFontSize);
        fontColorIcon.setOnClickListener(this::toggleColorPanel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notes, menu);
        // Kept so updateToolbarIcon and onOptionsItemSelected can change the first item's icon
        // outside this callback.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.notes_toolbar) {
            // The toolbar only toggles when AppPrefs holds at least 3 points. Below that, a
            // non-cancelable dialog offers the Gifts screen or a close button. Each toggle saves
            // the visibility so updateToolbarIcon restores it.
            if (settings.getPoints() >= 3) {
                if (toolsLayout.getVisibility() == View.GONE) {
                    toolsLayout.setVisibility(View.VISIBLE);
                    optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.notes_toolbar_up));
                    settings.setToolbarVisible(true);
                } else {
                    toolsLayout.setVisibility(View.GONE);
                    colorsLayout.setVisibility(View.GONE);
                    optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.notes_toolbar_down));
                    settings.setToolbarVisible(false);
                }
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                builder1.setMessage(R.string.notes_error_msg)
                        .setCancelable(false)
                        .setNegativeButton("احصل علي هديتك", (dialogInterface, which) -> openGifts(dialogInterface, which))
                        .setNeutralButton("اغلاق", (dialogInterface, which) -> closeErrorDialog(dialogInterface, which));
                AlertDialog alert11 = builder1.create();
                alert11.show();
                TextView textView = alert11.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setTextSize(20);
                }
            }
        }
        // Passes every item, including the toolbar item, on to the superclass for its default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateToolbarIcon();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Applies one stored style code. Code 1 also sets 22 sp, and anything outside 1 to 4 changes
     * nothing.
     */
    public void applyTextStyle() {
        int style = settings.getTextStyle();
        switch (style) {
            case 1:
                noteEditor.setTypeface(null,NORMAL); // unbold, unitalic
                noteEditor.setPaintFlags(Paint.ANTI_ALIAS_FLAG); // ununderline
                noteEditor.setTextSize(22);
                break;
            case 2:
                noteEditor.setTypeface(noteEditor.getTypeface(),BOLD);
                break;
            case 3:
                noteEditor.setTypeface(noteEditor.getTypeface(),ITALIC);
                break;
            case 4:
                noteEditor.setPaintFlags(noteEditor.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            default:
                break;
        }
    }

    /**
     * Codes outside 1 to 3 leave the gravity from the layout unchanged.
     */
    public void applyGravity() {
        int gravity = settings.getTextGravity();
        switch (gravity) {
            case 1:
                noteEditor.setGravity(Gravity.TOP|Gravity.START);
                break;
            case 2:
                noteEditor.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                break;
            case 3:
                noteEditor.setGravity(Gravity.TOP|Gravity.END);
                break;
            default:
                 break;
        }
    }

    /**
     * Only the on state changes views; when the flag is off, the layout's default icon and colors
     * stay as they are.
     */
    public void applyNightMode() {
        nightMode = settings.isNightMode();
        if (nightMode) {
            nightIcon.setImageResource(R.drawable.notes_night_on);
            noteEditor.setTextColor(getResources().getColor(R.color.colorWhite));
            noteEditor.setBackgroundColor(getResources().getColor(R.color.quote_font));
        }
    }

    /**
     * Opens the file without append, so each save replaces the whole note. The toast shows only
     * after the write succeeds; on an IOException the stack trace is printed and nothing else
     * happens.
     */
    public void saveNoteFile(final String file_name, final String data) {
        Context c = getApplicationContext();
        File path = c.getFilesDir();
        File file = new File(path, file_name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(data.getBytes());
            CustomToast.makeText(context, "تم الحفظ", Toast.LENGTH_LONG, R.style.mytoast3).show();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the buffer to the file's current length and decodes the bytes with the platform
     * default charset, the same charset the write methods use through getBytes().
     */
    public String readNoteFile(String file_name) {
        Context c = getApplicationContext();
        File path = c.getFilesDir();
        File file = new File(path, file_name);
        byte[] content = new byte[(int) file.length()];
        try (FileInputStream stream = new FileInputStream(file)) {
            stream.read(content);
            return new String(content);
        }
        catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    /**
     * Same overwrite as saveNoteFile but with no toast; onCreate uses it for the open-count reset.
     */
    public void writeNoteFile(String file_name,String data) {
        Context c = getApplicationContext();
        File path = c.getFilesDir();
        File file = new File(path, file_name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(data.getBytes());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first parameter is the file name passed through to clearNoteFile. The dialog is stored
     * in the same field as the info dialog, so that field holds whichever dialog was shown last.
     */
    public void confirmClearNote(String Note,String data) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder1.setMessage(getResources().getString(R.string.notes_clear_msg))
                .setTitle(getResources().getString(R.string.notes_clear_title))
                .setIcon(R.drawable.notes_clear_msg)
                .setPositiveButton(getResources().getString(R.string.notes_btn_clear), (dialogInterface, which) -> clearNoteFile(Note,data,dialogInterface, which))
                .setNegativeButton(getResources().getString(R.string.notes_btn_cancel), (dialogInterface, which) -> closeClearDialog(dialogInterface, which));
        dialog = builder1.create();
        dialog.show();
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(20);
        }
    }
}
