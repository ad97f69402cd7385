/*
 * Stores and reads rows of the PUB_DOC_CONTENT table, keyed by FILE_ID, each with a name, a type
 * and binary content. Each SQL text is built once into a static string. A nested operation class
 * per statement binds that string to its declared parameter types, and initDao creates and
 * compiles one instance of each. The public DAO methods pass the bean or id to the matching
 * operation. Content is always sent as a stream over the bean's byte array, and the bean turns
 * unset content into an empty array.
 */
package net.privatra.bsp.base.doc.dao.jdbc;

import java.io.ByteArrayInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.base.doc.dao.IDocContentDao;
import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocContentJdbcDao extends BaseJdbcDao
                                implements
                                    IDocContentDao {

    private static Log log = LogFactory.getLog(DocContentJdbcDao.class);
    /**
     * These static fields are filled during class initialization in declaration order, so the
     * nested operation classes read finished SQL text. The builder methods stay public and return
     * a fresh string on each call.
     */
    private static final String insertSql = getInsertSql();
    private static final String deleteSql = getDeleteSql();
    private static final String detailSql = getDetailSql();
    private static final String updateSql = getUpdateSql();
    private static final String contentUpdateSql = getContentUpdateSql();

    /**
     * Column order here is the binding order: the four placeholders take FILE_ID, FILE_NAME,
     * FILE_TYPE and CONTENT, which DocContentInsert declares as three VARCHARs followed by a BLOB.
     */
    public static String getInsertSql() {
        StringBuffer sb = new StringBuffer();

        sb.append("INSERT INTO PUB_DOC_CONTENT");
        sb.append(" (");
        sb.append("FILE_ID");
        sb.append(",");
        sb.append("FILE_NAME");
        sb.append(",");
        sb.append("FILE_TYPE");
        sb.append(",");
        sb.append("CONTENT");
        sb.append(") VALUES(");
        sb.append("?");
        sb.append(",");
        sb.append("?");
        sb.append(",");
        sb.append("?");
        sb.append(",");
        sb.append("?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Rewrites the name, type and content of one row. FILE_ID is the last placeholder, so
     * DocContentUpdate must bind the key fourth, after the BLOB.
     */
    public static String getUpdateSql() {
        StringBuffer sb = new StringBuffer();

        sb.append("UPDATE PUB_DOC_CONTENT SET ");
        sb.append("FILE_NAME=?");
        sb.append(" , ");
        sb.append("FILE_TYPE=?");
        sb.append(" , ");
        sb.append("CONTENT=?");

        sb.append(" WHERE ");
        sb.append("FILE_ID=?");
        return sb.toString();
    }

    public static String getContentUpdateSql() {
        StringBuffer sb = new StringBuffer();

        sb.append("UPDATE PUB_DOC_CONTENT SET ");
        sb.append("CONTENT=?");

        sb.append(" WHERE ");
        sb.append("FILE_ID=?");
        return sb.toString();
    }

    public static String getDeleteSql() {
        StringBuffer sb = new StringBuffer();

        sb.append("DELETE FROM PUB_DOC_CONTENT WHERE ");
        sb.append("FILE_ID=?");
        return sb.toString();
    }

    /**
     * Selects all four columns by key. mapRow reads them back by column name, so renaming a column
     * here means changing mapRow too.
     */
    public static String getDetailSql() {
        StringBuffer sb = new StringBuffer();

        sb.append("SELECT ");
        sb.append("FILE_ID");
        sb.append(",");
        sb.append("FILE_NAME");
        sb.append(",");
        sb.append("FILE_TYPE");
        sb.append(",");
        sb.append("CONTENT");
        sb.append(" FROM PUB_DOC_CONTENT WHERE ");
        sb.append("FILE_ID=?");
        return sb.toString();
    }

    protected static class DocContentDetail extends MappingSqlQuery {

        protected DocContentDetail(DataSource ds) {
            super(ds, detailSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * Builds one bean per result row. getBytes returns null for a SQL NULL column, and the
         * bean's getter then reports an empty array.
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            DocContent doccontent = new DocContent();
            doccontent.setFileId(rs.getString("FILE_ID"));
            doccontent.setFileName(rs.getString("FILE_NAME"));
            doccontent.setFileType(rs.getString("FILE_TYPE"));
            doccontent.setContent(rs.getBytes("CONTENT"));
            return doccontent;
        }

        /**
         * 获得文档内容表详情
         * 
         * @param fileId 文件id
         * @return DocContent
         */
        public DocContent load(java.lang.String fileId) {
            // Wraps the id in a one-element array that matches the single VARCHAR parameter, then
            // casts the row object from findObject to DocContent.
            return (DocContent) findObject(new Object[]{fileId});
        }
    }

    protected static class DocContentInsert extends SqlUpdate {

        protected DocContentInsert(DataSource ds) {
            super(ds, insertSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.BLOB));
        }

        /**
         * 添加文档内容表
         * 
         * @param doccontent 内容bean
         * @return int 影响的行数
         */
        public int insert(DocContent doccontent) {

            // Values are listed in placeholder order. Content goes in as a ByteArrayInputStream
            // over getContent, so a bean with no content inserts a zero-length stream rather than
            // null. The fileId is used as set on the bean, because nothing here assigns one.
            Object[] objs = {doccontent.getFileId(), doccontent.getFileName(),
                    doccontent.getFileType(),
                    new ByteArrayInputStream(doccontent.getContent())};
            return update(objs);
        }

    }

    protected static class DocContentUpdate extends SqlUpdate {

        protected DocContentUpdate(DataSource ds) {
            super(ds, updateSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.BLOB));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 更新文档内容表
         * 
         * @param doccontent 内容bean
         * @return int 影响的行数
         */
        public int update(DocContent doccontent) {

            // A null or empty name is replaced by a single space before binding. getFileName
            // already returns a space in those cases, so the value sent is the same either way.
            // The key comes last to match the WHERE placeholder.
            Object[] objs = {
                    doccontent.getFileName() == null || doccontent.getFileName().equals("")
                                ? " "
                                : doccontent.getFileName(),
                    doccontent.getFileType(),
                    new ByteArrayInputStream(doccontent.getContent()),
                    doccontent.getFileId()};
            return update(objs);
        }

    }
    
    protected static class DocContentContentUpdate extends SqlUpdate {

        protected DocContentContentUpdate(DataSource ds) {
            super(ds, contentUpdateSql);
            declareParameter(new SqlParameter(Types.BLOB));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 更新文档内容表的系统文件内容，不包括文件号、文件名、文件类型
         * 
         * @param doccontent 内容bean
         * @return int 影响的行数
         */
        public int update(DocContent doccontent) {

            // Only the content and the key are bound, so the stored name and type stay untouched.
            // As in the other writers, missing content becomes an empty stream.
            Object[] objs = {
                    new ByteArrayInputStream(doccontent.getContent()),
                    doccontent.getFileId()};
            return update(objs);
        }

    }    

    protected static class DocContentDelete extends SqlUpdate {

        protected DocContentDelete(DataSource ds) {
            super(ds, deleteSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 删除文档内容表
         * 
         * @param fileId 文件id
         */
        public int delete(java.lang.String fileId) {

            Object[] objs = {fileId};
            return update(objs);
        }
    }

    /**
     * One operation object per statement, each null until initDao creates it.
     */
    private DocContentDelete deleter = null;
    private DocContentInsert inserter = null;
    private DocContentDetail finder = null;
    private DocContentUpdate updater = null;
    private DocContentContentUpdate contentUpdater = null;

    /**
     * Creates and compiles each missing operation against the current data source. The public
     * methods use these fields directly, so they rely on this having run first. The null checks
     * let a repeated call keep the existing objects instead of rebuilding them.
     */
    protected void initDao() {
        if (null == deleter) {
            deleter = new DocContentDelete(getDataSource());
            deleter.compile();
        }
        if (null == inserter) {
            inserter = new DocContentInsert(getDataSource());
            inserter.compile();
        }
        if (null == finder) {
            finder = new DocContentDetail(getDataSource());
            finder.compile();
        }
        if (null == updater) {
            updater = new DocContentUpdate(getDataSource());
            updater.compile();
        }
        if (null == contentUpdater) {
            contentUpdater = new DocContentContentUpdate(getDataSource());
            contentUpdater.compile();
        }
    }

    /**
     * 删除文档内容表
     * 
     * @param fileId 文件id
     */
    public void deleteDocContent(java.lang.String fileId) {
        deleter.delete(fileId);
    }

    /**
     * 获得文档内容表详情
     * 
     * @param fileId 文件id
     * @return DocContent
     */
    public DocContent getDocContent(java.lang.String fileId) {
        return finder.load(fileId);
    }

    /**
     * 添加文档内容表
     * 
     * @param doccontent 内容bean
     * @return DocContent 添加的内容bean
     */
    public DocContent insertDocContent(DocContent doccontent) {
        // Returns the same bean that was passed in and drops the affected-row count from the
        // insert.
        inserter.insert(doccontent);
        return doccontent;
    }

    /**
     * 更新文档内容表
     * 
     * @param doccontent 内容bean
     * @return DocContent 更新的内容bean
     */

    public DocContent updateDocContent(DocContent doccontent) {
        // Like insert, this returns the caller's bean unchanged whether or not a row with its
        // fileId existed.
        updater.update(doccontent);
        return doccontent;
    }

    /**
     * Writes only the content column for the bean's fileId and returns the same bean.
     */
    public DocContent updateDocContentContent(DocContent docContent) {
        contentUpdater.update(docContent);
        return docContent;
    }
}
