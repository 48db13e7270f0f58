package com.gardara.stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for SQL Server, which cannot run on these machines: an in-process JDBC driver for URLs
 * starting with jdbc:stub:sqlserver, on the test classpath only. Each URL names a database of its
 * own, which keeps the tables created in this JVM (column names and their MS_Description texts).
 * It runs the parts of a batch that CodeBuilder sends: CREATE TABLE, drop table and
 * EXEC sys.sp_addextendedproperty. As on SQL Server, the statements of a batch run in order, the
 * first failing one throws SQLException and the work done before it stays. Only
 * Connection.createStatement/close and Statement.execute/close are served.
 */
public class SqlServerStubDriver implements Driver {

    public static final String URL_PREFIX = "jdbc:stub:sqlserver";

    /**
     * URL + "/" + table name in lower case (SQL Server's default collation ignores case) -> column
     * -> description
     */
    private static final Map<String, Map<String, String>> TABLES = new HashMap<String, Map<String, String>>();

    private static final Pattern DROP = Pattern.compile("(?is)\\s*drop\\s+table\\s+(\\w+)\\s*");
    private static final Pattern CREATE = Pattern.compile("(?is)\\s*create\\s+table\\s+(\\w+)\\s*\\((.*)");
    private static final Pattern PARAM = Pattern.compile("@(\\w+)\\s*=\\s*N'((?:[^']|'')*)'");

    static {
        try {
            DriverManager.registerDriver(new SqlServerStubDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The columns of a table created in this JVM with their descriptions, or null when it does not exist. */
    public static synchronized Map<String, String> columns(String url, String tableName) {
        return TABLES.get(key(url, tableName));
    }

    private static String key(String url, String tableName) {
        return url + "/" + tableName.toLowerCase();
    }

    /**
     * Only the text before the first EXEC runs, and it must be a single DROP or CREATE TABLE. SQL
     * Server would run several statements there, including ones this stub rejects as incorrect
     * syntax.
     */
    static synchronized void runBatch(String url, String sql) throws SQLException {
        System.out.println("[SQL Server stand-in] batch:\n" + sql);
        String[] parts = sql.split("(?i)\\bEXEC\\s+");
        if (!parts[0].trim().isEmpty()) {
            runStatement(url, parts[0]);
        }
        for (int i = 1; i < parts.length; i++) {
            addExtendedProperty(url, parts[i]);
        }
    }

    private static void runStatement(String url, String statement) throws SQLException {
        Matcher drop = DROP.matcher(statement);
        Matcher create = CREATE.matcher(statement);
        if (drop.matches()) {
            String table = drop.group(1);
            if (TABLES.remove(key(url, table)) == null) {
                throw new SQLException("Cannot drop the table '" + table
                        + "', because it does not exist or you do not have permission.", "S0005", 3701);
            }
            System.out.println("[SQL Server stand-in] dropped table " + table);
        } else if (create.matches()) {
            String table = create.group(1);
            if (TABLES.containsKey(key(url, table))) {
                throw new SQLException("There is already an object named '" + table + "' in the database.",
                        "S0001", 2714);
            }
            Map<String, String> columns = new LinkedHashMap<String, String>();
            for (String definition : columnList(create.group(2))) {
                String column = definition.split("\\s+")[0];
                if (column.isEmpty() || column.equalsIgnoreCase("CONSTRAINT")) {
                    continue;
                }
                // Column names are compared case-sensitively here and when descriptions are added.
                // SQL Server's default case-insensitive collation would treat Name and name as the
                // same column.
                if (columns.containsKey(column)) {
                    throw new SQLException("Column names in each table must be unique. Column name '" + column
                            + "' in table '" + table + "' is specified more than once.", "S0001", 2705);
                }
                columns.put(column, null);
            }
            TABLES.put(key(url, table), columns);
            System.out.println("[SQL Server stand-in] created table " + table + " " + columns.keySet());
        } else {
            throw new SQLException("Incorrect syntax: " + statement.trim(), "S0001", 102);
        }
    }

    /** The comma-separated definitions inside the column list, whose opening parenthesis is already consumed. */
    private static List<String> columnList(String text) throws SQLException {
        List<String> definitions = new ArrayList<String>();
        StringBuilder definition = new StringBuilder();
        int depth = 0;
        for (char c : text.toCharArray()) {
            if (depth == 0 && (c == ',' || c == ')')) {
                definitions.add(definition.toString().trim());
                definition.setLength(0);
                if (c == ')') {
                    return definitions;
                }
                continue;
            }
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            definition.append(c);
        }
        throw new SQLException("Incorrect syntax: the column list is not closed.", "S0001", 102);
    }

    private static void addExtendedProperty(String url, String call) throws SQLException {
        if (!call.trim().startsWith("sys.sp_addextendedproperty")) {
            throw new SQLException("Could not find stored procedure '" + call.trim() + "'.", "S0002", 2812);
        }
        Map<String, String> params = new HashMap<String, String>();
        Matcher matcher = PARAM.matcher(call);
        while (matcher.find()) {
            params.put(matcher.group(1).toLowerCase(), matcher.group(2).replace("''", "'"));
        }
        String table = params.get("level1name");
        String column = params.get("level2name");
        Map<String, String> columns = table == null ? null : columns(url, table);
        if (columns == null || !columns.containsKey(column)) {
            throw new SQLException("Object is invalid. Extended properties are not permitted on 'dbo." + table + "."
                    + column + "', or the object does not exist.", "S0001", 15135);
        }
        columns.put(column, params.get("value"));
        System.out.println("[SQL Server stand-in] " + table + "." + column + " described as " + params.get("value"));
    }

    /**
     * The user name, password and other properties are ignored, where SQL Server would
     * authenticate them. The connection serves only createStatement() and close, and every other
     * call throws SQLFeatureNotSupportedException. execute always returns false.
     */
    public Connection connect(final String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        return (Connection) proxy(Connection.class, new InvocationHandler() {
            public Object invoke(Object connection, Method method, Object[] args) throws Throwable {
                if (method.getName().equals("createStatement") && args == null) {
                    return proxy(Statement.class, new InvocationHandler() {
                        public Object invoke(Object statement, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("execute") && args.length == 1) {
                                runBatch(url, (String) args[0]);
                                return false;
                            }
                            return closeOrRefuse(method);
                        }
                    });
                }
                return closeOrRefuse(method);
            }
        });
    }

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(SqlServerStubDriver.class.getClassLoader(), new Class<?>[] { type }, handler);
    }

    private static Object closeOrRefuse(Method method) throws SQLException {
        if (method.getName().equals("close")) {
            return null;
        }
        throw new SQLFeatureNotSupportedException(method.getName() + " is not served by the SQL Server stand-in");
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
