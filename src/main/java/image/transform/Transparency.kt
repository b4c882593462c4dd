/*
 * Kinds of transparency that CanvasTransformer.transform reports for its canvas.
 */
package image.transform

enum class Transparency {
    UNCHANGED,
    TRANSLUCENT,
    OPAQUE
}
