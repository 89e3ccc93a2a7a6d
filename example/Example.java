import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.AWXML.AWConnection;
import oracle.AWXML.AWException;
import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.Dimension;
import oracle.AWXML.Model;
import oracle.AWXML.ModelDimRef;
import oracle.AWXML.ModelRef;
import oracle.AWXML.SolveDefDimRef;

/**
 * A caller's part: builds the objects, prints their XML, adds them to the workspace, deletes one,
 * prints the lists the workspace holds, and shows what AWException says. It reads the lists from
 * the stand-in's table (stubs/aw.sql). The JDBC URL is the system property aw.jdbc.url or the
 * variable AW_JDBC_URL.
 */
public class Example
{
  public static void main( String[] args ) throws SQLException
  {
    String url = System.getProperty("aw.jdbc.url",
        System.getenv().getOrDefault("AW_JDBC_URL", "jdbc:postgresql://localhost:54329/postgres?user=postgres"));
    try (Connection connection = DriverManager.getConnection(url))
    {
      AWConnection aw = new AWConnection(connection);
      Model model = new Model(null);
      model.setId("SALES.MODEL");
      Dimension time = new Dimension(null);
      time.setId("SALES.TIME");
      Dimension geography = new Dimension(null);
      geography.setId("SALES.GEOGRAPHY");
      ModelDimRef timeRef = new ModelDimRef(model);
      timeRef.setId("SALES.TIME.MODELDIMREF");
      timeRef.setDimension(time);
      ModelDimRef geographyRef = new ModelDimRef(model);
      geographyRef.setId("SALES.GEOGRAPHY.MODELDIMREF");
      geographyRef.setDimension(geography);

      AggregationDefinition aggregation = new AggregationDefinition(null);
      aggregation.setId("SALES.AGG.AGGREGATIONDEFINITION");
      ModelRef modelRef = new ModelRef(aggregation);
      modelRef.setId("SALES.AGG.MODELREF");
      modelRef.setModel(model);
      aggregation.addCalculationSpecification(modelRef);
      SolveDefDimRef solveRef = new SolveDefDimRef(aggregation);
      solveRef.setId("SALES.AGG.SOLVEDEFDIMREF");
      solveRef.setDimension(time);
      aggregation.addSolveDefDimRef(solveRef);

      System.out.print(timeRef.WriteToXML() + geographyRef.WriteToXML() + modelRef.WriteToXML() + solveRef.WriteToXML());

      timeRef.Create(aw);
      geographyRef.CreateFirst(aw);
      modelRef.Create(aw);
      solveRef.CreateAfter(aw, model);
      geographyRef.Delete(aw);

      System.out.println("The workspace's lists:");
      try (ResultSet resultSet = connection.createStatement().executeQuery(
          "select owner_id, position, object_id, kind from aw_list order by owner_id, position"))
      {
        while (resultSet.next())
        {
          System.out.println("  " + resultSet.getString(1) + " " + resultSet.getInt(2) + ": " + resultSet.getString(3) + " (" + resultSet.getString(4) + ")");
        }
      }

      try
      {
        timeRef.Create(aw);
      }
      catch (AWException e)
      {
        System.out.println("Adding SALES.TIME twice: " + e.getMessage());
      }

      // Take out what this run added, so that it can run again.
      timeRef.Delete(aw);
      solveRef.Delete(aw);
      modelRef.Delete(aw);
    }
  }
}
