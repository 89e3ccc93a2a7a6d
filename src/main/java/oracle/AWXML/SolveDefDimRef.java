/*
 * Links a Dimension to a solve definition and stores a calc-member solve order. It writes a
 * SolveDefDimRef XML element with a CalcMemberSolveOrder attribute and IDREFs to the Dimension and
 * the SolveDefinition. It also adds or removes a 'CALC' component for that dimension in an
 * aggregation definition through AWConnection commands. Each command method builds the definition
 * name from the first two name parts of this object's id, sends the call, parses the status from
 * getResults and throws AWException on a negative code. A successful Delete also removes this
 * object from its owning AggregationDefinition.
 */
package oracle.AWXML;

public class SolveDefDimRef extends BaseObject
{
  /**
   * The dimension is used both as the Dimension IDREF and as the component id in every command, so
   * each command method needs it set.
   */
  private Dimension m_dimension;
  /**
   * The protected constructor may leave this null; WriteToXML fills it from m_owner when it can.
   */
  private SolveDefinition m_solveDefinition;
  /**
   * Stored as text with a default of "0". The setter accepts any string without checking it.
   */
  private String m_calcMemberSolveOrder = "0";

  protected SolveDefDimRef()
  {
  }

  public SolveDefDimRef( BaseObject obj )
  {
    super( obj );
    // The parent is also taken as the solve definition, so obj must be a SolveDefinition or null.
    // Any other BaseObject subtype throws ClassCastException here, after super(obj) has already
    // run.
    this.m_solveDefinition = ((SolveDefinition)obj);
  }

  public void setSolveDefinition( SolveDefinition solveDefinition )
  {
    this.m_solveDefinition = solveDefinition;
  }

  public SolveDefinition getSolveDefinition()
  {
    return this.m_solveDefinition;
  }

  public void setDimension( Dimension dimension )
  {
    this.m_dimension = dimension;
  }

  public Dimension getDimension()
  {
    return this.m_dimension;
  }

  public String getCalcMemberSolveOrder()
  {
    return this.m_calcMemberSolveOrder;
  }

  public void setCalcMemberSolveOrder( String calcMemberSolveOrder )
  {
    this.m_calcMemberSolveOrder = calcMemberSolveOrder;
  }

  public String WriteToXML()
  {
    String tempString = null;
    // When no solve definition was set but an owner exists, the owner is adopted as the solve
    // definition so that the SolveDefinition IDREF is still written. This is a cast, so an owner
    // of another type throws ClassCastException before any text is built.
    if ((this.m_owner != null) && (this.m_solveDefinition == null)) {
      this.m_solveDefinition = ((SolveDefinition)this.m_owner);
    }
    String rtnString = TAB() + WriteElementStart("SolveDefDimRef");
    rtnString = rtnString + WriteAttributesToXML();
    // s_Indent is raised only for the contents so that the end tag lines up with the start tag.
    s_Indent += 1;
    tempString = WriteContentsToXML();
    s_Indent -= 1;
    // No contents means s_EndElementTag ends the element after the attributes. Otherwise s_EndTag,
    // the contents and a separate end tag line follow.
    if (tempString == null)
    {
      rtnString = rtnString + s_EndElementTag + s_NEWLINE;
    }
    else
    {
      rtnString = rtnString + s_EndTag + s_NEWLINE;
      rtnString = rtnString + tempString;
      rtnString = rtnString + TAB() + WriteElementEndTag("SolveDefDimRef") + s_NEWLINE;
    }

    return rtnString;
  }

  public String WriteAttributesToXML()
  {
    String tempString = super.WriteAttributesToXML();
    // CalcMemberSolveOrder is written in both branches, so the attribute is always present. The
    // branch only avoids concatenating onto a null superclass result.
    if (tempString == null)
    {
      tempString = WriteAsAttribute("CalcMemberSolveOrder", this.m_calcMemberSolveOrder);
    }
    else
    {
      tempString = tempString + WriteAsAttribute("CalcMemberSolveOrder", this.m_calcMemberSolveOrder);
    }

    return tempString;
  }

  public String WriteContentsToXML()
  {
    String tempString = super.WriteContentsToXML();
    // The Dimension IDREF comes before the SolveDefinition IDREF, and each is appended only when
    // its field is set. The method returns null when neither field nor the superclass produced
    // anything.
    if (this.m_dimension != null)
      if (tempString == null)
      {
        tempString = WriteAsIDRef("Dimension", this.m_dimension);
      }
      else
      {
        tempString = tempString + WriteAsIDRef("Dimension", this.m_dimension);
      }

    if (this.m_solveDefinition != null)
      if (tempString == null)
      {
        tempString = WriteAsIDRef("SolveDefinition", this.m_solveDefinition);
      }
      else
      {
        tempString = tempString + WriteAsIDRef("SolveDefinition", this.m_solveDefinition);
      }

    return tempString;
  }

  public String Create( AWConnection awconnection )
  {
    String rtnString = "success";

    // For example, first and second name parts "A" and "B" give A.B.AGGREGATIONDEFINITION, which
    // is then quoted for the command.
    String matchstring = getNamePart(1, getId()) + "." + getNamePart(2, getId()) + ".AGGREGATIONDEFINITION";
    String matchstringquoted = quoteValue(matchstring);

    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    // All eight hold AWNULL and only name the trailing argument slots of
    // create_aggrdefinition_comp.
    String CNULL = AWNULL;
    String INDEX = AWNULL;
    String AGGRMODE = AWNULL;
    String CALCEXPR = AWNULL;
    String UPDEXPR = AWNULL;
    String SKIPPART = AWNULL;
    String MAINTTYPE = AWNULL;
    String MAINTGDF = AWNULL;

    // The dimension id is the component, 'LAST' with an AWNULL reference appends it, and 'CALC' is
    // the component type, where ModelRef passes 'SOLVE'.
    awconnection.executeCommand("call create_aggrdefinition_comp(" + matchstringquoted + "," + dimensionidquoted + "," + "'LAST'," + AWNULL + "," + "'CALC'," + CNULL + "," + INDEX + "," + AGGRMODE + "," + CALCEXPR + "," + UPDEXPR + "," + SKIPPART + "," + MAINTTYPE + "," + MAINTGDF + "," + AWConnection.CommitMode + ")");

    // Slot 0 holds the status and slot 1 the message. A non-numeric status makes parseInt throw
    // NumberFormatException.
    this.m_listResults = awconnection.getResults();
    this.m_commandResults = this.m_listResults[0];
    this.m_commandResultText = this.m_listResults[1];

    int mycmdresult = Integer.parseInt(this.m_commandResults);

    // A negative status raises 110005 with this object's id and the returned message; otherwise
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

  public String Delete( AWConnection awconnection )
  {
    String rtnString = "success";

    String matchstring = getNamePart(1, getId()) + "." + getNamePart(2, getId()) + ".AGGREGATIONDEFINITION";
    String matchstringquoted = quoteValue(matchstring);

    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    // The delete call sends only the definition name, the dimension id and 'CALC'. A negative
    // status raises 110006.
    awconnection.executeCommand("call delete_aggrdefinition_comp(" + matchstringquoted + "," + dimensionidquoted + "," + "'CALC'," + AWConnection.CommitMode + ")");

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

    // Detaching from the owner happens only after a successful command. The owner must be an
    // AggregationDefinition, or the cast throws ClassCastException after the workspace change has
    // already been made.
    if (this.m_owner != null)
    {
      AggregationDefinition owner = (AggregationDefinition)this.m_owner;
      owner.removeSolveDefDimRef(this);
    }

    return rtnString;
  }

  public String CreateFirst( AWConnection awconnection )
  {
    String rtnString = "success";

    String matchstring = getNamePart(1, getId()) + "." + getNamePart(2, getId()) + ".AGGREGATIONDEFINITION";
    String matchstringquoted = quoteValue(matchstring);

    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    String CNULL = AWNULL;
    String INDEX = AWNULL;
    String AGGRMODE = AWNULL;
    String CALCEXPR = AWNULL;
    String UPDEXPR = AWNULL;
    String SKIPPART = AWNULL;
    String MAINTTYPE = AWNULL;
    String MAINTGDF = AWNULL;

    // Same as Create, except that 'FIRST' puts the component at the start of the definition.
    awconnection.executeCommand("call create_aggrdefinition_comp(" + matchstringquoted + "," + dimensionidquoted + "," + "'FIRST'," + AWNULL + "," + "'CALC'," + CNULL + "," + INDEX + "," + AGGRMODE + "," + CALCEXPR + "," + UPDEXPR + "," + SKIPPART + "," + MAINTTYPE + "," + MAINTGDF + "," + AWConnection.CommitMode + ")");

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

    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    // prevObj's id is the reference for 'AFTER'. A null prevObj throws here, before any command is
    // sent.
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

    awconnection.executeCommand("call create_aggrdefinition_comp(" + matchstringquoted + "," + dimensionidquoted + "," + "'AFTER'," + previdquoted + "," + "'CALC'," + CNULL + "," + INDEX + "," + AGGRMODE + "," + CALCEXPR + "," + UPDEXPR + "," + SKIPPART + "," + MAINTTYPE + "," + MAINTGDF + "," + AWConnection.CommitMode + ")");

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

    String dimensionidquoted = quoteValue(this.m_dimension.getId());

    // nextObj's id is the reference for 'BEFORE', so the component lands ahead of nextObj; nextObj
    // must not be null.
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

    awconnection.executeCommand("call create_aggrdefinition_comp(" + matchstringquoted + "," + dimensionidquoted + "," + "'BEFORE'," + nextidquoted + "," + "'CALC'," + CNULL + "," + INDEX + "," + AGGRMODE + "," + CALCEXPR + "," + UPDEXPR + "," + SKIPPART + "," + MAINTTYPE + "," + MAINTGDF + "," + AWConnection.CommitMode + ")");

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
}
