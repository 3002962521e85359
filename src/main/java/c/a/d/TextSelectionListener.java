package c.a.d;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Told by an EditableTextView when it is selected, edited, moved or deleted.
 */
public interface TextSelectionListener {
    void resetTextBorder();

    void setSelectedText(EditableTextView view);

    void onLabelPicked(View view, String label);

    void editSelectedText();

    boolean isTextEditable(boolean editable);

    void onSelectionReset();

    void deleteSelectedText();

    void updateSelectedLayout(FrameLayout.LayoutParams params);
}
