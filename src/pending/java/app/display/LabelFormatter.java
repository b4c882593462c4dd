/*
 * Contract for turning an s_2 track format into a display label.
 */
package app.display;

import s3.s_2;

public interface LabelFormatter {
    String getLabel(s_2 format);
}
