package oracle.AWXML;

/**
 * A dimension of the workspace, named by its id.
 */
public class Dimension extends BaseObject
{
  protected Dimension()
  {
  }

  public Dimension( BaseObject obj )
  {
    super( obj );
  }
}
