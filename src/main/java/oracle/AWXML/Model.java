package oracle.AWXML;

/**
 * A model of the workspace, named by its id.
 */
public class Model extends BaseObject
{
  protected Model()
  {
  }

  public Model( BaseObject obj )
  {
    super( obj );
  }
}
