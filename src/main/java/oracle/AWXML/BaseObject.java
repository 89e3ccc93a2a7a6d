package oracle.AWXML;

/**
 * Base of every workspace object: its dotted id, its owner, the XML pieces its subclasses put
 * together, and the last answer of the workspace to a Create or Delete.
 */
public class BaseObject
{
  protected static final String AWNULL = "NA";

  protected static int s_Indent = 0;
  protected static final String s_NEWLINE = "\n";
  protected static final String s_EndTag = ">";
  protected static final String s_EndElementTag = "/>";

  protected BaseObject m_owner;
  protected String[] m_listResults;
  protected String m_commandResults;
  protected String m_commandResultText;
  private String m_id;

  protected BaseObject()
  {
  }

  public BaseObject( BaseObject obj )
  {
    this.m_owner = obj;
  }

  public String getId()
  {
    return this.m_id;
  }

  public void setId( String id )
  {
    this.m_id = id;
  }

  /**
   * The part-th dot-separated name of id, counting from 1.
   */
  public String getNamePart( int part, String id )
  {
    return id.split("\\.")[part - 1];
  }

  public String quoteValue( String value )
  {
    return "'" + value + "'";
  }

  public String TAB()
  {
    return "\t".repeat(s_Indent);
  }

  public String WriteElementStart( String name )
  {
    return "<" + name;
  }

  public String WriteElementEndTag( String name )
  {
    return "</" + name + s_EndTag;
  }

  public String WriteAsAttribute( String name, String value )
  {
    return " " + name + "=\"" + value + "\"";
  }

  public String WriteAsIDRef( String name, BaseObject obj )
  {
    return WriteAsIDRef(name, obj.getId());
  }

  public String WriteAsIDRef( String name, String id )
  {
    return TAB() + WriteElementStart(name) + WriteAsAttribute("IDRef", id) + s_EndElementTag + s_NEWLINE;
  }

  public String WriteAttributesToXML()
  {
    return WriteAsAttribute("Id", this.m_id);
  }

  public String WriteContentsToXML()
  {
    return null;
  }
}
