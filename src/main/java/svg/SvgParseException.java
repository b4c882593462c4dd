/*
 * Reports SVG parsing errors as SAX exceptions and can keep the exception that caused them.
 */
package svg;

import org.xml.sax.SAXException;

/**
 * Class to represent parsing exceptions.
 */
@SuppressWarnings("serial")
public class SvgParseException extends SAXException
{
  SvgParseException(String message) { super(message); }
  SvgParseException(String message, Exception e) { super(message, e); }
}
