package c.a.b.b;

/**
 * A view that can show or hide its selection border.
 */
public interface BorderedView {
    void setBorderVisibility(boolean visible);
}
