/*
 * Maps Memo objects to the PUB_MEMO table through four reusable SQL operation objects: a lookup by
 * id, an insert, an update and a delete. The SQL text is built once into static constants when the
 * class loads. initDao creates each operation with the DAO's data source and compiles it. The
 * public IMemoDao methods only delegate to those objects, so they rely on initDao having run,
 * because the operation fields start null and are set nowhere else.
 */
package net.privatra.bsp.base.memo.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import net.privatra.bsp.base.memo.dao.IMemoDao;
import net.privatra.bsp.base.memo.domain.support.Memo;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 备忘录服务接口实现(dao)
 * 文件名称: MemoJdbcDao.java
 */

public class MemoJdbcDao extends BaseJdbcDao implements IMemoDao {
	private static Log log = LogFactory.getLog(MemoJdbcDao.class);

	/**
	 * 增加的SQL语句
	 * @return String
	 */
	public static String getInsertSql() {
		// Produces "INSERT INTO PUB_MEMO (MEMO_ID,MEMO_CONTENT,MEMO_LENGTH) VALUES(?,?,?)";
		// MemoInsert's declared types and array slots follow this column order.
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_MEMO (");
		sb.append("MEMO_ID");
		sb.append(",");
		sb.append("MEMO_CONTENT");
		sb.append(",");
		sb.append("MEMO_LENGTH");
		sb.append(") VALUES(");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 修改的SQL语句
	 * @return String
	 */
	public static String getUpdateSql() {
		// Placeholder order is content, length, id, so MemoUpdate declares VARCHAR, INTEGER,
		// VARCHAR and fills its array in that order rather than the insert order.
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_MEMO SET ");
		sb.append("MEMO_CONTENT=?");
		sb.append(" , ");
		sb.append("MEMO_LENGTH=?");
		sb.append(" WHERE ");
		sb.append("MEMO_ID=?");

		return sb.toString();
	}

	/**
	 * 删除的SQL语句
	 * @return String
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_MEMO WHERE ");
		sb.append("MEMO_ID=?");
		return sb.toString();
	}

	/**
	 * 根据编号查询备忘信息的SQL语句
	 * @return String
	 */
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MEMO_ID");
		sb.append(",");
		sb.append("MEMO_CONTENT");
		sb.append(",");
		sb.append("MEMO_LENGTH");

		sb.append(" FROM PUB_MEMO WHERE ");
		sb.append("MEMO_ID=?");
		return sb.toString();

	}

	/**
	 * Evaluated once at class load; the nested operation classes pass these strings to their
	 * superclass constructors, so any edit to the SQL must keep placeholders in step with their
	 * declareParameter calls.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();

	/**
	 * 内部类,通过编号查找对象
	 */
	protected static class MemoDetail extends MappingSqlQuery {

		protected MemoDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));

		}

		/**
		 * Invoked for each result row; JDBC getInt yields 0 when MEMO_LENGTH is SQL NULL, so a
		 * stored null length reads back as 0.
		 */
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
			Memo pubmemo = new Memo();

			pubmemo.setMemoId(rs.getString("MEMO_ID"));
			pubmemo.setMemoContent(rs.getString("MEMO_CONTENT"));
			pubmemo.setMemoLength(rs.getInt("MEMO_LENGTH"));

			return pubmemo;
		}

		public Memo load(String memoId) {
			// The id is bound to the single declared VARCHAR parameter, and the mapped row comes
			// back as Object and is cast to Memo.
			return (Memo) findObject(new Object[] { memoId });
		}
	}

	/**
	 * 内部类,用于执行增加操作
	 */
	protected static class MemoInsert extends SqlUpdate {
		protected MemoInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.INTEGER));
		}

		public int insert(Memo pubmemo) {
			Object[] objs = new Object[3];
			objs[0] = pubmemo.getMemoId();
			objs[1] = pubmemo.getMemoContent();
			// The parameter array holds Objects, so the int length is boxed to match the INTEGER
			// declaration.
			objs[2] = new Integer(pubmemo.getMemoLength());
			return update(objs);
		}
	}

	/**
	 * 内部类,用于执行修改操作
	 */
	protected static class MemoUpdate extends SqlUpdate {
		protected MemoUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.INTEGER));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Overloads the inherited update(Object[]) with a Memo parameter.
		 */
		public int update(Memo pubmemo) {
			Object[] objs = new Object[3];
			objs[0] = pubmemo.getMemoContent();
			objs[1] = new Integer(pubmemo.getMemoLength());
			objs[2] = pubmemo.getMemoId();
			// The argument is an Object[], so this resolves to the inherited array version, not a
			// recursive call to update(Memo).
			return update(objs);
		}
	}

	/**
	 * 内部类,用于执行删除操作
	 */
	protected static class MemoDelete extends SqlUpdate {
		protected MemoDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		public int delete(String memoId) {
			Object[] objs = new Object[1];
			objs[0] = memoId;
			return update(objs);
		}
	}

	private MemoDelete deleter = null;

	private MemoInsert inserter = null;

	private MemoDetail finder = null;

	private MemoUpdate updater = null;

	/**
	 * 用dao中的dataSource创建并编译各SQL操作对象
	 */
	protected void initDao() {
		// Each null check lets initDao run more than once and keep the objects already compiled
		// instead of rebuilding them.
		if (deleter == null) {
			deleter = new MemoDelete(getDataSource());
			// Compiling fixes the SQL and its parameter declarations before the operation is
			// executed.
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new MemoInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new MemoDetail(getDataSource());
			finder.compile();
		}

		if (updater == null) {
			updater = new MemoUpdate(getDataSource());
			updater.compile();
		}
	}

	/**
	 * 删除备忘
	 * @param memoId 备忘编号
	 */
	public void deleteMemo(String memoId) {
		deleter.delete(memoId);

	}

	/**
	 * 查询备忘
	 * @param memoId 备忘编号
	 * @return 备忘对象Memo
	 */
	public Memo getMemo(String memoId) {
		return finder.load(memoId);
	}

	/**
	 * 增加备忘
	 * @param pubmemo 备忘对象
	 * @return Memo 备忘对象Memo
	 */
	public Memo insertMemo(Memo pubmemo) {
		// The count returned by insert is not used, and the caller receives the same instance it
		// passed in.
		inserter.insert(pubmemo);
		return pubmemo;
	}

	/**
	 * 修改备忘
	 * @param pubmemo 备忘对象
	 * @return Memo 备忘对象Memo
	 */
	public Memo updateMemo(Memo pubmemo) {
		updater.update(pubmemo);
		return pubmemo;
	}

}
