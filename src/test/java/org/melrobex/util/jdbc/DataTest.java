/*
 * Exercises Data, a JDBC wrapper, against three stores: an Access file created through UCanAccess,
 * the same file reached through an ODBC data source written into the file named by ODBCINI, and
 * in-memory H2 databases. The fill helper gives every database the same three-row people table.
 * The last two tests check SqlUtil's SQL builders and DataUtil's ResultSet conversion by running
 * the generated statements on H2.
 */
package org.melrobex.util.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataTest
{
    /**
     * Ids 1 to 3 in insertion order; the page and order assertions below are worked out from these
     * ids.
     */
    private static final String[][] PEOPLE = {{"1", "Li", "Beijing"}, {"2", "Han", "Nanjing"}, {"3", "Wang", "Xian"}};

    private static void fill(Connection c) throws Exception
    {
        try (Statement st = c.createStatement())
        {
            st.execute("CREATE TABLE people (id INTEGER PRIMARY KEY, name VARCHAR(20), city VARCHAR(20))");
        }
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO people (id, name, city) VALUES (?, ?, ?)"))
        {
            for (String[] row : PEOPLE)
            {
                ps.setInt(1, Integer.parseInt(row[0]));
                ps.setString(2, row[1]);
                ps.setString(3, row[2]);
                ps.executeUpdate();
            }
        }
    }

    private static File accessFile(File dir) throws Exception
    {
        File db = new File(dir, "people.accdb");
        // newdatabaseversion=V2010 makes UCanAccess create the file. The connection is closed
        // before Data opens the file on its own.
        try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + db.getPath() + ";newdatabaseversion=V2010"))
        {
            fill(c);
        }
        return db;
    }

    /**
     * Reads "name" first and then "NAME", since drivers may report unquoted column labels in upper
     * case, as H2 does.
     */
    private static String names(Hashtable[] rows)
    {
        StringBuffer sb = new StringBuffer();
        for (Hashtable row : rows)
            sb.append(sb.length() == 0 ? "" : ",").append(row.get("name") != null ? row.get("name") : row.get("NAME"));
        return sb.toString();
    }

    @Test
    void accessFileCountQueryUpdate(@TempDir File dir) throws Exception
    {
        String path = accessFile(dir).getPath();
        Data data = new Data(path, Data.SOURCE_ACESS);
        assertEquals(3, data.getResultNum("Select * From people"));
        assertEquals("Li,Han,Wang", names(data.queryEx("Select * From people")));
        // Pages are numbered from 1. Descending by id gives 3, 2, 1, so page 1 of size 2 is Wang,
        // Han.
        assertEquals("Wang,Han", names(data.queryPage("Select * From people Order By id Desc", 1, 2)));
        assertEquals(1, data.update("Update people Set name='Zhao' Where id=2"));
        // close is expected to return 0. Reopening the file shows the update was saved.
        assertEquals(0, data.close());
        data = new Data(path, Data.SOURCE_ACESS);
        assertEquals("Li,Zhao,Wang", names(data.queryEx("Select * From people")));
        data.close();
    }

    @Test
    void odbcDataSourceName(@TempDir File dir) throws Exception
    {
        String ini = System.getenv("ODBCINI");
        assertNotNull(ini, "surefire sets ODBCINI");
        new File(ini).getParentFile().mkdirs();
        // The [other] section also has a DBQ entry, so only the value under [people] may be used;
        // a lower-case key with spaces around "=" is expected to be read as well.
        Files.write(new File(ini).toPath(), ("[other]\nDBQ=/nowhere\n\n[people]\nDriver=MicroSoft Access Driver (*.mdb)\n"
                + "dbq = " + accessFile(dir).getPath() + "\n").getBytes());
        // The one-argument constructor is expected to act like SOURCE_ODBC. Ids 2 and 3 satisfy id
        // > 1, giving 2.
        Data data = new Data("people");
        assertEquals(2, data.getResultNumByCount("Select * From people Where id > 1"));
        data.close();
        data = new Data("people", Data.SOURCE_ODBC);
        // Descending ids 3, 2, 1 with one row per page make page 2 the row with id 2, Han.
        assertEquals("Han", names(data.queryPage("Select * From people Order By id Desc", 2, 1)));
        data.close();
        // An unknown data source is expected to give -1 from update rather than an exception.
        assertEquals(-1, new Data("no_such_dsn", "", "").update("Delete From people"));
    }

    @Test
    void jdbcPagesDoNotOverlap() throws Exception
    {
        String url = "jdbc:h2:mem:paging";
        try (Connection c = DriverManager.getConnection(url, "sa", ""))
        {
            fill(c);
            // An H2 in-memory database lives only while a connection to it is open, so Data
            // connects inside the block that keeps c open.
            Data data = new Data("org.h2.Driver", url, "sa", "");
            String sql = "Select * From people";
            // Page 1 takes ids 1 and 2 and page 2 takes id 3, so no row appears twice.
            assertEquals("Li,Han", names(data.queryPage(sql, 1, 2)));
            assertEquals("Wang", names(data.queryPage(sql, 2, 2)));
            // queryEx starts at zero-based row 1, skipping Li; asking for 5 rows from there
            // returns only the two that remain.
            assertEquals("Han,Wang", names(data.queryEx(sql, 1, 5)));
            assertEquals("Wang,Han", names(data.queryPage(sql + " Order By (id * 2) Desc, name", 1, 2)));
            // An Order By and a Limit inside a subquery, and a column alias containing "from",
            // must not upset the count.
            assertEquals(2, data.getResultNum("Select * From people Where id In (Select id From people Order By id Limit 2) Order By id"));
            assertEquals(3, data.getResultNum("Select id As fromId, name From people"));
            // A start past the last row, or a query with no rows, is expected to give null rather
            // than an empty array.
            assertNull(data.queryEx(sql, 4, 2));
            assertNull(data.query("Select * From people Where id > 9"));
            assertEquals(-1, data.getResultNum(""));
            assertEquals(-1, data.update("Update nowhere Set a=1"));
            data.close();
        }
    }

    @Test
    void resultSetToMapsAndBuiltConditions() throws Exception
    {
        // One scrollable statement runs every query in turn; under JDBC, each executeQuery closes
        // the statement's previous ResultSet.
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:conditions", "sa", "");
             Statement st = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY))
        {
            fill(c);
            java.util.Map cond = new java.util.LinkedHashMap();
            // A "[integer]" suffix marks the column as numeric, and the value takes the form
            // operator:operand. Here id >= 2 and city like %an% match Nanjing (2) and Xian (3),
            // and "!id" is expected to sort descending, putting Wang first.
            cond.put("id[integer]", ">=:2");
            cond.put("city", "like:%an%");
            String sql = SqlUtil.generateQuerySQL(null, cond, "people", new String[] {"!id"});
            java.util.List rows = DataUtil.convertResultSetToMap(st.executeQuery(sql));
            assertEquals(2, rows.size());
            assertEquals("Wang", ((java.util.Map) rows.get(0)).get("NAME"));
            // H2 reports the unquoted column names in upper case.
            assertArrayEquals(new String[] {"ID", "NAME", "CITY"}, DataUtil.getColName(st.executeQuery(sql)));

            cond.clear();
            // The in: list holds a value with a quote, which must be escaped for the query to run.
            // Only Li matches, and only the city column is selected.
            cond.put("name", "in:Li,O'Neil");
            rows = DataUtil.convertResultSetToMap(st.executeQuery(SqlUtil.generateQuerySQL(new String[] {"city"}, cond, "people")));
            assertEquals(1, rows.size());
            assertEquals("Beijing", ((java.util.Map) rows.get(0)).get("CITY"));
            assertTrue(DataUtil.convertResultSetToMap(st.executeQuery("Select * From people Where id < 0")).isEmpty());

            ResultSet count = st.executeQuery(SqlUtil.generateCountSQL(cond, "people"));
            count.next();
            assertEquals(1, count.getInt(1));
            assertThrows(SqlUtilException.class, () -> SqlUtil.generateQuerySQL(null, null, "people"));
            assertThrows(SqlUtilException.class, () -> SqlUtil.dealWithField("id", null));
            // A colon with no known operator before it keeps the whole value as a quoted string;
            // after like:, the rest, colon included, is the operand.
            assertEquals("start = '12:30'", SqlUtil.dealWithField("start", "12:30"));
            assertEquals("note like '%a:b%'", SqlUtil.dealWithField("note", "like:%a:b%"));
        }
    }

    @Test
    void builtInsertUpdateDelete() throws Exception
    {
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:changes", "sa", "");
             Statement st = c.createStatement())
        {
            fill(c);
            java.util.Map fields = new java.util.LinkedHashMap();
            // A null value is expected to become SQL null, and the quote in O'Neil to be escaped.
            fields.put("id[integer]", "4");
            fields.put("name", "O'Neil");
            fields.put("city", null);
            assertEquals(1, st.executeUpdate(SqlUtil.generateInsertSQL(fields, "people")));
            ResultSet city = st.executeQuery("Select city From people Where id = 4");
            city.next();
            assertNull(city.getString(1));
            fields.remove("city");
            fields.put("name", "Zhou");
            // Columns named in the key array go into the Where clause, and the remaining fields go
            // into Set.
            assertEquals(1, st.executeUpdate(SqlUtil.generateUpdateSQL(fields, new String[] {"id"}, "people")));
            java.util.Map cond = new java.util.HashMap();
            cond.put("name", "Zhou");
            assertEquals(1, st.executeUpdate(SqlUtil.generateDeleteSQL(cond, "people")));
            java.util.Map keyed = new java.util.LinkedHashMap();
            keyed.put("idCard", "x");
            keyed.put("id[integer]", "4");
            keyed.put("age[integer]", null);
            keyed.put("city", null);
            // Strings are quoted, the [integer] suffix is dropped from names, and nulls are
            // written as null. The key leaves the Set list even when it is not the first entry.
            assertEquals("Update people Set idCard='x', age=null, city=null Where id=4",
                    SqlUtil.generateUpdateSQL(keyed, new String[] {"id"}, "people"));
            fields.remove("name");
            // With only the key left there is nothing to set, so an exception is expected; an
            // empty map for insert is refused too.
            assertThrows(SqlUtilException.class, () -> SqlUtil.generateUpdateSQL(fields, new String[] {"id"}, "people"));
            assertThrows(SqlUtilException.class, () -> SqlUtil.generateInsertSQL(new java.util.HashMap(), "people"));
        }
    }
}
