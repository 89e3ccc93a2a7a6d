/*
 * Checks the exact XML text, tabs and newlines included, that ModelDimRef, ModelRef and
 * SolveDefDimRef write from their id and references. withId sets an id and returns the same object
 * with its own type, so a test can build and name an object in one expression.
 */
package oracle.AWXML;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class XmlTest
{
  static <T extends BaseObject> T withId( T obj, String id )
  {
    obj.setId(id);
    return obj;
  }

  @Test
  void modelDimRefWritesItsDimensionOneLevelDeeperOrClosesItself()
  {
    ModelDimRef ref = withId(new ModelDimRef(null), "SALES.TIME.MODELDIMREF");
    // With no dimension set, the element closes itself on one line.
    assertEquals("<ModelDimRef Id=\"SALES.TIME.MODELDIMREF\"/>\n", ref.WriteToXML());

    ref.setDimension(withId(new Dimension(null), "SALES.TIME"));
    assertEquals("<ModelDimRef Id=\"SALES.TIME.MODELDIMREF\">\n"
        + "\t<Dimension IDRef=\"SALES.TIME\"/>\n"
        + "</ModelDimRef>\n", ref.WriteToXML());
  }

  @Test
  void modelRefWritesItsModelTwoLevelsDeeper()
  {
    ModelRef ref = withId(new ModelRef(null), "SALES.AGG.MODELREF");
    ref.setModel(withId(new Model(null), "SALES.MODEL"));
    // The Model IDRef sits two tabs in, while the closing ModelRef tag has none.
    assertEquals("<ModelRef Id=\"SALES.AGG.MODELREF\">\n"
        + "\t\t<Model IDRef=\"SALES.MODEL\"/>\n"
        + "</ModelRef>\n", ref.WriteToXML());
  }

  @Test
  void solveDefDimRefWritesSolveOrderDimensionAndOwner()
  {
    AggregationDefinition owner = withId(new AggregationDefinition(null), "SALES.AGG.AGGREGATIONDEFINITION");
    SolveDefDimRef ref = withId(new SolveDefDimRef(owner), "SALES.AGG.SOLVEDEFDIMREF");
    ref.setDimension(withId(new Dimension(null), "SALES.TIME"));
    String contents = "\t<Dimension IDRef=\"SALES.TIME\"/>\n"
        + "\t<SolveDefinition IDRef=\"SALES.AGG.AGGREGATIONDEFINITION\"/>\n"
        + "</SolveDefDimRef>\n";
    // CalcMemberSolveOrder is written as 0 before it is set.
    assertEquals("<SolveDefDimRef Id=\"SALES.AGG.SOLVEDEFDIMREF\" CalcMemberSolveOrder=\"0\">\n" + contents, ref.WriteToXML());

    ref.setCalcMemberSolveOrder("2");
    // Clearing the solve definition still leaves the owner's IDRef in the output, as contents
    // shows.
    ref.setSolveDefinition(null);
    assertEquals("<SolveDefDimRef Id=\"SALES.AGG.SOLVEDEFDIMREF\" CalcMemberSolveOrder=\"2\">\n" + contents, ref.WriteToXML());
  }
}
