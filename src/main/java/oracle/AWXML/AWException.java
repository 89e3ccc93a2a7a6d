package oracle.AWXML;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Raised when the workspace refuses a command. Its message is the text of its key in
 * AWXMLMessages.properties, formatted with the objects given.
 */
public class AWException extends RuntimeException
{
  private static final ResourceBundle s_messages = ResourceBundle.getBundle("oracle.AWXML.AWXMLMessages");

  public AWException( String key, Object[] objects )
  {
    super( MessageFormat.format(s_messages.getString(key), objects) );
  }
}
