/*
 * Represents a solve step in an aggregation definition that points at a Model. It writes a
 * ModelRef XML element whose contents carry the model's id as an IDREF, and it adds or removes a
 * 'SOLVE' component through create_aggrdefinition_comp and delete_aggrdefinition_comp calls. The
 * target definition name is built from the first two name parts of this object's id, and the model
 * id is the component. Each command's status is read back from getResults, and a negative value
 * becomes an AWException. A successful Delete also detaches this object from its owning
 * AggregationDefinition.
 */
package oracle.AWXML;

public class ModelRef extends CalculationSpecification
{
  /**
   * The model solved by this step. It must be set before Create, CreateFirst, CreateAfter,
   * CreateBefore or Delete, since each of them reads its id.
   */
  private Model m_model;

  protected ModelRef()
  {
  }

  public ModelRef( BaseObject obj )
  {
    super( obj );
  }

  public String WriteToXML()
  {
    String tempString = null;
    String rtnString = TAB() + WriteElementStart("ModelRef");
    rtnString = rtnString + WriteAttributesToXML();
    // s_Indent is raised around the contents so that child lines nest under the start tag, then
    // lowered so the closing tag lines up with it.
    s_Indent += 1;
    tempString = WriteContentsToXML();
    s_Indent -= 1;
    // With no contents, s_EndElementTag ends the element right after the attributes. Otherwise the
    // start tag is closed, the contents follow and a separate end tag line is written.
    if (tempString == null)
    {
      rtnString = rtnString + s_EndElementTag + s_NEWLINE;
    }
    else
    {
      rtnString = rtnString + s_EndTag + s_NEWLINE;
      rtnString = rtnString + tempString;
      rtnString = rtnString + TAB() + WriteElementEndTag("ModelRef") + s_NEWLINE;
    }

    return rtnString;
  }

  public String WriteAttributesToXML()
  {
    return super.WriteAttributesToXML();
  }

  public String WriteContentsToXML()
  {
    String tempString = null;
    // This method raises s_Indent once more itself. When called from WriteToXML, the superclass
    // contents and the Model IDREF are therefore produced two levels deeper than the element, and
    // the matching decrement before the return leaves the caller's indent unchanged.
    s_Indent += 1;
    tempString = super.WriteContentsToXML();
    // The model is written by its id string rather than by the object. The null checks avoid
    // appending to a null string, so the method returns null only when both the superclass
    // contents and the model are absent.
    if (this.m_model != null)
      if (tempString == null)
      {
        tempString = WriteAsIDRef("Model", this.m_model.getId());
      }
      else
      {
        tempString = tempString + WriteAsIDRef("Model", this.m_model.getId());
      }

    s_Indent -= 1;
    return tempString;
  }

  public Model getModel()
  {
    return this.m_model;
  }

  public void setModel( Model model )
  {
    this.m_model = model;
  }

  public String Create( AWConnection awconnection )
  {
    String rtnString = "success";

    // The target aggregation definition is named from the first two name parts of the id plus
    // ".AGGREGATIONDEFINITION"; for parts "A" and "B" the name becomes A.B.AGGREGATIONDEFINITION
    // before quoting.
    String matchstring = getNamePart(1, getId()) + "." + getNamePart(2, getId()) + ".AGGREGATIONDEFINITION";
    String matchstringquoted = quoteValue(matchstring);

    String modelidquoted = quoteValue(this.m_model.getId());

    // All eight locals hold AWNULL. They only label the trailing parameter slots of the call so
    // the argument positions can be read.
    String CNULL = AWNULL;
    String INDEX = AWNULL;
    String AGGRMODE = AWNULL;
    String CALCEXPR = AWNULL;
    String UPDEXPR = AWNULL;
    String SKIPPART = AWNULL;
    String MAINTTYPE = AWNULL;
    String MAINTGDF = AWNULL;

    // After the two ids come the position 'LAST' with no reference object (AWNULL) and the
    // component type 'SOLVE', then the eight null slots and the commit mode.
    awconnection.executeCommand("call create_aggrdefinition_comp(" + matchstringquoted + "," + modelidquoted + "," + "'LAST'," + AWNULL + "," + "'SOLVE'," + CNULL + "," + INDEX + "," + AGGRMODE + "," + CALCEXPR + "," + UPDEXPR + "," + SKIPPART + "," + MAINTTYPE + "," + MAINTGDF + "," + AWConnection.CommitMode + ")");

    // Slot 0 of the results is the numeric status and slot 1 its message. Both overwrite the
    // inherited fields, and a non-numeric status makes parseInt throw NumberFormatException.
    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    // A negative status aborts with error 110005, which carries the id and the message; otherwise
    // "success" is returned.
    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-110005", objects);
    }

    return rtnString;
  }

  public String CreateFirst( AWConnection awconnection )
  {
    String rtnString = "success";

    String matchstring = getNamePart(1, getId()) + "." + getNamePart(2, getId()) + ".AGGREGATIONDEFINITION";
    String matchstringquoted = quoteValue(matchstring);

    String modelidquoted = quoteValue(this.m_model.getId());

    String CNULL = AWNULL;
    String INDEX = AWNULL;
    String AGGRMODE = AWNULL;
    String CALCEXPR = AWNULL;
    String UPDEXPR = AWNULL;
    String SKIPPART = AWNULL;
    String MAINTTYPE = AWNULL;
    String MAINTGDF = AWNULL;

    // Identical to Create except that 'FIRST' puts the solve step at the start of the definition.
    awconnection.executeCommand("call create_aggrdefinition_comp(" + matchstringquoted + "," + modelidquoted + "," + "'FIRST'," + AWNULL + "," + "'SOLVE'," + CNULL + "," + INDEX + "," + AGGRMODE + "," + CALCEXPR + "," + UPDEXPR + "," + SKIPPART + "," + MAINTTYPE + "," + MAINTGDF + "," + AWConnection.CommitMode + ")");

    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-110005", objects);
    }

    return rtnString;
  }

  public String CreateAfter( AWConnection awconnection, BaseObject prevObj )
  {
    String rtnString = "success";

    String matchstring = getNamePart(1, getId()) + "." + getNamePart(2, getId()) + ".AGGREGATIONDEFINITION";
    String matchstringquoted = quoteValue(matchstring);

    String modelidquoted = quoteValue(this.m_model.getId());

    // The id of prevObj becomes the reference argument for 'AFTER'. A null prevObj throws here,
    // before any command is sent.
    String prevObjid = prevObj.getId();
    String previdquoted = quoteValue(prevObjid);

    String CNULL = AWNULL;
    String INDEX = AWNULL;
    String AGGRMODE = AWNULL;
    String CALCEXPR = AWNULL;
    String UPDEXPR = AWNULL;
    String SKIPPART = AWNULL;
    String MAINTTYPE = AWNULL;
    String MAINTGDF = AWNULL;

    awconnection.executeCommand("call create_aggrdefinition_comp(" + matchstringquoted + "," + modelidquoted + "," + "'AFTER'," + previdquoted + "," + "'SOLVE'," + CNULL + "," + INDEX + "," + AGGRMODE + "," + CALCEXPR + "," + UPDEXPR + "," + SKIPPART + "," + MAINTTYPE + "," + MAINTGDF + "," + AWConnection.CommitMode + ")");

    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-110005", objects);
    }

    return rtnString;
  }

  public String CreateBefore( AWConnection awconnection, BaseObject nextObj )
  {
    String rtnString = "success";

    String matchstring = getNamePart(1, getId()) + "." + getNamePart(2, getId()) + ".AGGREGATIONDEFINITION";
    String matchstringquoted = quoteValue(matchstring);

    String modelidquoted = quoteValue(this.m_model.getId());

    // The id of nextObj is the reference for 'BEFORE', which places the step ahead of that
    // component.
    String nextObjid = nextObj.getId();
    String nextidquoted = quoteValue(nextObjid);

    String CNULL = AWNULL;
    String INDEX = AWNULL;
    String AGGRMODE = AWNULL;
    String CALCEXPR = AWNULL;
    String UPDEXPR = AWNULL;
    String SKIPPART = AWNULL;
    String MAINTTYPE = AWNULL;
    String MAINTGDF = AWNULL;

    awconnection.executeCommand("call create_aggrdefinition_comp(" + matchstringquoted + "," + modelidquoted + "," + "'BEFORE'," + nextidquoted + "," + "'SOLVE'," + CNULL + "," + INDEX + "," + AGGRMODE + "," + CALCEXPR + "," + UPDEXPR + "," + SKIPPART + "," + MAINTTYPE + "," + MAINTGDF + "," + AWConnection.CommitMode + ")");

    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-110005", objects);
    }

    return rtnString;
  }

  public String Delete( AWConnection awconnection )
  {
    String rtnString = "success";

    String matchstring = getNamePart(1, getId()) + "." + getNamePart(2, getId()) + ".AGGREGATIONDEFINITION";
    String matchstringquoted = quoteValue(matchstring);

    String modelidquoted = quoteValue(this.m_model.getId());

    // The delete call names the definition, the model id and the 'SOLVE' type. A negative status
    // raises 110006.
    awconnection.executeCommand("call delete_aggrdefinition_comp(" + matchstringquoted + "," + modelidquoted + "," + "'SOLVE'," + AWConnection.CommitMode + ")");

    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    if (mycmdresult < 0)
    {
      Object[] objects = new Object[2];
      objects[0] = getId();
      objects[1] = this.m_commandResultText;
      throw new AWException("AWXML-ERR-NUM-110006", objects);
    }

    // The owner is detached only after the command has succeeded, because the throw above exits
    // first. The cast expects the owner to be an AggregationDefinition and throws
    // ClassCastException for any other type.
    if (this.m_owner != null)
    {
      AggregationDefinition owner = (AggregationDefinition)this.m_owner;
      owner.removeCalculationSpecification(this);
    }

    return rtnString;
  }
}
