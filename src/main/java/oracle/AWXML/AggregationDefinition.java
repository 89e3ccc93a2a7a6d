/*
 * Keeps an aggregation's calculation specifications and SolveDefDimRefs in two lists, in the order
 * added, which callers fill, read and empty one entry at a time; the getters return the lists
 * themselves, so changes made through them change this object.
 */
package oracle.AWXML;

import java.util.ArrayList;
import java.util.List;

/**
 * A solve definition that aggregates: it keeps its calculation specifications and its
 * SolveDefDimRefs in two ordered lists.
 */
public class AggregationDefinition extends SolveDefinition
{
  /**
   * No checks are made on add, so null and duplicate entries are kept.
   */
  private List<CalculationSpecification> m_calculationSpecifications = new ArrayList<CalculationSpecification>();
  private List<SolveDefDimRef> m_solveDefDimRefs = new ArrayList<SolveDefDimRef>();

  protected AggregationDefinition()
  {
  }

  public AggregationDefinition( BaseObject obj )
  {
    super( obj );
  }

  public void addCalculationSpecification( CalculationSpecification calculationSpecification )
  {
    this.m_calculationSpecifications.add(calculationSpecification);
  }

  public List<CalculationSpecification> getCalculationSpecifications()
  {
    return this.m_calculationSpecifications;
  }

  /**
   * List.remove takes out the first entry equal to the argument and does nothing when there is
   * none.
   */
  public void removeCalculationSpecification( CalculationSpecification calculationSpecification )
  {
    this.m_calculationSpecifications.remove(calculationSpecification);
  }

  public void addSolveDefDimRef( SolveDefDimRef solveDefDimRef )
  {
    this.m_solveDefDimRefs.add(solveDefDimRef);
  }

  public List<SolveDefDimRef> getSolveDefDimRefs()
  {
    return this.m_solveDefDimRefs;
  }

  public void removeSolveDefDimRef( SolveDefDimRef solveDefDimRef )
  {
    this.m_solveDefDimRefs.remove(solveDefDimRef);
  }
}
