/*
 * Represents a dimension attached to a model. It writes itself as a ModelDimRef XML element that
 * carries an IDREF to its Dimension, and it adds or removes that dimension in the analytic
 * workspace through AWConnection commands. Each Create variant and Delete builds one
 * create_model_dimension or delete_model_dimension call, runs it and reads the two-element result
 * from getResults. A negative status code is thrown as an AWException. setDimension must be called
 * before any command method, since each of them reads m_dimension.getId().
 */
package oracle.AWXML;

public class ModelDimRef extends BaseObject
{
  /**
   * The dimension this reference points to. When it is null, WriteContentsToXML writes no
   * Dimension IDREF and every command method throws NullPointerException.
   */
  private Dimension m_dimension;

  protected ModelDimRef()
  {
  }

  public ModelDimRef( BaseObject obj )
  {
    super( obj );
  }

  public void setDimension( Dimension dimension )
  {
    this.m_dimension = dimension;
  }

  public Dimension getDimension()
  {
    return this.m_dimension;
  }

  public String WriteToXML()
  {
    String tempString = null;
    // The start tag and attributes come first. s_Indent is raised only around WriteContentsToXML,
    // so the contents sit one level deeper and the end tag below uses the same TAB() as the start
    // tag.
    String rtnString = TAB() + WriteElementStart("ModelDimRef");
    rtnString = rtnString + WriteAttributesToXML();
    s_Indent += 1;
    tempString = WriteContentsToXML();
    s_Indent -= 1;
    // A null result means there are no contents. Only s_EndElementTag then follows the attributes
    // and no separate closing element line is written; otherwise s_EndTag, the contents and a
    // WriteElementEndTag line are appended.
    if (tempString == null)
    {
      rtnString = rtnString + s_EndElementTag + s_NEWLINE;
    }
    else
    {
      rtnString = rtnString + s_EndTag + s_NEWLINE;
      rtnString = rtnString + tempString;
      rtnString = rtnString + TAB() + WriteElementEndTag("ModelDimRef") + s_NEWLINE;
    }

    return rtnString;
  }

  public String WriteAttributesToXML()
  {
    return super.WriteAttributesToXML();
  }

  public String WriteContentsToXML()
  {
    String tempString = super.WriteContentsToXML();
    // The null checks keep a literal "null" out of the text. If the superclass gives null and a
    // dimension is set, the result is just the Dimension IDREF; if both are absent the method
    // returns null, which WriteToXML treats as no contents.
    if (this.m_dimension != null)
      if (tempString == null)
      {
        tempString = WriteAsIDRef("Dimension", this.m_dimension);
      }
      else
      {
        tempString = tempString + WriteAsIDRef("Dimension", this.m_dimension);
      }

    return tempString;
  }

  public String Create( AWConnection awconnection )
  {
    String rtnString = "success";

    // The model target is the first name part of this object's id with ".MODEL" appended; a first
    // part of "SALES" gives SALES.MODEL before quoting.
    String modelid = getNamePart(1, getId()) + ".MODEL";
    String modelidquoted = quoteValue(modelid);
    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    // LAST is sent as a bare word, and AWNULL fills the reference-object slot because appending at
    // the end needs no neighbour.
    awconnection.executeCommand("call create_model_dimension(" + modelidquoted + "," + dimensionidquoted + "," + "LAST" + "," + AWNULL + "," + AWConnection.CommitMode + ")");

    // Slot 0 of the results holds a numeric status and slot 1 its text. Both are stored in
    // inherited fields, so they reflect only the latest command, and a non-numeric status makes
    // Integer.parseInt throw NumberFormatException.
    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    // Any negative status is a failure, and the exception carries this object's id and the
    // returned text. Otherwise the method returns "success".
    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-600003", objects);
    }

    return rtnString;
  }

  public String CreateFirst( AWConnection awconnection )
  {
    String rtnString = "success";

    String modelid = getNamePart(1, getId()) + ".MODEL";
    String modelidquoted = quoteValue(modelid);
    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    // Same as Create, except that FIRST places the dimension at the start of the model.
    awconnection.executeCommand("call create_model_dimension(" + modelidquoted + "," + dimensionidquoted + "," + "FIRST" + "," + AWNULL + "," + AWConnection.CommitMode + ")");

    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-600003", objects);
    }

    return rtnString;
  }

  public String CreateAfter( AWConnection awconnection, BaseObject prevObj )
  {
    String rtnString = "success";

    String modelid = getNamePart(1, getId()) + ".MODEL";
    String modelidquoted = quoteValue(modelid);
    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    // prevObj gives the id of the existing member that the new dimension follows. A null prevObj
    // fails here, before any command is sent.
    String prevObjid = prevObj.getId();
    String previdquoted = quoteValue(prevObjid);

    awconnection.executeCommand("call create_model_dimension(" + modelidquoted + "," + dimensionidquoted + "," + "AFTER" + "," + previdquoted + "," + AWConnection.CommitMode + ")");

    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-600003", objects);
    }

    return rtnString;
  }

  public String CreateBefore( AWConnection awconnection, BaseObject nextObj )
  {
    String rtnString = "success";

    String modelid = getNamePart(1, getId()) + ".MODEL";
    String modelidquoted = quoteValue(modelid);
    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    String nextObjid = nextObj.getId();
    String nextidquoted = quoteValue(nextObjid);

    // BEFORE together with nextidquoted places the dimension ahead of nextObj.
    awconnection.executeCommand("call create_model_dimension(" + modelidquoted + "," + dimensionidquoted + "," + "BEFORE" + "," + nextidquoted + "," + AWConnection.CommitMode + ")");

    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-600003", objects);
    }

    return rtnString;
  }

  public String Delete( AWConnection awconnection )
  {
    String rtnString = "success";

    String modelid = getNamePart(1, getId()) + ".MODEL";
    String modelidquoted = quoteValue(modelid);
    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    // Removal needs only the model and dimension ids. A failure raises error 600004, while the
    // create methods raise 600003.
    awconnection.executeCommand("call delete_model_dimension(" + modelidquoted + "," + dimensionidquoted + "," + AWConnection.CommitMode + ")");

    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-600004", objects);
    }

    return rtnString;
  }
}
