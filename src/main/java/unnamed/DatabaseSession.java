/*
 * Holds several data sources, a connection policy and a cursor factory; closing it fetches the
 * connection from the secondary data source and closes that connection.
 */
package unnamed;

import java.io.Closeable;

public final class DatabaseSession implements Closeable {
    public DataSource primaryDataSource;
    public ConnectionPolicy connectionPolicy;
    public DataSource auxiliaryDataSource;
    public AppStateHolder cursorFactory;
    public DataSource secondaryDataSource;
    public DataSource tertiaryDataSource;

    @Override
    public final void close() {
        DatabaseConnection databaseConnection = (DatabaseConnection) this.secondaryDataSource.get();
        databaseConnection.close();
    }
}
