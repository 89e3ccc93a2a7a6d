package oracle.AWXML;

/**
 * A step of an aggregation definition's calculation; ModelRef is one.
 */
public class CalculationSpecification extends BaseObject
{
  protected CalculationSpecification()
  {
  }

  public CalculationSpecification( BaseObject obj )
  {
    super( obj );
  }
}
