package oracle.AWXML;

/**
 * A definition of how the workspace solves its data; owner of SolveDefDimRefs.
 */
public class SolveDefinition extends BaseObject
{
  protected SolveDefinition()
  {
  }

  public SolveDefinition( BaseObject obj )
  {
    super( obj );
  }
}
