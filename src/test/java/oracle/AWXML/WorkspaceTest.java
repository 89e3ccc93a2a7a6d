/*
 * Runs the Create, CreateFirst, CreateAfter, CreateBefore and Delete calls of ModelDimRef,
 * ModelRef and SolveDefDimRef against a live database over JDBC, then reads the aw_list table
 * directly to check the order the workspace keeps. One connection and one AWConnection are opened
 * before all tests and shared by them. aw_list is truncated before each test and once more after
 * all of them, so every test starts empty and leaves no rows. The factory helpers build each
 * reference and its target, and for the aggregation kinds they also add it to the owner's list.
 */
package oracle.AWXML;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Create and Delete jobs against the workspace stand-in of stubs/, started by stubs/start-aw.sh.
 * The JDBC URL is the system property aw.jdbc.url or the variable AW_JDBC_URL.
 */
class WorkspaceTest
{
  /**
   * The system property wins over the environment variable, which wins over the local default;
   * both are read once, when the class loads.
   */
  static final String s_URL = System.getProperty("aw.jdbc.url",
      System.getenv().getOrDefault("AW_JDBC_URL", "jdbc:postgresql://localhost:54329/postgres?user=postgres"));
  static final String s_AGG = "SALES.AGG.AGGREGATIONDEFINITION";
  static Connection s_connection;
  static AWConnection s_aw;

  @BeforeAll
  static void connect() throws SQLException
  {
    s_connection = DriverManager.getConnection(s_URL);
    s_aw = new AWConnection(s_connection);
  }

  @AfterAll
  static void close() throws SQLException
  {
    // emptyWorkspace is an instance method, so a throwaway instance runs it here to clear aw_list
    // before the shared connection closes.
    new WorkspaceTest().emptyWorkspace();
    s_connection.close();
  }

  @BeforeEach
  void emptyWorkspace() throws SQLException
  {
    // Truncating the whole table clears every owner's list, so positions left by an earlier test
    // cannot shift this one's.
    s_connection.createStatement().execute("truncate aw_list");
  }

  /** The workspace's list of owner, in order, as object:kind. */
  static List<String> list( String owner ) throws SQLException
  {
    // Rows come back as object_id:kind in position order, such as SALES.B:DIMENSION, so a test can
    // compare the whole list with List.of; an owner with no rows gives an empty list.
    List<String> rtnList = new ArrayList<String>();
    try (PreparedStatement statement = s_connection.prepareStatement(
        "select object_id || ':' || kind from aw_list where owner_id = ? order by position"))
    {
      statement.setString(1, owner);
      ResultSet resultSet = statement.executeQuery();
      while (resultSet.next())
      {
        rtnList.add(resultSet.getString(1));
      }
    }
    return rtnList;
  }

  static ModelDimRef modelDimRef( String name )
  {
    // For name A the ref id is SALES.A.MODELDIMREF and its dimension is SALES.A; the ref has no
    // owner, and the tests read its rows under SALES.MODEL.
    ModelDimRef ref = XmlTest.withId(new ModelDimRef(null), "SALES." + name + ".MODELDIMREF");
    ref.setDimension(XmlTest.withId(new Dimension(null), "SALES." + name));
    return ref;
  }

  static ModelRef modelRef( AggregationDefinition owner, String name )
  {
    ModelRef ref = XmlTest.withId(new ModelRef(owner), "SALES.AGG." + name);
    ref.setModel(XmlTest.withId(new Model(null), "SALES." + name));
    // The ref joins the owner's list before any workspace call, so the failure tests can see that
    // a refused call leaves it there.
    owner.addCalculationSpecification(ref);
    return ref;
  }

  static SolveDefDimRef solveDefDimRef( AggregationDefinition owner, String name )
  {
    SolveDefDimRef ref = XmlTest.withId(new SolveDefDimRef(owner), "SALES.AGG." + name);
    ref.setDimension(XmlTest.withId(new Dimension(null), "SALES." + name));
    owner.addSolveDefDimRef(ref);
    return ref;
  }

  @Test
  void modelDimRefCreatesAtEachPositionInItsModelAndDeletes() throws SQLException
  {
    ModelDimRef a = modelDimRef("A"), b = modelDimRef("B"), c = modelDimRef("C"), d = modelDimRef("D");
    // Traced: Create gives [A]; CreateFirst puts B ahead, [B, A]; CreateAfter B gives [B, C, A];
    // CreateBefore A gives [B, C, D, A], the order asserted below.
    assertEquals("success", a.Create(s_aw));
    b.CreateFirst(s_aw);
    c.CreateAfter(s_aw, b.getDimension());
    d.CreateBefore(s_aw, a.getDimension());
    assertEquals(List.of("SALES.B:DIMENSION", "SALES.C:DIMENSION", "SALES.D:DIMENSION", "SALES.A:DIMENSION"), list("SALES.MODEL"));

    assertEquals("success", c.Delete(s_aw));
    assertEquals(List.of("SALES.B:DIMENSION", "SALES.D:DIMENSION", "SALES.A:DIMENSION"), list("SALES.MODEL"));
  }

  @Test
  void modelDimRefRaisesOnADoubleCreateAndAMissingDelete()
  {
    ModelDimRef a = modelDimRef("A");
    a.Create(s_aw);
    AWException e = assertThrows(AWException.class, () -> a.Create(s_aw));
    // Only the prefix is checked, since the message goes on with the text the workspace returned.
    assertTrue(e.getMessage().startsWith("Could not add the dimension of SALES.A.MODELDIMREF to its model: "), e.getMessage());

    e = assertThrows(AWException.class, () -> modelDimRef("B").Delete(s_aw));
    assertTrue(e.getMessage().startsWith("Could not remove the dimension of SALES.B.MODELDIMREF from its model: "), e.getMessage());
  }

  @Test
  void modelRefCreatesSolveComponentsAtEachPositionAndDeletesFromOwner() throws SQLException
  {
    AggregationDefinition owner = XmlTest.withId(new AggregationDefinition(null), s_AGG);
    ModelRef a = modelRef(owner, "A"), b = modelRef(owner, "B"), c = modelRef(owner, "C"), d = modelRef(owner, "D");
    assertEquals("success", a.Create(s_aw));
    b.CreateFirst(s_aw);
    c.CreateAfter(s_aw, b.getModel());
    d.CreateBefore(s_aw, a.getModel());
    assertEquals(List.of("SALES.B:SOLVE", "SALES.C:SOLVE", "SALES.D:SOLVE", "SALES.A:SOLVE"), list(s_AGG));

    assertEquals("success", c.Delete(s_aw));
    assertEquals(List.of("SALES.B:SOLVE", "SALES.D:SOLVE", "SALES.A:SOLVE"), list(s_AGG));
    // Delete also took c out of the owner's list and kept the others in order.
    assertEquals(List.of(a, b, d), owner.getCalculationSpecifications());
  }

  @Test
  void modelRefFailuresRaiseAndLeaveOwnerList()
  {
    AggregationDefinition owner = XmlTest.withId(new AggregationDefinition(null), s_AGG);
    ModelRef a = modelRef(owner, "A");
    // SALES.X is not in the list, so CreateAfter has nothing to follow and raises.
    AWException e = assertThrows(AWException.class, () -> a.CreateAfter(s_aw, XmlTest.withId(new Model(null), "SALES.X")));
    assertTrue(e.getMessage().startsWith("Could not add SALES.AGG.A to its aggregation definition: "), e.getMessage());

    e = assertThrows(AWException.class, () -> a.Delete(s_aw));
    assertTrue(e.getMessage().startsWith("Could not remove SALES.AGG.A from its aggregation definition: "), e.getMessage());
    assertEquals(List.of(a), owner.getCalculationSpecifications());
  }

  @Test
  void solveDefDimRefCreatesCalcComponentsAtEachPositionAndDeletesFromOwner() throws SQLException
  {
    AggregationDefinition owner = XmlTest.withId(new AggregationDefinition(null), s_AGG);
    SolveDefDimRef a = solveDefDimRef(owner, "A"), b = solveDefDimRef(owner, "B");
    SolveDefDimRef c = solveDefDimRef(owner, "C"), d = solveDefDimRef(owner, "D");
    assertEquals("success", a.Create(s_aw));
    b.CreateFirst(s_aw);
    c.CreateAfter(s_aw, b.getDimension());
    d.CreateBefore(s_aw, a.getDimension());
    assertEquals(List.of("SALES.B:CALC", "SALES.C:CALC", "SALES.D:CALC", "SALES.A:CALC"), list(s_AGG));

    assertEquals("success", c.Delete(s_aw));
    assertEquals(List.of("SALES.B:CALC", "SALES.D:CALC", "SALES.A:CALC"), list(s_AGG));
    assertEquals(List.of(a, b, d), owner.getSolveDefDimRefs());
  }

  @Test
  void solveDefDimRefFailuresRaiseAndLeaveOwnerList()
  {
    AggregationDefinition owner = XmlTest.withId(new AggregationDefinition(null), s_AGG);
    SolveDefDimRef a = solveDefDimRef(owner, "A");
    a.Create(s_aw);
    AWException e = assertThrows(AWException.class, () -> a.CreateFirst(s_aw));
    assertTrue(e.getMessage().startsWith("Could not add SALES.AGG.A to its aggregation definition: "), e.getMessage());

    e = assertThrows(AWException.class, () -> solveDefDimRef(owner, "B").Delete(s_aw));
    assertTrue(e.getMessage().startsWith("Could not remove SALES.AGG.B from its aggregation definition: "), e.getMessage());
    // The owner holds a and B: solveDefDimRef added B before its Delete was refused, and the
    // refusal did not take it out.
    assertEquals(2, owner.getSolveDefDimRefs().size());
  }

  @Test
  void databaseErrorIsAFailedResultAndTheCallerRaises() throws SQLException
  {
    // On a closed connection prepareStatement throws SQLException, which executeCommand turns into
    // status -1 with the exception's text; Create still raises, and its message names the ref.
    Connection closed = DriverManager.getConnection(s_URL);
    closed.close();
    AWConnection aw = new AWConnection(closed);
    AWException e = assertThrows(AWException.class, () -> modelDimRef("A").Create(aw));
    assertEquals("-1", aw.getResults()[0]);
    assertTrue(e.getMessage().contains("SALES.A.MODELDIMREF"), e.getMessage());
  }
}
