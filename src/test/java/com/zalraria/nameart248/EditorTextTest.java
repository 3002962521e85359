/*
 * Tests the editor's name text, its font list and its colour list. Touches go through AppDriver
 * with a time field that only grows, so taps 150 ms apart count as one double tap and later
 * gestures stay separate. An EditableTextView's children are used by index: child 1 is the
 * TextView with the name and child 4 is the close icon. In a colour row, child 0 is the circle and
 * child 1 is the selection mark.
 */
package com.zalraria.nameart248;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import c.a.d.EditableTextView;

/** J7 name text, J8 font, J9 colour. */
@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {

	/**
	 * The text a new name text starts with, which the dialog also offers before editing.
	 */
	static final String START = "DOUBLE TAP TO EDIT TEXT HERE...";

	ArtEditorActivity editor;
	long time = SystemClock.uptimeMillis();

	/** Presses add-text and returns the newest text in the editor. */
	EditableTextView addText() {
		editor.findViewById(R.id.addtexteditor).performClick();
		AppDriver.wait(100);
		FrameLayout frame = editor.findViewById(R.id.fl_editor);
		// The newest child of the frame is a wrapper whose first child is the text view.
		return (EditableTextView) ((ViewGroup) frame.getChildAt(frame.getChildCount() - 1)).getChildAt(0);
	}

	/** Taps the middle of the view, the taps 150 ms apart. */
	void tapMiddle(View view, int taps) {
		// Within one call the taps are 150 ms apart, close enough to count as a double tap.
		for (int i = 0; i < taps; i++, time += 150) {
			AppDriver.tap(view, view.getWidth() / 2f, view.getHeight() / 2f, time);
		}
		// A one-second gap afterwards keeps the next gesture from joining this one.
		time += 1000;
	}

	/** Opens the list's panel with its button and taps the list's child i. */
	HorizontalListView tapList(int button, int list, int i) {
		editor.findViewById(button).performClick();
		AppDriver.wait(100);
		HorizontalListView view = editor.findViewById(list);
		// Taps 5 px into row i, measured from its left and from the list's top.
		AppDriver.tap(view, view.getChildAt(i).getLeft() + 5, 5, time += 1000);
		AppDriver.wait(100);
		return view;
	}

	@Test
	public void nameTextIsAddedOnceAndRenamedByDoubleTap() throws Exception {
		editor = AppDriver.editor();
		EditableTextView text = addText();
		int children = ((ViewGroup) editor.findViewById(R.id.fl_editor)).getChildCount();
		editor.findViewById(R.id.addtexteditor).performClick();
		assertEquals("Text is Already Added", ShadowToast.getTextOfLatestToast());
		// The second press adds nothing to the frame.
		assertEquals(children, ((ViewGroup) editor.findViewById(R.id.fl_editor)).getChildCount());

		tapMiddle(text, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter Your Name Here", shadowOf(dialog).getMessage());
		// The dialog's view is the input field, prefilled with the current name.
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals(START, input.getText().toString());
		input.setText("Asha");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.wait(10);
		assertEquals("Asha", ((TextView) text.getChildAt(1)).getText().toString());
	}

	@Test
	public void singleTapSelectsCancelKeepsNameAndCloseIconLetsTextBeAddedAgain() throws Exception {
		editor = AppDriver.editor();
		EditableTextView text = addText();
		View close = text.getChildAt(4);
		tapMiddle(text, 1);
		// A single tap opens no dialog but shows the close icon.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.VISIBLE, close.getVisibility());

		tapMiddle(text, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Asha");
		// Cancel keeps the start text even though the input was changed.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.wait(10);
		assertEquals(START, text.getTextString());

		// Taps the close icon's centre, given in the text view's own coordinates.
		AppDriver.tap(text, close.getLeft() + close.getWidth() / 2f, close.getTop() + close.getHeight() / 2f, time);
		assertNull(text.getParent());
		EditableTextView again = addText();
		assertNotSame(text, again);
		assertEquals(START, again.getTextString());
		// No toast appears at all, so the second add is not refused.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fontListShowsEveryFontAndATapSetsTheTextsTypefaceAndMarksItsRow() throws Exception {
		editor = AppDriver.editor();
		TextView text = (TextView) addText().getChildAt(1);
		HorizontalListView list = tapList(R.id.addfont, R.id.fontlist, 1);
		String[] fonts = editor.getAssets().list("fonts");
		// Three fonts ship as assets, with one list row each.
		assertEquals(3, fonts.length);
		assertEquals(fonts.length, list.getChildCount());
		TextView row = list.getChildAt(1).findViewById(R.id.textView1);
		// The text gets the very Typeface instance the tapped row shows, not an equal copy.
		assertSame(row.getTypeface(), text.getTypeface());
		assertNotSame(row.getTypeface(), ((TextView) list.getChildAt(0).findViewById(R.id.textView1)).getTypeface());
		// The tapped row is marked gray, while the other rows have no background.
		assertEquals(Color.GRAY, ((ColorDrawable) row.getBackground()).getColor());
		assertNull(list.getChildAt(0).findViewById(R.id.textView1).getBackground());
	}

	@Test
	public void colourListShowsCirclesAndATapSetsTheTextColourAndMarksIt() throws Exception {
		editor = AppDriver.editor();
		TextView text = (TextView) addText().getChildAt(1);
		HorizontalListView list = tapList(R.id.addcolor, R.id.color_list, 1);
		int[] colours = editor.getResources().getIntArray(R.array.google_colors);
		assertEquals(colours[1], text.getCurrentTextColor());
		Bitmap shot = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
		list.draw(new Canvas(shot));
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		View circle = row.getChildAt(0);
		// The circle's top-left corner in list coordinates, and its radius.
		int x = row.getLeft() + circle.getLeft(), y = row.getTop() + circle.getTop(), r = circle.getWidth() / 2;
		assertEquals(colours[0], shot.getPixel(x + r, y + r));
		// The point (r/2, 3r/2) from the corner lies r/√2 ≈ 0.71r from the centre, which is inside
		// the circle.
		assertEquals(colours[0], shot.getPixel(x + r / 2, y + 3 * r / 2));
		// The point (r/4, r/4) lies 0.75r·√2 ≈ 1.06r from the centre, just outside the circle, so
		// it does not have the circle's colour.
		assertNotEquals(colours[0], shot.getPixel(x + r / 4, y + r / 4));
		// Only the tapped row shows its mark.
		assertEquals(View.GONE, row.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, ((ViewGroup) list.getChildAt(1)).getChildAt(1).getVisibility());
		// Each circle holds its own colour, not the one set last.
		for (int i = 0; i < list.getChildCount(); i++) {
			GradientDrawable drawn = (GradientDrawable) ((ViewGroup) list.getChildAt(i)).getChildAt(0).getBackground();
			assertEquals(colours[i], drawn.getColor().getDefaultColor());
		}
	}

	@Test
	public void fontOrColourTapWithoutTextOnlyToasts() throws Exception {
		editor = AppDriver.editor();
		HorizontalListView fonts = tapList(R.id.addfont, R.id.fontlist, 1);
		assertEquals("First Add Text...", ShadowToast.getTextOfLatestToast());
		// With no text, the font row is not marked.
		assertNull(fonts.getChildAt(1).findViewById(R.id.textView1).getBackground());
		ShadowToast.reset();
		HorizontalListView colours = tapList(R.id.addcolor, R.id.color_list, 1);
		assertEquals("First Add Text...", ShadowToast.getTextOfLatestToast());
		// The colour row's mark is not shown either.
		assertEquals(View.GONE, ((ViewGroup) colours.getChildAt(1)).getChildAt(1).getVisibility());
	}
}
