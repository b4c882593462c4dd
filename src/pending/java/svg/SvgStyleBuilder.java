/*
 * Collects optional SVG rendering settings: a parsed CSS rule set, aspect ratio, CSS class, clip
 * rectangle, title and view box. Null means a setting is unset, and each has check reports whether
 * it was supplied.
 */
package svg;

public class SvgStyleBuilder {
  CssParser.RuleSet styleSheet = null;
  PreserveAspectRatio preserveAspectRatio = null;
  String cssClass = null;
  SvgPaint.Box clipRect = null;
  String title = null;
  SvgPaint.Box viewBox = null;

  public SvgStyleBuilder withStyle(String cssStyle)
  {
    // Parse the CSS style attribute into a stylesheet object
    styleSheet = new CssParser(CssParser.Source.RenderOptions).parse(cssStyle);
    return this;
  }

  public boolean hasStyleRules()
  {
    // A style that parsed to zero rules counts as absent, the same as null.
    return styleSheet != null && styleSheet.ruleCount() > 0;
  }

  public boolean hasPreserveAspectRatio()
  {
    return preserveAspectRatio != null;
  }

  public boolean hasCssClass()
  {
    return cssClass != null;
  }

  public boolean hasTitle()
  {
    return title != null;
  }

  public boolean hasClipRect()
  {
    return clipRect != null;
  }

  public boolean hasViewBox()
  {
    return viewBox != null;
  }

  /**
   * Replaces any earlier view box and returns this builder so calls can be chained.
   */
  public SvgStyleBuilder setViewBox(float minX, float minY, float width, float height)
  {
    viewBox = new SvgPaint.Box(minX, minY, width, height);
    return this;
  }
}
