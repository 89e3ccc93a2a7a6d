package oracle.AWXML;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Connection to an analytic workspace over JDBC. Each command goes to the server's aw_execute
 * function, whose one row, a status (negative on failure) and a text, is kept as the result.
 */
public class AWConnection
{
  /**
   * The commit flag sent as the last argument of every call: YES or NO.
   */
  public static String CommitMode = "YES";

  private Connection m_connection;
  private String[] m_results;

  public AWConnection( Connection connection )
  {
    this.m_connection = connection;
  }

  public void executeCommand( String command )
  {
    try (PreparedStatement statement = this.m_connection.prepareStatement("select * from aw_execute(?)"))
    {
      statement.setString(1, command);
      try (ResultSet resultSet = statement.executeQuery())
      {
        resultSet.next();
        this.m_results = new String[] {String.valueOf(resultSet.getInt(1)), resultSet.getString(2)};
      }
    }
    catch (SQLException e)
    {
      this.m_results = new String[] {"-1", e.getMessage()};
    }
  }

  /**
   * The status, as text, and the text of the last command.
   */
  public String[] getResults()
  {
    return this.m_results;
  }
}
